/*
 * A dialog button handler that starts an ACTION_CALL intent for the dialer's current number and
 * then empties the number field.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Places the call through the phone's own dialer.
 */
class CallRoutingCallthroughListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;

    CallRoutingCallthroughListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // fromParts builds a tel: URI with the number escaped; ACTION_CALL dials at once and needs
        // the CALL_PHONE permission.
        gui.startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", gui.getNumber(), null)));
        // Cleared after the call starts, so the field is empty on return.
        gui.setNumber("");
    }
}
