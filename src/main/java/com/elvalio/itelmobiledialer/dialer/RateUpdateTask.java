/*
 * A Runnable that sets the dialer's rate and duration views together; it touches views, so it
 * belongs on the UI thread, for example through a handler post.
 */
package com.elvalio.itelmobiledialer.dialer;

class RateUpdateTask implements Runnable
{
    private final ITelMobileDialerGUI gui;
    private final String rate;
    private final String time;

    RateUpdateTask(ITelMobileDialerGUI gui, String rate, String time)
    {
        this.gui = gui;
        this.rate = rate;
        this.time = time;
    }

    @Override
    public void run()
    {
        gui.rateView.setText(rate);
        gui.durationView.setText(time);
    }
}
