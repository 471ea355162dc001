/*
 * Checks RootActivity itself: it hosts the dialer and invite as tab activities, acts on the
 * requests the screens broadcast by logging calls and sending SMS, and on a first start with no
 * account sends the dialer to the settings screen. The last test follows that start through
 * SettingsActivity and finds the saved account in the information dialog.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.data.CallLogDatabase;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class RootTest extends DialerTestCase
{
	@Test
	public void rootHostsTheDialerAndInviteTabs()
	{
		assertEquals(2, root.getTabWidget().getTabCount());
		// Relies on ShadowActivityRealParent, since Robolectric's own getParent ignores the parent
		// a tab activity gets.
		assertSame(root, gui.getParent());
		root.getTabHost().setCurrentTab(1);
		assertSame(root, root.getLocalActivityManager().getActivity("invite").getParent());
	}

	@Test
	public void rootLogsPlacedCallsAndSendsSmsToEachNumber()
	{
		LocalBroadcastManager.getInstance(root).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("startcall", "1"));
		LocalBroadcastManager.getInstance(root).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("startvideocall", "2"));
		LocalBroadcastManager.getInstance(root).sendBroadcast(new Intent("com.elvalio.itelmobiledialer.dialerguiintent").putExtra("sendsms", "")
				.putExtra("to1", new String[] {"111", "222"}).putExtra("compose", "hi"));
		idle();
		// Both call kinds are logged; the video call to 2 went last, so it is the last dialed
		// number.
		assertEquals("2", CallLogDatabase.getInstance(root).getLastDialedNumber());
		// The sendsms request sends compose to the numbers in to1; the last one sent is the
		// second, 222.
		assertEquals("222", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void firstStartAsksForTheAccountThatTheInformationDialogThenShows()
	{
		preferences().edit().clear().commit();
		launch();
		// Without an account the launch opens the settings screen for result with request code 1.
		ShadowActivity.IntentForResult request = shadowOf(gui).getNextStartedActivityForResult();
		assertEquals(1, request.requestCode);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
		((EditText) settings.findViewById(R.id.username)).setText("bob");
		((EditText) settings.findViewById(R.id.password)).setText("pw");
		settings.findViewById(R.id.always_ask_yes).performClick();
		settings.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
		assertEquals(R.id.always_ask_yes, preferences().getInt("alwaysask", 0));
		// A second SettingsActivity, built with no intent, reads the saved account back.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("bob", ((EditText) settings.findViewById(R.id.username)).getText().toString());
		gui.setNumber("*#00*00*00#*");
		press(R.id.call);
		assertTrue(shadowOf(latestDialog()).getMessage().toString().contains("Username: bob\r\nPassword: pw\r\n"));
	}
}
