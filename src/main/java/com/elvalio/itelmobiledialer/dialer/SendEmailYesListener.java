/*
 * Confirms the e-mail invite: passes the activity and its current selectedContactIds to
 * sendEmailInvites, read at click time so every check made before counts.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

class SendEmailYesListener implements DialogInterface.OnClickListener
{
	private final InviteFriendsActivity activity;

	SendEmailYesListener(InviteFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		InviteFriendsActivity.sendEmailInvites(activity, activity.selectedContactIds);
	}
}
