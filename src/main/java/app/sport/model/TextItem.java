package app.sport.model;

import app.common.TextProvider;

/**
 * getText returns the mainTitle given at construction.
 */
public class TextItem implements TextProvider {
    public String text;

    public TextItem(long deviceId, String mainTitle,
                    String subTitle, String thumbnail) {
        this.text = mainTitle;
    }

    @Override
    public String getText() {
        return text;
    }
}
