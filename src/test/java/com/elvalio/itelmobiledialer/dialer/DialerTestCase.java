/*
 * Gives every screen test a fresh program: it resets the static state earlier tests leave behind,
 * registers the contacts provider, records the requests the screens broadcast, saves an account
 * and only then launches RootActivity. Subclasses get the root and its dialer tab as root and gui,
 * plus helpers that idle the main looper after each action so posted broadcasts and dialog work
 * finish before the asserts.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.elvalio.itelmobiledialer.data.CallLogDatabase;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;

import contacts.ContactsStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launches the root as the program does, with an account saved, and records the screens'
 * requests on com.elvalio.itelmobiledialer.dialerguiintent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DialerTestCase
{
	RootActivity root;
	ITelMobileDialerGUI gui;
	final List<Intent> requests = new ArrayList<>();

	@Before
	public void resetAndLaunch()
	{
		// Static state outlives a test: the engine's fields and the singletons.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		// Cleared so the call log is built anew and no number from an earlier test can be
		// redialed.
		ReflectionHelpers.setStaticField(CallLogDatabase.class, "instance", null);
		// A new StunInfo undoes flags such as VIDEO and VOIP and the website list set by earlier
		// tests.
		ReflectionHelpers.setStaticField(SIPProvider.class, "stunInfo", new StunInfo());
		SIPProvider.balance = "";
		SIPProvider.registered = false;
		SIPProvider.dialerType = null;
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// Registered on the application before launch, so requests sent during start-up are caught
		// as well.
		LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				requests.add(intent);
			}
		}, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));
		// Saved before launch so the dialer does not open the settings screen as on a first start.
		preferences().edit().putString("username", "ann").putString("password", "secret").commit();
		launch();
	}

	void launch()
	{
		root = Robolectric.buildActivity(RootActivity.class).setup().get();
		// The dialer is the root's tab activity with the id dialer.
		gui = (ITelMobileDialerGUI) root.getLocalActivityManager().getActivity("dialer");
	}

	static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences preferences()
	{
		return context().getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);
	}

	static void idle()
	{
		// LocalBroadcastManager posts delivery to the main looper, so nothing sent reaches a
		// receiver until this runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void press(int id)
	{
		gui.findViewById(id).performClick();
		idle();
	}

	/** The given extra of the last request sent, or null when none was sent. */
	String lastRequest(String key)
	{
		idle();
		return requests.isEmpty() ? null : requests.get(requests.size() - 1).getStringExtra(key);
	}

	static AlertDialog latestDialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The input field of the latest dialog. */
	static EditText dialogField()
	{
		// Reads AlertDialog's internal controller and its mView, the view given with setView; the
		// cast holds only when that view is the EditText itself.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(latestDialog(), "mAlert"), "mView");
	}

	static void clickDialog(int button)
	{
		latestDialog().getButton(button).performClick();
		idle();
	}
}
