/*
 * Holds one name and its string value as a simple pair.
 */
package app.sport.model;

public class NamePair {
    public String name;
    public String value;

    public NamePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
