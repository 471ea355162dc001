/*
 * A Runnable that sets a given drawable id on the invite screen's registration_status image; it
 * touches a view, so it belongs on the UI thread.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.ImageView;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

class SetRegistrationIconTask implements Runnable
{
	private final InviteFriendsActivity activity;
	private final int icon;

	SetRegistrationIconTask(InviteFriendsActivity activity, int icon)
	{
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void run()
	{
		((ImageView) activity.findViewById(R.id.registration_status)).setImageResource(icon);
	}
}
