/*
 * Finds device contacts whose stored number equals a given mobile number. The single instance
 * comes from InstanceHolder. findContacts queries the contacts provider for three spellings of the
 * number and fills the instance's reused list with one Contact per row, sorted by sort_key.
 */
package app.ui.misc;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.sport.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsFinder {

    public static final String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
    /**
     * Cleared, refilled and returned directly on each call, so a list a caller got from an earlier
     * lookup changes on the next one.
     */
    public List<Contact> contacts = new ArrayList<>();

    private ContactsFinder() {
    }


    public List<Contact> findContacts(Context context, String phone) {
        ContentResolver resolver = null;
        Cursor pCur = null;
        contacts.clear();
        resolver = context.getContentResolver();
        String queryPhone = phone;
        // Needs at least 11 characters; a shorter number throws here, before the try block. For
        // 13800001111 the forms are 13800001111, 138 0000 1111 and 138-0000-1111, so numbers saved
        // with spaces or dashes also match.
        String queryPhone1 = new StringBuffer(phone.subSequence(0, 3)).append(" ")
                .append(phone.substring(3, 7)).append(" ")
                .append(phone.substring(7, 11)).toString();
        String queryPhone2 = new StringBuffer(phone.subSequence(0, 3)).append("-")
                .append(phone.substring(3, 7)).append("-")
                .append(phone.substring(7, 11)).toString();
        String[] selectArgs = {queryPhone, queryPhone1, queryPhone2};
        try {
            pCur = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION, ContactsContract.CommonDataKinds.Phone.NUMBER + " in(?,?,?) ", selectArgs, "sort_key");
            if (null != pCur) {
                int idx1 = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int idx2 = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (pCur.moveToNext()) {
                    String number = pCur.getString(idx2);
                    String name = pCur.getString(idx1);
                    contacts.add(new Contact(name, number));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when the query or a row read throws.
            if (pCur != null) {
                pCur.close();
            }
        }
        return contacts;
    }


    public static class InstanceHolder {
        public static final ContactsFinder INSTANCE = new ContactsFinder();
    }

}
