package app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sport.model.BaseItem;
import app.sport.model.SportRecordItem;
import app.sport.model.SportTitleItem;

@RunWith(RobolectricTestRunner.class)
public class ExpandableAdapterTest {
    private final ExpandableAdapter adapter = new ExpandableAdapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    };

    private static SportTitleItem section(boolean open, SportRecordItem... records) {
        SportTitleItem title = new SportTitleItem();
        title.enabled = open;
        title.children.addAll(Arrays.asList(records));
        return title;
    }

    @Test
    public void sectionsShowTheirRecordsOnlyWhileOpen() {
        SportRecordItem a = new SportRecordItem();
        SportRecordItem b = new SportRecordItem();
        SportRecordItem c = new SportRecordItem();
        SportTitleItem march = section(true, a, b);
        SportTitleItem february = section(false, c);
        adapter.addSection(march);
        adapter.addSection(february);
        assertEquals(Arrays.<BaseItem>asList(march, a, b, february), adapter.items);

        adapter.toggleItem(march);
        adapter.toggleItem(february);
        assertEquals(Arrays.<BaseItem>asList(march, february, c), adapter.items);
        assertEquals(1002, adapter.getItemViewType(2));

        adapter.toggleItem(march);
        assertEquals(Arrays.<BaseItem>asList(march, a, b, february, c), adapter.items);
    }
}
