/*
 * Opens SettingsActivity for a result with request code 1, the same code RootActivity uses when
 * the stored credentials are missing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;

class CredentialYesListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;

    CredentialYesListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        gui.startActivityForResult(new Intent(gui, SettingsActivity.class), 1);
    }
}
