/*
 * Checks each known extra in turn and forwards it to the dialer activity, so one intent can carry
 * several updates, applied in the order below. Each boolean or int default is only a fallback for
 * a wrongly typed extra, because hasExtra is checked before every read.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hands the engine's messages to the dialer screen, one method per extra present.
 */
class DialpadIntentReceiver extends BroadcastReceiver
{
    private final ITelMobileDialerGUI gui;

    DialpadIntentReceiver(ITelMobileDialerGUI gui)
    {
        this.gui = gui;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.hasExtra("balance"))
            gui.updateBalanceTitle(intent.getStringExtra("balance"));
        if(intent.hasExtra("registered"))
            gui.setRootEnabled(intent.getBooleanExtra("registered", false));
        if(intent.hasExtra("status"))
            gui.setStatusText(intent.getStringExtra("status"));
        if(intent.hasExtra("operator"))
            gui.setOperatorName(intent.getStringExtra("operator"));
        if(intent.hasExtra("rate"))
            gui.updateRate(intent.getStringExtra("rate"));
        if(intent.hasExtra("callenabled"))
            gui.setCallEnabled(intent.getBooleanExtra("callenabled", true));
        if(intent.hasExtra("dial"))
            ITelMobileDialerGUI.dialVoice(gui, intent.getStringExtra("dial"));
        if(intent.hasExtra("message"))
            ITelMobileDialerGUI.showRootMessage(gui, intent.getStringExtra("message"));
        // The dialog id is passed straight to showDialog; the dialer decides what each id shows.
        if(intent.hasExtra("dialog"))
            gui.showDialog(intent.getIntExtra("dialog", 0));
        if(intent.hasExtra("providers"))
        {
            // The first entry is the title; dialog 4 takes it out of the list.
            gui.menuItems = new ArrayList(Arrays.asList(intent.getStringArrayExtra("providers")));
            // removeDialog drops the cached dialog so showDialog builds it again from the new
            // menuItems; without it the old list would reappear.
            gui.removeDialog(4);
            gui.showDialog(4);
        }
    }
}
