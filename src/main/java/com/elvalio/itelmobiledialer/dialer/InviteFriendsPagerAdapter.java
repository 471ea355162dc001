/*
 * Supplies two InviteContactsFragment pages, each told its index through the page argument. The
 * constructor also sets the activity's static context, the contact helper and an empty selection
 * list, so it must run before any page asks for contacts.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvalio.itelmobiledialer.util.ContactHelper;

import java.util.ArrayList;

/**
 * Two pages of contacts: page 0 invites by SMS, page 1 by e-mail.
 */
class InviteFriendsPagerAdapter extends FragmentPagerAdapter
{
	InviteFriendsPagerAdapter(InviteFriendsActivity activity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		InviteFriendsActivity.appContext = activity.getApplicationContext();
		InviteFriendsActivity.contactHelper = new ContactHelper(activity);
		// A new adapter starts a new list, so earlier checks are forgotten.
		activity.selectedContactIds = new ArrayList();
	}

	@Override
	public Fragment getItem(int position)
	{
		// A new fragment per call; FragmentPagerAdapter calls this only when no fragment for that
		// position exists yet.
		InviteContactsFragment fragment = new InviteContactsFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("page", position);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public int getCount()
	{
		return 2;
	}
}
