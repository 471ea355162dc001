/*
 * Saves the tapped entry of menuItems, the list DialpadIntentReceiver fills, as op_code and then
 * calls syncWithRoot.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/**
 * Saves the chosen provider as the operator code and syncs the root.
 */
class ProviderChoiceListener implements DialogInterface.OnClickListener
{
    private final ITelMobileDialerGUI gui;

    ProviderChoiceListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the tapped row index and indexes menuItems directly, so the dialog's rows must
        // be in the same order as the list.
        gui.preferences.edit().putString("op_code", (String) gui.menuItems.get(which)).commit();
        gui.syncWithRoot();
    }
}
