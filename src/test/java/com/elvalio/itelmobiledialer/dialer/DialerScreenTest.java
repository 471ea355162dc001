/*
 * Drives the dialer screen inside the launched root through keypad clicks, hardware key events,
 * activity results and engine broadcasts, and checks the number field, the header and the requests
 * the screen sends. Each test starts from DialerTestCase's fresh launch with the account
 * ann/secret saved, so tests share no state. lastRequest looks only at the newest request, so a
 * test that must show nothing was sent clears requests first.
 */
package com.elvalio.itelmobiledialer.dialer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.text.Selection;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

public class DialerScreenTest extends DialerTestCase
{
	private String text(int id)
	{
		return ((TextView) gui.findViewById(id)).getText().toString();
	}

	private void key(int keyCode)
	{
		// Calls onKeyDown directly, so the event skips focus and the view tree, then idles so
		// posted work and broadcasts finish.
		gui.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	@Test
	public void keypadPlaysTonesInsertsAtCursorStopsAt22AndReplacesWholeSelection()
	{
		press(R.id.button_1);
		press(R.id.button_star);
		press(R.id.button_hash);
		assertEquals("1*#", gui.getNumber());
		// Entries 1 and 2 are the star and hash presses, which play tones 10 and 11 as TonePlayer
		// documents.
		assertEquals(10, ShadowToneGenerator.getPlayedTones().get(1).type());
		assertEquals(11, ShadowToneGenerator.getPlayedTones().get(2).type());
		gui.numberView.setSelection(1);
		// With the cursor after "1", the 9 goes in at position 1 and the cursor moves on to 2.
		press(R.id.button_9);
		assertEquals("19*#", gui.getNumber());
		assertEquals(2, gui.numberView.getSelectionStart());
		// 22 characters is the longest number the keypad accepts, so the 5 is dropped.
		gui.setNumber("1234567890123456789012");
		press(R.id.button_5);
		assertEquals("1234567890123456789012", gui.getNumber());
		// A long click selects the whole number, so the next digit replaces it: 22 digits become
		// "0".
		gui.numberView.performLongClick();
		press(R.id.button_0);
		assertEquals("0", gui.getNumber());
		// With no selection or cursor at all the keypad inserts nothing, so the 7 is lost.
		Selection.removeSelection(gui.numberView.getText());
		press(R.id.button_7);
		assertEquals("0", gui.getNumber());
	}

	@Test
	public void deleteRemovesTheCharacterBeforeTheCursorAndLongPressClears()
	{
		gui.setNumber("123");
		gui.numberView.setSelection(2);
		press(R.id.delete);
		assertEquals("13", gui.getNumber());
		gui.findViewById(R.id.delete).performLongClick();
		assertEquals("", gui.getNumber());
	}

	@Test
	public void hardwareKeysEnterDigitsDeleteCallRejectAndAskToExit()
	{
		key(KeyEvent.KEYCODE_4);
		key(KeyEvent.KEYCODE_STAR);
		key(KeyEvent.KEYCODE_POUND);
		// DEL removes the # just typed, leaving "4*".
		key(KeyEvent.KEYCODE_DEL);
		assertEquals("4*", gui.getNumber());
		// The first tone is the one for digit 4, so hardware keys play tones as the keypad does.
		assertEquals(4, ShadowToneGenerator.getPlayedTones().get(0).type());
		key(KeyEvent.KEYCODE_CALL);
		assertEquals("4*", lastRequest("startcall"));
		key(KeyEvent.KEYCODE_ENDCALL);
		assertEquals("", lastRequest("rejectcall"));
		// Back only asks first; the positive button of that dialog finishes the root.
		key(KeyEvent.KEYCODE_BACK);
		clickDialog(BUTTON_POSITIVE);
		assertTrue(root.isFinishing());
	}

	@Test
	public void callSendsTheNumberAndClearsItButATooLongNumberOnlySetsTheStatus()
	{
		gui.setNumber("12345");
		press(R.id.call);
		assertEquals("12345", lastRequest("startcall"));
		assertEquals("", gui.getNumber());
		// Cleared so that the null below proves the long number sent nothing.
		requests.clear();
		// 23 characters, one over the keypad limit; set directly, it reaches the call button's own
		// length check.
		gui.setNumber("12345678901234567890123");
		press(R.id.call);
		assertNull(lastRequest("startcall"));
		assertEquals(gui.getString(R.string.dialed_number_too_long), ReflectionHelpers.getField(gui, "registrationStatus"));
	}

	@Test
	public void callWithEmptyNumberRedialsTheLastNumberTheRootLogged()
	{
		gui.setNumber("555");
		press(R.id.call);
		// The first press sends 555, which the root logs as the last dialed number; with the field
		// now empty, the second press puts it back instead of calling.
		press(R.id.call);
		assertEquals("555", gui.getNumber());
	}

	@Test
	public void alwaysAskRoutesThroughVoipOrCallthrough()
	{
		// The alwaysask preference holds a radio button id; always_ask_yes makes each call ask
		// which way to go.
		preferences().edit().putInt("alwaysask", R.id.always_ask_yes).commit();
		gui.setNumber("77");
		press(R.id.call);
		clickDialog(BUTTON_POSITIVE);
		assertEquals("77", lastRequest("startcall"));
		gui.setNumber("88");
		press(R.id.call);
		// Negative hands the number to the phone's own dialer with ACTION_CALL and a tel: URI, and
		// still empties the field.
		clickDialog(BUTTON_NEGATIVE);
		Intent call = shadowOf(gui).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:88", call.getDataString());
		assertEquals("", gui.getNumber());
	}

	@Test
	public void addContactOpensTheEditorOrWithVideoPlacesAVideoCall()
	{
		gui.setNumber("99");
		press(R.id.add_contact);
		Intent editor = shadowOf(gui).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, editor.getAction());
		assertEquals("99", editor.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// With video on in the engine's StunInfo, the same button starts a video call for the
		// number instead of opening the editor.
		SIPProvider.getStunInfo().VIDEO = true;
		gui.setNumber("98");
		press(R.id.add_contact);
		assertEquals("98", lastRequest("startvideocall"));
	}

	@Test
	public void infoCodeShowsTheDialerInformationInsteadOfCalling()
	{
		SIPProvider.dialerType = SIPProvider.DialerType.PLUS_PLATINUM;
		// No device id here, so the IMEI falls back to ANDROID_ID.
		Settings.Secure.putString(gui.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		gui.setNumber("*#00*00*00#*");
		press(R.id.call);
		String info = shadowOf(latestDialog()).getMessage().toString();
		// These are the credentials DialerTestCase saved before launch.
		assertTrue(info, info.contains("Username: ann\r\nPassword: secret\r\n"));
		assertTrue(info, info.contains("No Brand: 2\r\n") && info.contains("Version : 1.0\r\n"));
		assertTrue(info, info.contains("IMEI : a1b2"));
		assertNull(lastRequest("startcall"));
	}

	@Test
	public void accountStateIsShownAndWebsitesRotate()
	{
		SIPProvider.balance = "5.20";
		SIPProvider.currency = "USD";
		SIPProvider.registered = true;
		SIPProvider.getStunInfo().operatorName = "Op";
		SIPProvider.getStunInfo().operatorWebsite.add("a.example");
		SIPProvider.getStunInfo().operatorWebsite.add("b.example");
		// Launched again so the new engine state is read while the screens are created; the
		// balance header belongs to the root.
		launch();
		idle();
		assertEquals("Balance: 5.20 USD", ((TextView) root.findViewById(R.id.balance)).getText().toString());
		assertEquals("Registered", text(R.id.status));
		assertEquals("Op", text(R.id.operator));
		assertEquals("a.example", text(R.id.website));
		// Five seconds later the website line shows the next entry of operatorWebsite.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertEquals("b.example", text(R.id.website));
	}

	@Test
	public void rateShowsTalkTimeTruncatedToSeconds()
	{
		SIPProvider.balance = "1";
		gui.setNumber("12");
		gui.updateRate("0.3");
		idle();
		assertEquals("0.3", text(R.id.rate));
		// Talk time is balance over rate: 1 / 0.3 = 3.33 minutes, and 0.33 minutes is 19.99
		// seconds, cut to 19, giving 3:19.
		assertEquals("3:19 min", text(R.id.duration));
		gui.updateRate("x");
		idle();
		// A rate that does not parse gives zero talk time rather than failing.
		assertEquals("0:00 min", text(R.id.duration));
		gui.updateRate("undefined");
		assertEquals("", text(R.id.rate));
		gui.updateRate("0.3");
		idle();
		gui.setNumber("");
		// Emptying the number blanks the talk time even with a rate set.
		assertEquals("", text(R.id.duration));
	}

	@Test
	public void resultsSetThePickedNumberOrExit()
	{
		ContentValues values = new ContentValues();
		values.put("display_name", "Ann");
		Uri contact = gui.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
		// A picked contact with no phone row gives a toast instead of a number.
		gui.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals(gui.getString(R.string.no_number_found), ShadowToast.getTextOfLatestToast());
		values.clear();
		values.put("contact_id", ContentUris.parseId(contact));
		values.put("mimetype", Phone.CONTENT_ITEM_TYPE);
		values.put("data1", "+1 (555) 010-2000");
		gui.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
		gui.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(contact));
		// Every non-digit of the stored number is dropped: the plus, spaces, brackets and dash.
		assertEquals("15550102000", gui.getNumber());
		// Request code 2 takes the number from the number extra instead of from a contact URI.
		gui.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("number", "42"));
		assertEquals("42", gui.getNumber());
		gui.onActivityResult(15, Activity.RESULT_OK, null);
		assertTrue(root.isFinishing());
	}

