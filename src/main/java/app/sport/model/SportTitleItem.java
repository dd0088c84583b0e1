/*
 * Header list item that holds a title string and has view type 1001.
 */
package app.sport.model;

public class SportTitleItem extends BaseItem {
    public String title;

    @Override
    public int getViewType() {
        return 1001;
    }
}
