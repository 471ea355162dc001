/*
 * Registers DialerGuiIntentReceiver on the local screen action for its whole life and adds the
 * dialer and invite activities as tabs. After the tabs exist it checks the stored username and
 * password and opens SettingsActivity if either is empty. Its public methods let the child screens
 * update the header, show toasts and close the whole program.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

/**
 * The program's start: a header with the registration icon and the balance, and the dialer and
 * invite screens as tabs.
 */
public class RootActivity extends TabActivity
{
    /**
     * The header icon; setRegistered swaps its image.
     */
    private ImageView registrationView;
    private TextView balanceView;
    private BroadcastReceiver dialerGuiReceiver = new DialerGuiIntentReceiver(); //receives requests from the screens

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root);
        registrationView = (ImageView) findViewById(R.id.registration_status);
        balanceView = (TextView) findViewById(R.id.balance);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(dialerGuiReceiver, new IntentFilter("com.elvalio.itelmobiledialer.dialerguiintent"));

        TabHost tabHost = getTabHost();
        // The first tab added becomes the current one, so the dialer is the activity that
        // getCurrentActivity returns below.
        tabHost.addTab(tabHost.newTabSpec("dialer").setIndicator(getString(R.string.tab_dialer)).setContent(new Intent(this, ITelMobileDialerGUI.class)));
        tabHost.addTab(tabHost.newTabSpec("invite").setIndicator(getString(R.string.tab_invite)).setContent(new Intent(this, InviteFriendsActivity.class)));

        // The dialer tab asks for the credentials, so its onActivityResult handles a cancel.
        SharedPreferences preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
        // Both must be non-empty; a missing key reads as empty.
        if(preferences.getString("username", "").length() == 0 || preferences.getString("password", "").length() == 0)
            getLocalActivityManager().getCurrentActivity().startActivityForResult(new Intent(this, SettingsActivity.class), 1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the register in onCreate; without it the local manager would keep the receiver
        // after this activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dialerGuiReceiver);
    }

    public void showMessage(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public String getOperatorName()
    {
        return SIPProvider.getStunInfo().operatorName;
    }

    public void setRegistered(boolean registered)
    {
        registrationView.setImageResource(registered ? R.drawable.active : R.drawable.inactive);
    }

    public void setBalanceTitle(String balanceTitle)
    {
        balanceView.setText(balanceTitle);
    }

    public void refreshState()
    {
        // Reads the engine's static flag and the dialer's static balance title, so the header can
        // be redrawn without a new broadcast.
        setRegistered(SIPProvider.registered);
        setBalanceTitle(ITelMobileDialerGUI.balanceTitle);
    }

    public void exitDialer()
    {
        // Finishing the tab host also destroys the tab activities embedded in it.
        finish();
    }
}
