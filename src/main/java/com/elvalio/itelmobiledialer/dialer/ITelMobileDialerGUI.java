/*
 * Runs the dialpad screen. It builds a number in a NumberView from on-screen and hardware keys and
 * plays a tone for each key. When a call is requested, it either fills in the last dialed number,
 * asks for the call routing in a dialog, or broadcasts a start-call request on the local broadcast
 * manager. The screen runs inside a parent RootActivity, which receives the balance, registration
 * state, messages and exit requests; every such call casts getParent() and so needs that parent to
 * exist. Balance and registration text come from static SIPProvider state, are rebuilt by
 * resetDisplay and pushed to the root. Dialogs are built by numeric id in onCreateDialog, and
 * separate listener classes in this package handle their buttons by calling back into the helpers
 * here.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.ContentLoader;
import com.elvalio.itelmobiledialer.customview.DynamicTextView;
import com.elvalio.itelmobiledialer.customview.NumberView;
import com.elvalio.itelmobiledialer.data.CallLogDatabase;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.StunInfo;
import com.elvalio.itelmobiledialer.util.AnalyticsFactory;
import com.elvalio.itelmobiledialer.util.ContactManager;
import com.elvalio.itelmobiledialer.util.DeviceUtil;
import com.elvalio.itelmobiledialer.util.TonePlayer;
import com.elvalio.itelmobiledialer.util.VersionInfo;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

import java.util.List;

public class ITelMobileDialerGUI extends FragmentActivity implements View.OnLongClickListener
{
    
    public static boolean dialerEnabled = true;
    /**
     * Static so that other screens, such as InviteFriendsActivity in onCreate, can read the last
     * balance text without holding a reference to this activity.
     */
    public static String balanceTitle;
    /**
     * Bound to the main looper in onCreate, so runnables posted from other threads (website
     * rotation, rate updates) touch views on the UI thread.
     */
    public Handler handler;
    
    public NumberView numberView;
    PopupWindow popupWindow;
    Button dialButton;
    Button clearButton;
    Button exitButton;
    List menuItems;
    public SharedPreferences preferences;
    DynamicTextView websiteView;
    TextView rateView;
    TextView durationView;
    String pendingText;
    boolean exitRequested;
    /**
     * Set through setReconnectPending and consumed once in onResume, which asks the root to
     * refresh its state and then clears the flag.
     */
    boolean reconnectPending=false;
    
    private View callView;
    private DynamicTextView statusView;
    private DynamicTextView operatorView;
    private String statusText;
    private String operatorName;
    private StringBuilder textBuffer;
    private String registrationStatus;
    
    private BroadcastReceiver dialpadReceiver = new DialpadIntentReceiver(this); //receives intents from the dialpad
    
    /**
     * Posted only when the operator has more than one website, so the website text can be
     * refreshed through GuiRefreshTask.
     */
    Runnable websiteUpdater = new GuiRefreshTask(this);
    TonePlayer toneGenerator;
    
    // Helpers used by the listener classes of this package
    static void showRootMessage(ITelMobileDialerGUI gui, String message)
    {
        ((RootActivity) gui.getParent()).showMessage(message);
    }
    
    /**
     * Type 1 is the voice call type. Going through dialNumber keeps the length check, the
     * empty-number redial fill and the always-ask dialog in force.
     */
    static void dialVoice(ITelMobileDialerGUI gui, String number_str)
    {
        gui.dialNumber(number_str, 1);
    }
    
    /**
     * Always returns true.
     */
    static boolean setReconnectPending(ITelMobileDialerGUI gui)
    {
        gui.reconnectPending = true;
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handler = new Handler(this.getMainLooper()); //handler for posting to main thread from other threads
        toneGenerator = new TonePlayer();
        ContentLoader.init(this, getSupportLoaderManager());
        
        getSystemService(KEYGUARD_SERVICE);
        
        // Renames the thread onCreate runs on, which is the main thread, so log and debugger
        // output shows it as the GUI thread.
        Thread.currentThread().setName("GUI Thread");
        
        preferences = this.getApplicationContext().getSharedPreferences("MobileDialer", MODE_PRIVATE);
        // Registered here and unregistered in onDestroy, so dialpad intents reach this screen for
        // its whole lifetime, not just while it is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(dialpadReceiver , new IntentFilter("com.elvalio.dialer.dialpad_intent_filter"));
        
        this.setContentView(R.layout.main);
        
        // A long press on delete goes to onLongClick below, which clears the whole number instead
        // of one digit.
        findViewById(R.id.delete).setOnLongClickListener(this);
        
        Configuration configuration = getResources().getConfiguration();
        // With a hardware keyboard in landscape the on-screen keypad is hidden; digits then arrive
        // through onKeyDown.
        if(configuration.keyboard != Configuration.KEYBOARD_NOKEYS && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            findViewById(R.id.keypad).setVisibility(View.GONE);
        }
        callView = findViewById(R.id.call);
        
        operatorView=(DynamicTextView)findViewById(R.id.operator);
        statusView=(DynamicTextView)findViewById(R.id.status);
        
        
        
        numberView = (NumberView) findViewById(R.id.number);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) 
		{
			numberView.setCustomSelectionActionModeCallback(new NumberSelectionCallback(this));
		}

        numberView.setOnLongClickListener(new NumberLongClickListener(this));
		
        numberView.addTextChangedListener(new NumberTextWatcher(this));
        
        websiteView=(DynamicTextView)findViewById(R.id.website);
        rateView=(TextView)findViewById(R.id.rate);
        durationView=(TextView)findViewById(R.id.duration);
        
        numberView.requestFocus();
        // Must run before the next calls. It computes balanceTitle and registrationStatus from
        // SIPProvider, and updateBalanceTitle and setStatusText then show those values.
        resetDisplay();
        setOperatorName(((RootActivity)getParent()).getOperatorName());
        updateWebsite();
        updateBalanceTitle(balanceTitle);   
        setStatusText(registrationStatus);
        
        ImageButton addContactButton = (ImageButton) findViewById(R.id.add_contact);
        // The same button either starts a video call or adds a contact; onClick checks the same
        // VIDEO flag, so the icon and the action stay in step.
        if(SIPProvider.getStunInfo().VIDEO) addContactButton.setImageResource(R.drawable.ic_video_call_button);
        else addContactButton.setImageResource(R.drawable.add_contact);
        
	}
    
    /**
     * Synchronized on this activity, so it cannot interleave with the other synchronized number
     * accessors.
     */
    final synchronized void syncWithRoot()
    {
        ((RootActivity) getParent()).refreshState();
    }
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialpadReceiver);
    }
    /**
     * Any exception is printed and swallowed, so a failure partway leaves the later fields
     * unchanged. For example, balance "5.00" with currency "USD" gives the balance label string
     * followed by "5.00 USD". An empty or null balance gives an empty title.
     */
    public final void resetDisplay()
    {
        try
        {
            if(SIPProvider.balance != null && SIPProvider.balance.length() > 0)
                balanceTitle = getString(R.string.balance_colon) + SIPProvider.balance+" "+ SIPProvider.currency;
            else 
                balanceTitle = "";
            if(SIPProvider.registered)
                registrationStatus = getString(R.string.registered);
            else 
                registrationStatus = "";
            rateView.setText("");
            durationView.setText("");
            // Starts a fresh, empty buffer on every reset.
            textBuffer = new StringBuilder();
            numberView.setText(""); 
        }
        catch(Exception e)
        {
            e.printStackTrace();
        } 
        
    }
    public final synchronized String getNumber() 
    {
      return numberView.getText().toString();
    }
    /**
     * Puts the cursor after the last character so that further key presses append at the end; see
     * insertDigit.
     */
    public final synchronized void setNumber(String number_str)
    {
        numberView.setText(number_str);
        numberView.setSelection(number_str.length());
    }
    
    public final void updateBalanceTitle(String title) 
    {
        ITelMobileDialerGUI.balanceTitle = title;
        updateRootBalance(title);
        Log.d("iTelMobileDialerGUI", "called updateBalanceTitle: "+title);
    }
    public final void updateStatus(String status) 
    {
        registrationStatus = status;
        updateRootBalance(balanceTitle);
    }
    public final void setStatusText(String text) 
    {
        statusText = text;
        if(statusView!=null)
        	statusView.setText(statusText); 
    }
    
    public final void setOperatorName(String name) 
    {
        operatorName = name;
        if(operatorView!=null)
        operatorView.setText(operatorName);
    }
    
    /**
     * With exactly one website it is shown directly. With several, the rotation task is posted on
     * the main handler instead. With none, nothing changes.
     */
    public final void updateWebsite() 
    {
    	StunInfo stunInfo = SIPProvider.getStunInfo();
        if(stunInfo.operatorWebsite.size() == 1) 
        {
            if(websiteView != null) 
            {
                websiteView.setText((CharSequence)stunInfo.operatorWebsite.get(0));
            }
        }
        else 
        {
        	if(stunInfo.operatorWebsite.size() > 1)
        		handler.post(websiteUpdater);
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsFactory.resume();
        // A reconnect asked for while the screen was away is handled once, on return, and then
        // cleared so it does not repeat on later resumes.
        if(reconnectPending)
        {
            syncWithRoot();
            reconnectPending=false;
        }
        // Every resume pushes the current registration flag to the root, and the status line shows
        // either "registered" or "registering".
        setRootEnabled(SIPProvider.registered);
        
        setStatusText(SIPProvider.registered?getString(R.string.registered):getString(R.string.registering));
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
    }
    
 
    @Override
    protected void onStop() 
    {
        super.onStop();                             
    }


    
    /**
     * Clears the text only when the whole non-empty number is selected, so a typed digit replaces
     * the full selection. Partial selections are left alone and insertDigit works from the
     * selection start.
     */
    private void deleteSelection()
    {
    	int number_length = numberView.getText().length();
        int selectionStart_int = numberView.getSelectionStart();
        int selectionEnd_int = numberView.getSelectionEnd();
        if (selectionStart_int == 0 && selectionEnd_int == number_length && selectionStart_int != selectionEnd_int)
        	numberView.setText("");
    }
    
    /**
     * Tone codes are the digit itself for 0–9, 10 for star and 11 for hash; onKeyDown uses the
     * same mapping.
     */
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.button_1:
                playTone(1);
                deleteSelection();            
                insertDigit("1");
                break; 
            case R.id.button_2:
                playTone(2);
                deleteSelection();
                insertDigit("2");
                break; 
            case R.id.button_3:
                playTone(3);
                deleteSelection();
                insertDigit("3");
                break; 
            case R.id.button_4:
                playTone(4);
                deleteSelection();
                insertDigit("4");
                break; 
            case R.id.button_5:
                playTone(5);
                deleteSelection();
                insertDigit("5");
                break; 
            case R.id.button_6:
                playTone(6);
                deleteSelection();
                insertDigit("6");
                break; 
            case R.id.button_7:
                playTone(7);
                deleteSelection();
                insertDigit("7");
                break; 
            case R.id.button_8:
                playTone(8);
                deleteSelection();
                insertDigit("8");
                break; 
            case R.id.button_9:
                playTone(9);
                deleteSelection();
                insertDigit("9");
                break; 
            case R.id.button_star:
                playTone(10);
                deleteSelection();
                insertDigit("*");
                break; 
            case R.id.button_0:
                playTone(0);
                deleteSelection();
                insertDigit("0");
                break; 
            case R.id.button_hash:
                playTone(11);
                deleteSelection();
                insertDigit("#");
                break; 
            // With video enabled this button places a type-15 video call. Otherwise it opens the
            // contacts app to save the current number.
            case R.id.add_contact:
            	
            	if(SIPProvider.getStunInfo().VIDEO)
        		{
            		dialNumber(getNumber(),15);
        		}
        		else
        		{
            		// API levels above ECLAIR_MR1 use the ContactsContract insert-or-edit screen.
            		// Older ones use the legacy People URI with a plain "number" extra.
            		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1)
            		{
	            		Intent addNewContactIntent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
	            	    addNewContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
	            	    addNewContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, getNumber());
	            	    startActivity(addNewContactIntent);
            		}
            		else
            		{
            			Intent addNewContactIntent = new Intent(Intent.ACTION_INSERT);
            			addNewContactIntent.setData(Contacts.People.CONTENT_URI);
            			addNewContactIntent.putExtra("number", getNumber());
            			startActivity(addNewContactIntent);
            		}
        		}
            	break;
            case R.id.call:
            	dialNumber(getNumber(),1);
                break;
            case R.id.delete:
                deleteDigit();
                break;
        }
        // Focus is returned to the number field after every button, so hardware keys keep going to
        // it.
        numberView.requestFocus();
    }
    
    private void playTone(int toneType_int)
    {
        toneGenerator.playTone(toneType_int);
    }
    
    /**
     * Numbers over 22 characters are rejected with a status message. An empty number is filled
     * with the last logged dialed number and is not called. If the always-ask preference holds the
     * "yes" radio id, the routing dialog (14) is shown. Otherwise the call is placed right away.
     */
    private void dialNumber(String number_str, int callType_int)
    {
    	// This exact service code shows a dialog with the stored account settings, checksum, brand
    	// flag, version and IMEI instead of dialing.
    	if(number_str.equals("*#00*00*00#*")) 
    	{
    		StringBuilder dialerInfo = new StringBuilder();
    		dialerInfo.append("Username: ").append(preferences.getString("username", "")).append("\r\n");
    		dialerInfo.append("Password: ").append(preferences.getString("password", "")).append("\r\n");
    		dialerInfo.append("OP Code: ").append(preferences.getString("op_code", "")).append("\r\n");
    		dialerInfo.append("Checksum: ").append(DeviceUtil.getChecksum(this)).append("\r\n");
    		// Prints 2 for the two platinum dialer types and 1 for every other type.
    		dialerInfo.append("No Brand: ").append(SIPProvider.dialerType==SIPProvider.DialerType.EXPRESS_PLATINUM || SIPProvider.dialerType==SIPProvider.DialerType.PLUS_PLATINUM ? 2 : 1).append("\r\n");
    		dialerInfo.append("OS : ANDROID").append("\r\n");
    		dialerInfo.append("Version : ").append(VersionInfo.VERSION).append("\r\n");
    		dialerInfo.append("IMEI : ").append(DeviceUtil.getImei(this)).append("\r\n");
			new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("Dialer Information").setMessage(dialerInfo.toString()).setPositiveButton(R.string.ok_button, null).create().show();
    	} 
    	else 
    	{
	        if(number_str.length() > 22)
	        {
	        	updateStatus(getString(R.string.dialed_number_too_long));
	        }
	        else if(number_str.length() == 0)
	        {
	        	// Only a non-empty last number is copied into the field; the user must press call
	        	// again to dial it.
	        	String lastNumber_str = CallLogDatabase.getInstance(this).getLastDialedNumber();
	        	if(lastNumber_str.length() != 0)
	                setNumber(lastNumber_str);
	        }
	        else if(preferences.getInt("alwaysask", R.id.always_ask_no)==R.id.always_ask_yes)
	        {
	            showDialog(14);     
	        }
	        else
	        {
	             placeCall(number_str, callType_int);
	        }
    	}
    }

	/**
	 * Type 1 sends "startcall" and type 15 sends "startvideocall". Any other type broadcasts
	 * nothing, yet the number is still cleared.
	 */
	final void placeCall(String number_str, int callType_int) 
    {
		if(callType_int == 1) 
		{
			sendDialerIntent("startcall",number_str);
        }
        else if(callType_int==15)
        {
            sendDialerIntent("startvideocall",number_str);
        }
        
        setNumber("");
    }
    
    /**
     * Each request carries exactly one extra, whose key names the action and whose value is the
     * number, or empty for "rejectcall".
     */
    private void sendDialerIntent(String key_str, String content_str)
    {
    	Intent dialerIntent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
    	dialerIntent.putExtra(key_str, content_str);
    	LocalBroadcastManager.getInstance(this).sendBroadcast(dialerIntent);
    }
    
    private synchronized void deleteDigit() 
    {
    	numberView.backspace();
    }
    
    /**
     * Inserts only while the number is shorter than 22 characters. With the cursor inside, for
     * example "123" with the cursor at 1 and digit "9", the result is "1923" with the cursor at 2.
     * At the end the digit is appended. A negative selection start inserts nothing.
     */
    private synchronized void insertDigit(String digit_str) 
    {
        String numberStr = numberView.getText().toString();
        int allowedNumberLength_int = 22;  
        int numberLength = numberStr.length();
        int cursorLocation_int = numberView.getSelectionStart(); //get the cursor position        

        if (allowedNumberLength_int > numberLength)
        {
            if (cursorLocation_int >= 0 && cursorLocation_int < numberLength) //if the cursor is in the middle of number
            {
                StringBuffer numberBuffer = new StringBuffer(numberStr);
                numberBuffer.insert(cursorLocation_int, digit_str);
                numberView.setText(numberBuffer);
                numberView.setSelection(cursorLocation_int+1);  
            }
            else if (cursorLocation_int == numberLength) //if the cursor is at the end
                numberView.append(digit_str);
        }
    }
    
    /**
     * Registered only on the delete button in onCreate; it consumes the event so no single-digit
     * delete follows.
     */
    @Override
    public boolean onLongClick(View view) 
    {
        setNumber("");
        return true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK and CANCELED results are handled; any other result code is ignored.
        switch(resultCode) 
        {
        default:
            break;
     
        case RESULT_OK: 
            switch(requestCode) 
            {
            default:
                break;
     
            case 2: 
                Object number = data.getExtras().get("number");
                if(number != null)
                    setNumber(number.toString());
                break;
     
            // A picked contact's number is reduced to its digits, for example "+1 (555) 010"
            // becomes "1555010". A toast is shown if no number is found.
            case 0: 
                ContactManager contactManager = ContactManager.getInstance();
                String strNumber;
                if((strNumber = contactManager.getPhoneNumber(getApplicationContext(), data.getData())) != null)
                    setNumber(strNumber.replaceAll("\\D", ""));
                else
                    Toast.makeText(this, R.string.no_number_found, Toast.LENGTH_LONG).show();
                break;
     
            // A successful result for request 15 leaves the dialer through the root.
            case 15: 
                exitToRoot();
                break;
            }
            break;
     
        case RESULT_CANCELED:
            switch(requestCode) 
            {
            default:
                break;
     
            // A cancelled request 1 with an empty username or password shown raises the
            // empty-credentials dialog.
            case 1: 
                if(preferences.getString("username", "").length() == 0 || preferences.getString("password", "").length() == 0)
                    showDialog(13);
                break;
            }
            break;
        }
    }
    
    /**
     * Unknown ids return null. Most cases fall through to the single builder.create() at the end.
     * The operator-code dialog returns early because its EditText must be attached to the created
     * AlertDialog with 10-pixel spacing on every side.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
    	AlertDialog.Builder builder;
        switch(id) 
        {
        default:
            builder=null;
            break;
 
        case 12: 
            builder = new AlertDialog.Builder(this);
            builder = builder.setIcon(R.drawable.icon);
            builder = builder.setMessage(R.string.no_network_alert);
            builder = builder.setTitle(R.string.no_network_title);
            builder = builder.setCancelable(false);
            builder = builder.setPositiveButton(R.string.connect_button, new NoNetworkConnectListener(this));
            builder = builder.setNegativeButton(R.string.exit_button, new NoNetworkExitListener(this));
            break;
 
        case 7: 
            builder = new AlertDialog.Builder(this);
            builder = builder.setIcon(R.drawable.icon);
            builder = builder.setMessage(R.string.exit_confirmation);
            builder = builder.setTitle(R.string.exit_title);
            builder = builder.setPositiveButton(R.string.yes_button, new ExitConfirmListener(this));
            builder = builder.setNegativeButton(R.string.no_button,null);
            break;
 
        case 3: 
            builder = new AlertDialog.Builder(this);
            builder = builder.setIcon(R.drawable.icon);
            builder = builder.setTitle(R.string.operator_code);
 
            EditText editText1 = new EditText(this);
            editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText1.setHint(R.string.operator_code_hint);
            builder = builder.setPositiveButton(android.R.string.ok, new OperatorCodeOkListener(this, editText1));
            builder.setOnCancelListener(new OperatorCodeCancelListener(this));
            AlertDialog operatorCodeDialog = builder.create();
            operatorCodeDialog.setView(editText1, 10, 10, 10, 10);
            return operatorCodeDialog;
 
        case 4: 
            // Takes and removes the first entry of menuItems as the title, so the list must hold a
            // title followed by the provider names before showDialog(4), and it is changed by each
            // creation.
            String title_str = (String)menuItems.remove(0);
            builder = new AlertDialog.Builder(this);
            builder = builder.setTitle(title_str);
            builder = builder.setIcon(R.drawable.icon);
            CharSequence[] items = (CharSequence[])menuItems.toArray(new String[0]);
            builder = builder.setItems(items, new ProviderChoiceListener(this));
            break;
 
        case 13: 
            builder = new AlertDialog.Builder(this);
            builder = builder.setTitle(R.string.empty_credential_title);
            builder = builder.setIcon(R.drawable.icon);
            builder = builder.setMessage(R.string.empty_credential_alert);
            builder = builder.setPositiveButton(R.string.yes_button, new CredentialYesListener(this));
            builder = builder.setNegativeButton(R.string.no_button, new CredentialNoListener(this));
            builder = builder.setOnCancelListener(new CredentialCancelListener(this));
            break;
 
        case 14: 
            builder = new AlertDialog.Builder(this);
            builder = builder.setTitle(R.string.call_routing_title);
            builder = builder.setIcon(R.drawable.icon);
            builder = builder.setMessage(R.string.call_routing_message);
            builder = builder.setPositiveButton(R.string.call_routing_voip, new CallRoutingVoipListener(this));
            builder = builder.setNegativeButton(R.string.call_routing_callthrough, new CallRoutingCallthroughListener(this));
            builder = builder.setOnCancelListener(new CallRoutingCancelListener(this));
        }
 
        if(builder == null)
            return null;
        return builder.create();
    }
    
    /**
     * KeyCharacterMap.getNumber turns a key into the digit or symbol it carries, so letter keys
     * that double as digits also dial. Unrecognised keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean processedEvent;
        
        KeyCharacterMap kcm = KeyCharacterMap.load(event.getDeviceId());
        char ch = kcm.getNumber(keyCode);
        
        if(ch>='0' && ch<='9')
        {
            playTone(ch-'0');
            insertDigit(Character.toString(ch));
            processedEvent = true;
        }
        else if(ch=='*')
        {
            playTone(10);
            insertDigit(Character.toString(ch));
            processedEvent = true;
        }
        else if(ch=='#')
        {
            playTone(11);
            insertDigit(Character.toString(ch));
            processedEvent = true;
        }
        else if(keyCode == KeyEvent.KEYCODE_DEL)
        {
            deleteDigit();
            processedEvent = true;
        }
        else if(keyCode == KeyEvent.KEYCODE_CALL) 
        {
        	dialNumber(getNumber(),1);
            processedEvent = true;
        }
        else if(keyCode == KeyEvent.KEYCODE_ENDCALL)
        {

            sendDialerIntent("rejectcall","");
            processedEvent = true;
        }
        else if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // Back does not leave at once; it asks through the exit confirmation dialog (7).
            showDialog(7);
            processedEvent = true;
        }
        else
        {
            processedEvent = false;
        }
        return processedEvent;
    }
    
    /**
     * The flag is set before the root is told to exit, and this activity then finishes itself.
     */
    final void exitToRoot()
    {
        exitRequested = true;
        ((RootActivity)getParent()).exitDialer();
        finish();
    }
    public final void setCallEnabled(boolean availability) 
    {
        callView.setEnabled(availability);
    }
    public final void setRootEnabled(boolean availability)
    {
        RootActivity rootActivity=(RootActivity)getParent();
        rootActivity.setRegistered(availability);
    }
    private void updateRootBalance(String balanceTitle) 
    {
        RootActivity rootActivity=(RootActivity)getParent();
        rootActivity.setBalanceTitle(balanceTitle);
    }
    
    /**
     * Turns balance divided by rate into minutes and seconds of talk time. For example, balance 10
     * and rate 3 give about 3.333 minutes, so 3 minutes, about 19.99 seconds truncated to 19, and
     * the text "3:19 min". A rate equal to the undefined string clears both fields.
     */
    public final void updateRate(String rate) 
    {
        int minutes;
        int seconds=0;
        float totalMinutes;
        
        if(rate.equalsIgnoreCase(getString(R.string.undefined))) 
        {
        	rateView.setText("");
        	durationView.setText("");
        }
        else 
        {
            try 
            {
            	totalMinutes = Float.parseFloat(SIPProvider.balance) / Float.parseFloat(rate);
            	Log.i("Rate", "Balance: "+SIPProvider.balance+" Rate: "+rate+" Duration: "+totalMinutes);
            	minutes=(int)totalMinutes;
            	float secondsFraction = (totalMinutes-minutes) * 60;
            	seconds = (int) secondsFraction;
            	
            	Log.i("Rate", "Duration: "+totalMinutes+" Min: "+(float)minutes+" Sec: "+secondsFraction);
            }
            catch(NumberFormatException e)
            {
            	// On an unparsable balance or rate the text becomes "0:" followed by the seconds
            	// value.
            	minutes=0;
            }
            
            String str_sec;
            // Pads seconds below 10 to two digits, for example 5 becomes "05".
            if(seconds<10) str_sec = "0"+seconds;
            else str_sec = ""+seconds;
        	String str_time = ""+minutes+":"+str_sec+" min";
        	Log.i("Rate", "Duration: "+str_time);
        	
        	// The rate is shown only while a number is being typed, and the UI update is posted to
        	// the main handler.
        	if(numberView.getText().length()!=0)
        		handler.post(new RateUpdateTask(this, rate, str_time));
        }
    }
}
