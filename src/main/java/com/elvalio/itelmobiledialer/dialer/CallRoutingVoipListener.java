/*
 * A dialog button that places the typed number through the dialer's placeCall, always passing 1 as
 * the second argument.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class CallRoutingVoipListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;

    CallRoutingVoipListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        gui.placeCall(gui.getNumber(), 1);
    }
}