	@Test
	public void cancelledSettingsWithoutAccountAskAgainOrExit()
	{
		preferences().edit().clear().commit();
		// Request 1 is the settings screen; cancelled with no saved account, it asks whether to
		// try again.
		gui.onActivityResult(1, Activity.RESULT_CANCELED, null);
		clickDialog(BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = shadowOf(gui).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1, settings.requestCode);
		gui.onActivityResult(1, Activity.RESULT_CANCELED, null);
		clickDialog(BUTTON_NEGATIVE);
		assertTrue(root.isFinishing());
	}

	private void engine(Intent message)
	{
		// Sends the intent on the engine's action through the local broadcast manager, then idles
		// because delivery is posted to the main looper.
		LocalBroadcastManager.getInstance(gui).sendBroadcast(message.setAction("com.elvalio.dialer.dialpad_intent_filter"));
		idle();
	}

	@Test
	public void engineMessagesReachTheScreen()
	{
		SIPProvider.balance = "1";
		gui.setNumber("5");
		engine(new Intent().putExtra("balance", "B").putExtra("registered", true).putExtra("status", "S").putExtra("operator", "O")
				.putExtra("rate", "0.5").putExtra("callenabled", false).putExtra("message", "M"));
		assertEquals("B", ((TextView) root.findViewById(R.id.balance)).getText().toString());
		assertEquals(R.drawable.active, shadowOf(((ImageView) root.findViewById(R.id.registration_status)).getDrawable()).getCreatedFromResId());
		assertEquals("S", text(R.id.status));
		assertEquals("O", text(R.id.operator));
		// Balance 1 at rate 0.5 gives 1 / 0.5 = 2 minutes, shown as 2:00.
		assertEquals("2:00 min", text(R.id.duration));
		assertFalse(gui.findViewById(R.id.call).isEnabled());
		assertEquals("M", ShadowToast.getTextOfLatestToast());
		// A dial extra places a call for the given number as if it had been typed.
		engine(new Intent().putExtra("dial", "321"));
		assertEquals("321", lastRequest("startcall"));
	}

