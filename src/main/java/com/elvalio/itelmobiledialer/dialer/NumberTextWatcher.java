/*
 * Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the rate and talk time when the number becomes empty.
 */
class NumberTextWatcher implements TextWatcher
{
    private final ITelMobileDialerGUI gui;

    NumberTextWatcher(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Only at length 0: editing a non-empty number keeps the last rate and time shown until
        // new values are set, such as by RateUpdateTask.
        if(s.length() == 0)
        {
            gui.rateView.setText("");
            gui.durationView.setText("");
        }
    }
}
