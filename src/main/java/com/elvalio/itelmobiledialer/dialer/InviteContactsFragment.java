/*
 * Shows one list of all contacts on both pages; the page argument set by InviteFriendsPagerAdapter
 * only decides which dialog the invite button opens. Checked contact ids are kept in the
 * activity's selectedContactIds, which the send listeners read.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

/**
 * The contacts as a list with check boxes; its button asks to invite the checked ones, by SMS on
 * page 0 (dialog 101) and by e-mail on page 1 (dialog 102).
 */
public class InviteContactsFragment extends ListFragment implements View.OnClickListener
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.invite_contacts, container, false);
		view.findViewById(R.id.invite).setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Multiple choice lets each row keep its own checked state, which onListItemClick reads.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The cursor comes from ContactHelper, sorted by name; each row id is the contact _id.
		setListAdapter(new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice, InviteFriendsActivity.contactHelper.getContacts(), new String[] {"display_name"}, new int[] {android.R.id.text1}));
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id)
	{
		InviteFriendsActivity activity = (InviteFriendsActivity) getActivity();
		// Runs after the list toggles the row, so isItemChecked is the new state; remove with a
		// Long removes by value, not by index.
		if(listView.isItemChecked(position))
			activity.selectedContactIds.add(Long.valueOf(id));
		else
			activity.selectedContactIds.remove(Long.valueOf(id));
	}

	@Override
	public void onClick(View view)
	{
		getActivity().showDialog(getArguments().getInt("page") == 0 ? 101 : 102);
	}
}
