/*
 * A single, eagerly created instance wraps the phone-number lookup.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

public class ContactManager
{
    private static final ContactManager instance = new ContactManager();

    public static ContactManager getInstance()
    {
        return instance;
    }

    /**
     * The first phone number of the contact that contactUri (a Contacts URI) names, or null.
     */
    public String getPhoneNumber(Context context, Uri contactUri)
    {
        // The last path segment of a Contacts URI is the contact id, so .../contacts/42 gives 42,
        // which is matched against contact_id in the phone table.
        return ContactEmailUtil.getFirstData(context, Phone.CONTENT_URI, contactUri.getLastPathSegment());
    }
}
