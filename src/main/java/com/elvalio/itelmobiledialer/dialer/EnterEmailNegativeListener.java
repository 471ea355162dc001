/*
 * The negative button; dismisses the dialog through EnterNumberCancelListener.
 */
package com.elvalio.itelmobiledialer.dialer;

class EnterEmailNegativeListener extends EnterNumberCancelListener
{
	EnterEmailNegativeListener(InviteFriendsActivity activity)
	{
		super(activity);
	}
}