	@Test
	public void engineDialogsConnectSaveTheOperatorCodeAndChooseAProvider()
	{
		engine(new Intent().putExtra("dialog", 12));
		clickDialog(BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(gui).getNextStartedActivity().getAction());
		root.setBalanceTitle("stale");
		root.getLocalActivityManager().dispatchPause(false);
		root.getLocalActivityManager().dispatchResume();
		// Pausing and resuming the dialer tab rewrites the root's balance header, so the stale
		// title is gone.
		assertEquals("", ((TextView) root.findViewById(R.id.balance)).getText().toString());
		// Dialog 3 asks for an operator code, which positive stores as op_code.
		engine(new Intent().putExtra("dialog", 3));
		dialogField().setText("123");
		clickDialog(BUTTON_POSITIVE);
		assertEquals("123", preferences().getString("op_code", ""));
		// Cancelling that dialog shows the operator code hint as a toast instead.
		latestDialog().cancel();
		idle();
		assertEquals(gui.getString(R.string.operator_code_hint), ShadowToast.getTextOfLatestToast());
		engine(new Intent().putExtra("providers", new String[] {"Providers", "A", "B"}));
		// The first string is not offered as an item: item 1 is B, and choosing it stores B as
		// op_code.
		shadowOf(latestDialog()).clickOnItem(1);
		assertEquals("B", preferences().getString("op_code", ""));
	}
}
