/*
 * Holds a display name; ContactsFinder builds one for each matching phone row.
 */
package app.sport.model;

public class Contact {
    public String name;

    public Contact(String name, String phone) {
        this.name = name;
    }
}
