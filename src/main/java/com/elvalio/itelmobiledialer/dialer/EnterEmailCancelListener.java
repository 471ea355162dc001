/*
 * Only dismisses the dialog, as EnterNumberCancelListener does.
 */
package com.elvalio.itelmobiledialer.dialer;

class EnterEmailCancelListener extends EnterNumberCancelListener
{
	EnterEmailCancelListener(InviteFriendsActivity activity)
	{
		super(activity);
	}
}
