/*
 * Base for list items that carry a random UUID, an optional note, an enabled flag and child items;
 * subclasses report their adapter view type.
 */
package app.sport.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public abstract class BaseItem implements Serializable {
    public final String uuid;
    public String note = null;
    public boolean enabled = true;
    public ArrayList<BaseItem> children = new ArrayList<>();

    public BaseItem() {
        uuid = UUID.randomUUID().toString();
    }

    public abstract int getViewType();
}
