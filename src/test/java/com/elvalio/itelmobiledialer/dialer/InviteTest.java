/*
 * Checks the invite tab: two pages listing the contacts from ContactsStandIn, whose checks fill
 * one selection list on the activity, invites by SMS or e-mail to the checked contacts, the menu's
 * invite to a typed number or address, and the balance and registration header. Page 0 is used for
 * SMS and page 1 for e-mail throughout.
 */
package com.elvalio.itelmobiledialer.dialer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InviteTest extends DialerTestCase
{
	/**
	 * The text both the SMS and the e-mail carry.
	 */
	private static final String INVITATION = "Join me on Dialer and call your friends for less.";
	private InviteFriendsActivity invite;

	/** Adds a contact with data rows of the given mimetype; returns its id. */
	private long contact(String name, String mimetype, String... data)
	{
		ContentValues values = new ContentValues();
		values.put("display_name", name);
		long id = ContentUris.parseId(context().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values));
		// One data row per value; with no values the contact gets no data rows, whatever the
		// mimetype.
		for(String data1 : data)
		{
			values.clear();
			values.put("contact_id", id);
			values.put("mimetype", mimetype);
			values.put("data1", data1);
			context().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		}
		return id;
	}

	private void openInvite()
	{
		// Tab 1 is the invite tab; its activity is then found under the tag invite.
		root.getTabHost().setCurrentTab(1);
		idle();
		invite = (InviteFriendsActivity) root.getLocalActivityManager().getActivity("invite");
	}

	private InviteContactsFragment page(int page)
	{
		// FragmentPagerAdapter tags each page android:switcher: plus the pager id and position, so
		// this finds the page without the adapter.
		return (InviteContactsFragment) invite.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page);
	}

	private void toggle(int page, int position)
	{
		ListView list = page(page).getListView();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	private SmsManager sms()
	{
		return SmsManager.getDefault();
	}

	@Test
	public void pagesListContactsByNameAndCheckingSelectsThem()
	{
		long bob = contact("Bob", null);
		contact("Ann", null);
		openInvite();
		// Rows are sorted by name, so Ann, added last, is row 0; column 1 of the cursor holds the
		// name.
		ListView list = page(1).getListView();
		assertEquals(ListView.CHOICE_MODE_MULTIPLE, list.getChoiceMode());
		assertEquals("Ann", ((Cursor) list.getItemAtPosition(0)).getString(1));
		toggle(0, 0);
		toggle(0, 1);
		toggle(0, 0);
		// Ann on, Bob on, Ann off leaves only Bob's contact id selected, though page 0 was
		// clicked.
		assertEquals(Arrays.asList(bob), invite.selectedContactIds);
	}

	@Test
	public void smsInviteGoesToTheFirstNumberOfEachCheckedContact()
	{
		// Ann has two numbers, added as 222 then 111; Bob has none.
		contact("Ann", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "222", "111");
		contact("Bob", null);
		openInvite();
		toggle(0, 0);
		toggle(0, 1);
		page(0).getView().findViewById(R.id.invite).performClick();
		clickDialog(BUTTON_POSITIVE);
		assertEquals("111", shadowOf(sms()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(INVITATION, shadowOf(sms()).getLastSentTextMessageParams().getText());
		shadowOf(sms()).clearLastSentTextMessageParams();
		// Unchecking Ann leaves only Bob, who has no number; pressing the same confirm dialog's
		// button again then sends nothing.
		toggle(0, 0);
		clickDialog(BUTTON_POSITIVE);
		assertNull(shadowOf(sms()).getLastSentTextMessageParams());
	}

	@Test
	public void emailInviteAsksOnlyWhenACheckedContactHasAnAddress()
	{
		contact("Ann", null);
		contact("Cy", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "cy@example.com");
		openInvite();
		toggle(1, 0);
		page(1).getView().findViewById(R.id.invite).performClick();
		// With only Ann checked, and Ann has no address, the invite gives a toast.
		assertEquals(invite.getString(R.string.no_email_alert), ShadowToast.getTextOfLatestToast());
		toggle(1, 1);
		page(1).getView().findViewById(R.id.invite).performClick();
		// With Cy also checked the invite asks first, and positive sends one ACTION_SEND carrying
		// only Cy's address.
		clickDialog(BUTTON_POSITIVE);
		Intent email = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] {"cy@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(INVITATION, email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void menuInvitesATypedNumberOrAddressWithAFreshFieldEachTime()
	{
		openInvite();
		shadowOf(invite).clickMenuItem(R.id.send_sms);
		dialogField().setText("555");
		clickDialog(BUTTON_POSITIVE);
		assertEquals("555", shadowOf(sms()).getLastSentTextMessageParams().getDestinationAddress());
		shadowOf(sms()).clearLastSentTextMessageParams();
		shadowOf(invite).clickMenuItem(R.id.send_sms);
		// Each menu invite builds a new dialog, so the earlier 555 is not left in the field.
		assertEquals("", dialogField().getText().toString());
		clickDialog(BUTTON_POSITIVE);
		// An empty number sends no SMS.
		assertNull(shadowOf(sms()).getLastSentTextMessageParams());
		shadowOf(invite).clickMenuItem(R.id.send_email);
		dialogField().setText("dan@example.com");
		clickDialog(BUTTON_POSITIVE);
		assertArrayEquals(new String[] {"dan@example.com"}, shadowOf(invite).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void headerShowsTheBalanceAndRegistrationAndFollowsTheEngine()
	{
		// With VOIP off the header's registration icon is expected hidden.
		SIPProvider.getStunInfo().VOIP = false;
		// A balance title set on the dialer before the invite tab opens is copied into the invite
		// header.
		gui.updateBalanceTitle("Balance: 3 USD");
		openInvite();
		TextView balance = (TextView) invite.findViewById(R.id.balance);
		ImageView registration = (ImageView) invite.findViewById(R.id.registration_status);
		assertEquals("Balance: 3 USD", balance.getText().toString());
		assertEquals(R.drawable.inactive, shadowOf(registration.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, registration.getVisibility());
		LocalBroadcastManager.getInstance(invite).sendBroadcast(new Intent("com.elvalio.dialer.dialpad_intent_filter").putExtra("balance", "B").putExtra("registered", true));
		idle();
		assertEquals("B", balance.getText().toString());
		assertEquals(R.drawable.active, shadowOf(registration.getDrawable()).getCreatedFromResId());
		// Once the invite activity is destroyed its header no longer follows the engine, so C is
		// never shown.
		root.getLocalActivityManager().destroyActivity("invite", true);
		LocalBroadcastManager.getInstance(invite).sendBroadcast(new Intent("com.elvalio.dialer.dialpad_intent_filter").putExtra("balance", "C"));
		idle();
		assertEquals("B", balance.getText().toString());
	}
}
