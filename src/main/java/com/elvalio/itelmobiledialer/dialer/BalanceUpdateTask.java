/*
 * A Runnable that writes a given balance string into the invite screen's balance view; it touches
 * a view, so it belongs on the UI thread.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.widget.TextView;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

class BalanceUpdateTask implements Runnable
{
	private final InviteFriendsActivity activity;
	private final String balanceTitle;

	BalanceUpdateTask(InviteFriendsActivity activity, String balanceTitle)
	{
		this.activity = activity;
		this.balanceTitle = balanceTitle;
	}

	@Override
	public void run()
	{
		((TextView) activity.findViewById(R.id.balance)).setText(balanceTitle);
	}
}
