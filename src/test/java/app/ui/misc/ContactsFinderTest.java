/*
 * Registers a fake contacts provider and checks that ContactsFinder resolves a bare 11-digit
 * number to the name stored with spaces, dashes or no separators.
 */
package app.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.sport.model.Contact;

@RunWith(RobolectricTestRunner.class)
public class ContactsFinderTest {

    /** Phone rows as the contacts provider stores them: a name and the number as the user typed it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Three stored forms: spaced, dashed and plain digits.
         */
        static final String[][] ROWS = {{"Ann", "138 0013 8000"}, {"Bob", "139-0013-9000"}, {"Cid", "13700137000"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs exactly as many values as projection columns, so the test relies on the
            // finder asking for two columns, name first.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Arrays.asList throws on a null array, so the finder must pass selection args. A row
            // matches only if one arg equals the stored string exactly, so the finder has to
            // include that formatted variant among its args.
            List<String> wanted = Arrays.asList(args);
            for (String[] row : ROWS) {
                if (wanted.contains(row[1])) {
                    cursor.addRow(new Object[]{row[0], row[1]});
                }
            }
            // An empty cursor comes back when no arg matches, as for 13600136000.
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void findsTheNameWhateverWayTheNumberWasStored() {
        // Resolver queries on the contacts authority now reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ContactsFinder finder = ContactsFinder.InstanceHolder.INSTANCE;

        assertEquals("Ann", only(finder.findContacts(RuntimeEnvironment.getApplication(), "13800138000")));
        assertEquals("Bob", only(finder.findContacts(RuntimeEnvironment.getApplication(), "13900139000")));
        assertEquals("Cid", only(finder.findContacts(RuntimeEnvironment.getApplication(), "13700137000")));
        assertTrue(finder.findContacts(RuntimeEnvironment.getApplication(), "13600136000").isEmpty());
    }

    private static String only(List<Contact> contacts) {
        // Requires exactly one contact, so matching the same row through two variants fails the
        // test.
        assertEquals(1, contacts.size());
        return contacts.get(0).name;
    }
}
