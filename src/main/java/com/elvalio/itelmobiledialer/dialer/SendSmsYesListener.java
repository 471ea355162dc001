/*
 * Confirms the SMS invite: passes the activity and its current selectedContactIds to
 * sendSmsInvites, read at click time so every check made before counts.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class SendSmsYesListener implements DialogInterface.OnClickListener
{
	private final InviteFriendsActivity activity;

	SendSmsYesListener(InviteFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		InviteFriendsActivity.sendSmsInvites(activity, activity.selectedContactIds);
	}
}
