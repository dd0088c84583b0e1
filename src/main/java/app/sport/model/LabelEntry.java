/*
 * Groups a numeric code with a name and a display label, all set once at construction.
 */
package app.sport.model;

public class LabelEntry {
    public String label;
    public String name;
    public int code;

    public LabelEntry(int code, String name, String label) {
        this.code = code;
        this.name = name;
        this.label = label;
    }
}
