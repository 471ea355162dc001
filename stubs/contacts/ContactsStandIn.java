package contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * Stand-in for Android's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: contacts and their phone and e-mail rows in an in-memory SQLite database. Tests and the
 * start register it with Robolectric.setupContentProvider.
 */
public class ContactsStandIn extends ContentProvider
{
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate()
    {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
            }
        };
        return true;
    }

    /**
     * Contacts.CONTENT_URI reads the contacts; Phone.CONTENT_URI and Email.CONTENT_URI read the
     * data rows of their mimetype.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        if(uri.equals(Contacts.CONTENT_URI))
            return helper.getReadableDatabase().query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
        String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
        // Any URI other than Contacts and Phone reads e-mail rows here, while Android's contacts
        // provider rejects URIs it does not know.
        args[0] = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE : Email.CONTENT_ITEM_TYPE;
        if(selectionArgs != null)
            System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        String where = "mimetype = ?" + (selection == null ? "" : " AND (" + selection + ")");
        return helper.getReadableDatabase().query("data", projection, where, args, null, null, sortOrder);
    }

    /**
     * Contacts.CONTENT_URI adds a contact; any other URI (Data.CONTENT_URI) adds a data row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        String table = uri.equals(Contacts.CONTENT_URI) ? "contacts" : "data";
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Deletes nothing and returns 0 here, while Android's contacts provider deletes the
        // matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Changes nothing here, unlike Android's provider, which updates matching rows.
        return 0;
    }
}
