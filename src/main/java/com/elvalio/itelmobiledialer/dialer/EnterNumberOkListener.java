/*
 * Sends the typed number a one-recipient SMS request on the local broadcast that
 * DialerGuiIntentReceiver handles, which then sends the text; an empty field sends nothing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

/**
 * Invites the typed number by SMS, with the same request that sendSmsInvites sends.
 */
class EnterNumberOkListener implements DialogInterface.OnClickListener
{
	private final InviteFriendsActivity activity;
	private final EditText editText;

	EnterNumberOkListener(InviteFriendsActivity activity, EditText editText)
	{
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String number_str = editText.getText().toString();
		if(number_str.length() == 0)
			return;
		// sendsms only needs to be present; to1 must be an array because the receiver loops over
		// it.
		Intent smsIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("sendsms", "").putExtra("to1", new String[] {number_str});
		smsIntent.putExtra("compose", activity.getString(R.string.sms_content).replaceAll("name", activity.getString(R.string.app_name)));
		// A local broadcast, so only receivers registered in this process, such as RootActivity's,
		// see it.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(smsIntent);
	}
}
