/*
 * When the operator code dialog is cancelled, shows the operator_code_hint string through the
 * dialer's showRootMessage instead of saving anything.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

class OperatorCodeCancelListener implements DialogInterface.OnCancelListener
{
    private final ITelMobileDialerGUI gui;

    OperatorCodeCancelListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        ITelMobileDialerGUI.showRootMessage(gui, gui.getString(R.string.operator_code_hint));
    }
}
