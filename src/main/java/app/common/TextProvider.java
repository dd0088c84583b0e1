package app.common;

/**
 * An item that shows as one line of text.
 */
public interface TextProvider {
    String getText();
}
