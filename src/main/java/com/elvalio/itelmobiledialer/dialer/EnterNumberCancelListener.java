/*
 * Shared through subclassing by the e-mail dialog listeners; the activity passed to the
 * constructor is not kept.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, on a button or on cancel.
 */
class EnterNumberCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener
{
	EnterNumberCancelListener(InviteFriendsActivity activity)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
	}
}
