/*
 * Adapts one string to the picker library's IPickerViewData so it can appear as a picker row; no
 * other constructor argument is kept.
 */
package app.sport.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * getPickerViewText returns the mainTitle given at construction.
 */
public class TextItem implements IPickerViewData {
    public String text;

    public TextItem(long deviceId, String mainTitle,
                    String subTitle, String thumbnail) {
        this.text = mainTitle;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
