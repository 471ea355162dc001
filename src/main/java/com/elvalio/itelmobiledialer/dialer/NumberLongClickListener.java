/*
 * Returns true to consume the long click, so the default long-press handling of the field does not
 * run.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.view.View;

/**
 * Selects the whole number, so the next digit replaces it.
 */
class NumberLongClickListener implements View.OnLongClickListener
{
    private final ITelMobileDialerGUI gui;

    NumberLongClickListener(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public boolean onLongClick(View view)
    {
        gui.numberView.selectAll();
        return true;
    }
}
