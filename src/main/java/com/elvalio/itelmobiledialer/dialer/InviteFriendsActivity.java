/*
 * Lets the user invite contacts by SMS or e-mail. A view pager of invite pages fills
 * selectedContactIds, and confirmation dialogs 101 and 102 hand that selection to listener
 * classes, which call sendSmsInvites or sendEmailInvites. SMS invites go out as a local broadcast
 * carrying the numbers and message. E-mail invites open an ACTION_SEND composer addressed to the
 * contacts' e-mail addresses. The options menu opens entry dialogs for a number or an address
 * typed by hand. Balance text and the registration icon are updated through tasks posted on a
 * handler created in onCreate.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.ContactEmailUtil;
import com.elvalio.itelmobiledialer.util.ContactHelper;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

import java.util.ArrayList;

public class InviteFriendsActivity extends FragmentActivity
{
    private ViewPager pager;
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Holds contact ids as Long values. Both send helpers and the e-mail dialog cast each element
	 * back to Long.
	 */
	ArrayList selectedContactIds; //the contacts that the user has selected
	static ContactHelper contactHelper;
	private Handler handler;
	static Context appContext;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver dialpadReceiver = new InviteDialpadReceiver(this);
	
	// Sends the invitation SMS to the first phone number of each given contact
	static void sendSmsInvites(InviteFriendsActivity activity, ArrayList contactIds)
	{
		// For each contact only the first phone row, ordered by number ascending, is used.
		// Contacts without a phone row are skipped.
		ArrayList numbers_list = new ArrayList();
		for(int i=0;i<contactIds.size();i++)
		{
			long contactId = (Long)contactIds.get(i);
			Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] projection = {"_id", "contact_id", "data1", "data2"};
			String selection = "contact_id = '" + contactId + "'";
			Cursor cursor = activity.getContentResolver().query(uri, projection, selection, null, "data1 COLLATE LOCALIZED ASC");
			Log.d("result found", "" + cursor.getCount());
			int numberColumn = cursor.getColumnIndex("data1");
			String number_str;
			if(cursor.moveToNext())
				number_str = cursor.getString(numberColumn);
			else
				number_str = null;
			cursor.close();
			if(number_str!=null)
			{
				numbers_list.add(number_str);
			}
		}
		// Nothing is broadcast when none of the contacts has a number.
		if(numbers_list.size()!=0)
		{
			String[] numbers = (String[])numbers_list.toArray(new String[numbers_list.size()]);
			Intent smsIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
			smsIntent.putExtra("sendsms", "");
			smsIntent.putExtra("to1", numbers);
			// replaceAll swaps every occurrence of "name" in the message template for the
			// application name.
			smsIntent.putExtra("compose", activity.getString(R.string.sms_content).replaceAll("name", activity.getString(R.string.app_name)));
			LocalBroadcastManager.getInstance(activity).sendBroadcast(smsIntent);
		}
	}
	
	// Opens an e-mail composer addressed to the given contacts
	static void sendEmailInvites(InviteFriendsActivity activity, ArrayList contactIds)
	{
		// Contacts for which ContactEmailUtil returns no address are skipped; with no addresses
		// left, no composer opens.
		ArrayList addresses_list = new ArrayList();
		for(int i=0;i<contactIds.size();i++)
		{
			String address_str = ContactEmailUtil.getEmailAddress(activity, ((Long)contactIds.get(i)).longValue());
			if(address_str!=null)
			{
				addresses_list.add(address_str);
			}
		}
		if(addresses_list.size()!=0)
		{
			String[] addresses = (String[])addresses_list.toArray(new String[addresses_list.size()]);
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subject));
			emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.sms_content).replaceAll("name", activity.getString(R.string.app_name)));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses);
			activity.startActivity(emailIntent);
		}
	}
	
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.invite_friends_main_layout);
		
		pager = (ViewPager) findViewById(R.id.viewPager); 
		pagerAdapter = new InviteFriendsPagerAdapter(this, this.getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
	    pager.setCurrentItem(0);
	    // Created on the thread running onCreate, so posted tasks run on the UI thread. It must
	    // exist before showBalance and setRegistrationIcon below, since both post to it.
	    handler = new Handler();
	    LocalBroadcastManager.getInstance(this).registerReceiver(dialpadReceiver , new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));

	    showBalance(ITelMobileDialerGUI.balanceTitle);
	    setRegistrationIcon(SIPProvider.registered);
	    // INVISIBLE hides the registration icon but keeps its space in the layout when VoIP is
	    // off.
	    if(!SIPProvider.getStunInfo().VOIP) findViewById(R.id.registration_status).setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dialpadReceiver);
	}
	
	/**
	 * Ids 101 to 104 are handled; any other id, and the e-mail case with no addresses, returns
	 * null.
	 */
	@Override
	protected Dialog onCreateDialog(int dialog_id)
	{
		AlertDialog.Builder builder;
		switch(dialog_id)
		{
			
			case 101: //send sms confirmation
				builder = new AlertDialog.Builder(InviteFriendsActivity.this);
				builder = builder.setIcon(R.drawable.icon);
				String sendSmsConfirmationMessage_str = getString(R.string.send_sms_confirmation);
				builder = builder.setMessage(sendSmsConfirmationMessage_str);
				String sendSmsTitle_str = getString(R.string.send_sms_title);
				builder = builder.setTitle(sendSmsTitle_str);
				String yes_str = getString(R.string.yes_button);
				builder = builder.setPositiveButton(yes_str, new SendSmsYesListener(InviteFriendsActivity.this));
				String no_str = getString(R.string.no_button);
				builder = builder.setNegativeButton(no_str, null);
				return builder.create();
			case 102: //send email confirmation
				// The addresses are worked out when the dialog is created, so a selection without
				// any e-mail address shows a toast and no dialog.
				ArrayList addresses_list = new ArrayList();
				for(int i=0;i<selectedContactIds.size();i++)
				{
					long id = ((Long)selectedContactIds.get(i)).longValue();
					String address_str = ContactEmailUtil.getEmailAddress(InviteFriendsActivity.this, id);
					if(address_str!=null)
					{
						addresses_list.add(address_str);
					}
				}
				if(addresses_list.size()==0)
				{
					Toast.makeText(InviteFriendsActivity.this, getString(R.string.no_email_alert), 2000).show();
				}
				else
				{
					builder = new AlertDialog.Builder(InviteFriendsActivity.this);
					builder = builder.setIcon(R.drawable.icon);
					String sendEmailConfirmationMessage_str = getString(R.string.send_email_confirmation);
					builder = builder.setMessage(sendEmailConfirmationMessage_str);
					String sendEmailTitle_str = getString(R.string.send_email_title);
					builder = builder.setTitle(sendEmailTitle_str);
					String yes_str1 = getString(R.string.yes_button);
					builder = builder.setPositiveButton(yes_str1, new SendEmailYesListener(InviteFriendsActivity.this));
					String no_str1 = getString(R.string.no_button);
					builder = builder.setNegativeButton(no_str1, null);
					return builder.create();
				}
				break;
			case 103: //enter number
				String title_str = getString(R.string.enter_number_title);
        		String hint_str = getString(R.string.enter_number_content);
        		builder = new AlertDialog.Builder(InviteFriendsActivity.this);
        		builder = builder.setIcon(R.drawable.icon);
        		builder = builder.setTitle(title_str);
        		EditText editText1 = new EditText(InviteFriendsActivity.this);
        		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        		editText1.setHint(hint_str);
        		builder = builder.setPositiveButton(android.R.string.ok, new EnterNumberOkListener(InviteFriendsActivity.this, editText1));
        		builder.setOnCancelListener(new EnterNumberCancelListener(InviteFriendsActivity.this));
        		AlertDialog dialog1 = builder.create();
        		dialog1.setView(editText1, 10, 10, 10, 10);
        		return dialog1;
			case 104: //enter email
				String title_str1 = getString(R.string.enter_email_title);
        		String hint_str1 = getString(R.string.enter_email_content);
        		builder = new AlertDialog.Builder(InviteFriendsActivity.this);
        		builder = builder.setIcon(R.drawable.icon);
        		builder = builder.setTitle(title_str1);
        		EditText editText2 = new EditText(InviteFriendsActivity.this);
        		editText2.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        		editText2.setHint(hint_str1);
        		builder = builder.setPositiveButton(android.R.string.ok, new EnterEmailOkListener(InviteFriendsActivity.this, editText2));
        		builder.setNegativeButton(R.string.cancel,new EnterEmailNegativeListener(InviteFriendsActivity.this));
        		builder.setOnCancelListener(new EnterEmailCancelListener(InviteFriendsActivity.this));
        		AlertDialog dialog2 = builder.create();
        		dialog2.setView(editText2, 10, 10, 10, 10);
        		return dialog2;
		
		}
		return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
    {
    	MenuInflater menuInflater = getMenuInflater();
    	menuInflater.inflate(R.menu.menu, menu);
    	return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
        	case R.id.send_sms:
        		// Removing before showing forces onCreateDialog to run again, so each time the
        		// entry dialog gets a new, empty EditText.
        		removeDialog(103);
        		showDialog(103);
            	break;
        	case R.id.send_email:
        		removeDialog(104);
        		showDialog(104);
        		break;
        }
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * Posts the update rather than setting the view directly, so it can be called from any thread
	 * that holds this activity.
	 */
	public final void showBalance(String balanceTitle) 
  	{
		handler.post(new BalanceUpdateTask(this, balanceTitle));
  	}
	  
	  public final void setRegistrationIcon(boolean registerStatus) 
	  {
		  // Chooses the active icon for a registered state and the inactive icon otherwise, then
		  // posts the change to the handler.
		  final int icon;
		  if (registerStatus) 
		  {
		      icon = R.drawable.active;
		  }
		  else 
		  {
		      icon = R.drawable.inactive;
		  }
		  handler.post(new SetRegistrationIconTask(this, icon));
	  }
}
