/*
 * Rotates the operator website list in websiteView, reposting itself every 5000 ms through the
 * dialer's handler; with an empty list it returns at once and is not rescheduled.
 */
package com.elvalio.itelmobiledialer.dialer;

import java.util.List;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

/**
 * Shows the operator's websites in turn, the next one every few seconds.
 */
class GuiRefreshTask implements Runnable
{
    private final ITelMobileDialerGUI gui;
    private int websiteIndex;

    GuiRefreshTask(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void run()
    {
        List websites = SIPProvider.getStunInfo().operatorWebsite;
        if(websites.size() == 0)
            return;
        // The index only grows, and the modulo wraps it: with 3 sites the index goes 0, 1, 2, 3
        // and shows sites 0, 1, 2, 0.
        gui.websiteView.setText((CharSequence) websites.get(websiteIndex++ % websites.size()));
        gui.handler.postDelayed(this, 5000);
    }
}
