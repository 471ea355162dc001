/*
 * Queries every contact's _id and display_name, sorted by name; each call runs a new query, and
 * the caller owns the returned cursor and closes it.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Contacts;

/**
 * The contacts that the invite lists show.
 */
public class ContactHelper
{
    private final Context context;

    public ContactHelper(Context context)
    {
        this.context = context;
    }

    public Cursor getContacts()
    {
        return context.getContentResolver().query(Contacts.CONTENT_URI, new String[] {"_id", "display_name"}, null, null, "display_name ASC");
    }
}
