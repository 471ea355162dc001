/*
 * An EditText whose backspace edits its own text, so a dialpad key can delete without the soft
 * keyboard.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number field of the dialer.
 */
public class NumberView extends EditText
{
    public NumberView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Deletes the selection, or else the character before the cursor, as the DEL key does.
     */
    public void backspace()
    {
        // min and max because the selection anchor may sit after the cursor; with no selection at
        // all both are -1.
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        // Example: cursor at 3 with nothing selected deletes 2 to 3; a cursor at 0 deletes
        // nothing, since start stays 0 and equals end.
        if(start == end && start > 0)
            start--;
        // -1 means there is no cursor, so nothing is deleted.
        if(start >= 0)
            getText().delete(start, end);
    }
}
