/*
 * Reads only the balance and registered extras of an engine intent, ignores the rest, and passes
 * each to the invite activity; the false default is not reached because hasExtra is checked first.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the engine's balance and registration messages to the invite screen.
 */
class InviteDialpadReceiver extends BroadcastReceiver
{
	private final InviteFriendsActivity activity;

	InviteDialpadReceiver(InviteFriendsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.hasExtra("balance"))
			activity.showBalance(intent.getStringExtra("balance"));
		if(intent.hasExtra("registered"))
			activity.setRegistrationIcon(intent.getBooleanExtra("registered", false));
	}
}
