package app.ui.adapter;

/**
 * One row of a simple icon list: type is the icon's resource id, name the title, path the detail
 * text.
 */
public class ItemInfo {
    public int type;
    public String name;
    public String path;
}
