package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.sport.model.BaseItem;

/**
 * A list of sections: each parent row is followed by its children while it is expanded
 * ({@link BaseItem#enabled}). The subclass binds the rows by {@link BaseItem#getViewType()}; the
 * caller notifies the adapter after changing the rows.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<BaseItem> items = new ArrayList<>();
    public OnExpandListener expandListener;

    /** Set by the screen that shows the list; it is told nothing, as no screen acts on a toggle. */
    public interface OnExpandListener {
    }

    /** Appends a parent row, and its children when it is expanded. */
    public void addSection(BaseItem parent) {
        items.add(parent);
        if (parent.enabled) {
            items.addAll(parent.children);
        }
    }

    /** Opens a closed section (its children follow it again) or closes an open one. */
    public void toggleItem(BaseItem parent) {
        int position = items.indexOf(parent);
        if (position < 0) {
            return;
        }
        parent.enabled = !parent.enabled;
        if (parent.enabled) {
            items.addAll(position + 1, parent.children);
        } else {
            items.removeAll(parent.children);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
