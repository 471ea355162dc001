/*
 * When the route dialog is cancelled, gives focus back to the number field so typing can continue
 * without another tap.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class CallRoutingCancelListener implements DialogInterface.OnCancelListener
{
    private final ITelMobileDialerGUI gui;

    CallRoutingCancelListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        gui.numberView.requestFocus();
    }
}
