/*
 * Registered by RootActivity on the local action that the screens broadcast; one intent may both
 * log a call and send SMS.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.elvalio.itelmobiledialer.data.CallLogDatabase;

/**
 * The screens' requests to the root: placed calls are logged, SMS are sent.
 */
class DialerGuiIntentReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A voice call extra wins over a video one; if neither is present both lookups give null
        // and nothing is logged.
        String number_str = intent.hasExtra("startcall") ? intent.getStringExtra("startcall") : intent.getStringExtra("startvideocall");
        if(number_str != null)
            CallLogDatabase.getInstance(context).addCall(number_str);
        if(intent.hasExtra("sendsms"))
        {
            // One separate text per recipient in the to1 array, each with the same compose body.
            for(String to_str : intent.getStringArrayExtra("to1"))
                SmsManager.getDefault().sendTextMessage(to_str, null, intent.getStringExtra("compose"), null, null);
        }
    }
}
