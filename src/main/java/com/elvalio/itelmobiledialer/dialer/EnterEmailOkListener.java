/*
 * Builds a plain-text ACTION_SEND intent with the invite subject, the invite text and the typed
 * address, and starts it; an empty field sends nothing.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

/**
 * Invites the typed address by e-mail, as sendEmailInvites does.
 */
class EnterEmailOkListener implements DialogInterface.OnClickListener
{
	private final InviteFriendsActivity activity;
	private final EditText editText;

	EnterEmailOkListener(InviteFriendsActivity activity, EditText editText)
	{
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String address_str = editText.getText().toString();
		if(address_str.length() == 0)
			return;
		Intent emailIntent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subject));
		// replaceAll swaps every "name" in the invite text for the app name, giving the same text
		// as the SMS invite.
		emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.sms_content).replaceAll("name", activity.getString(R.string.app_name)));
		// EXTRA_EMAIL must be a String array, even for one address.
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {address_str});
		// Starts whichever app handles ACTION_SEND for text/plain.
		activity.startActivity(emailIntent);
	}
}
