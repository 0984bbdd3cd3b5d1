/*
 * Starts the contacts app's phone picker from an activity or a fragment and turns the picker's
 * answer into a name and a number. The caller passes a request code to getContacts, then forwards
 * the matching onActivityResult arguments to handleResult, which queries the returned content URI
 * for the display name and number.
 */
package com.garvoza.client.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

/** Picks a phone number from the contacts app and reads the answer. */
public final class PhoneHelper {

    private PhoneHelper() {
    }

    /**
     * Plain holder for one picked contact; phoneNo has its whitespace and hyphens removed.
     */
    public static class UserPhone {
        public String name;
        public String phoneNo;
    }

    private static Intent pick() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }

    public static void getContacts(Activity activity, int requestCode) {
        activity.startActivityForResult(pick(), requestCode);
    }

    public static void getContacts(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(pick(), requestCode);
    }

    /** The picked contact, or null when nothing was picked or it cannot be read. */
    public static UserPhone handleResult(Activity activity, int resultCode, Intent data) {
        // A cancelled pick or a missing data intent both return null before any query runs.
        Uri uri = data == null ? null : data.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return null;
        // Column order matters: index 0 is the display name and index 1 the number, as read below.
        Cursor c = activity.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (c == null) return null;
        try {
            // An empty cursor or a missing number returns null; the finally block still closes the
            // cursor.
            if (!c.moveToFirst() || c.getString(1) == null) return null;
            UserPhone phone = new UserPhone();
            phone.name = c.getString(0);
            // For example, "555 123-4567" becomes "5551234567".
            phone.phoneNo = c.getString(1).replaceAll("[\\s-]", "");
            return phone;
        } finally {
            c.close();
        }
    }
}
