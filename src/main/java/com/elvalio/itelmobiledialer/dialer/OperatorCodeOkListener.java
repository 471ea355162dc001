/*
 * Stores the field as op_code and then calls syncWithRoot; commit writes before returning, so the
 * value is stored before the sync runs.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Saves the typed operator code and syncs the root.
 */
class OperatorCodeOkListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;
    private final EditText editText;

    OperatorCodeOkListener(ITelMobileDialerGUI gui, EditText editText)
    {
        this.gui = gui;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // An empty field is stored too; nothing checks its length.
        gui.preferences.edit().putString("op_code", editText.getText().toString()).commit();
        gui.syncWithRoot();
    }
}
