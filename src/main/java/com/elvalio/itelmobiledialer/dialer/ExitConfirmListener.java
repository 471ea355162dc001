/*
 * A button press and a cancel both lead to exitToRoot on the dialer, so neither way of closing the
 * dialog leaves the dialer open; several listeners reuse it by subclassing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/**
 * Exits the dialer, on a button or on cancel.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
    private final ITelMobileDialerGUI gui;

    ExitConfirmListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        gui.exitToRoot();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        gui.exitToRoot();
    }
}
