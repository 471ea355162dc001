/*
 * Looks up the first data1 value of a contact in a ContactsContract data table; getEmailAddress
 * uses the e-mail table, and ContactManager uses the phone table.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;

public class ContactEmailUtil
{
    /**
     * The first e-mail address of the contact, or null.
     */
    public static String getEmailAddress(Context context, long contactId)
    {
        return getFirstData(context, Email.CONTENT_URI, String.valueOf(contactId));
    }

    static String getFirstData(Context context, Uri uri, String contactId)
    {
        // Ordered by _id, so the first row is the oldest data row; contact_id is bound as an
        // argument, not pasted into the selection.
        Cursor cursor = context.getContentResolver().query(uri, new String[] {"data1"}, "contact_id = ?", new String[] {contactId}, "_id ASC");
        String data_str = null;
        // query can return null, for example when the provider is unavailable; then null is
        // returned.
        if(cursor != null)
        {
            if(cursor.moveToFirst())
                data_str = cursor.getString(0);
            cursor.close();
        }
        return data_str;
    }
}
