/*
 * Opens the system wireless settings and marks the dialer so it reconnects on return.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the wireless settings; back on the dialer, the root syncs once.
 */
class NoNetworkConnectListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;

    NoNetworkConnectListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Started without a result; the return is noticed through the pending flag, not a
        // callback.
        gui.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        ITelMobileDialerGUI.setReconnectPending(gui);
    }
}
