/*
 * Loads the username, password and always-ask choice from the MobileDialer preferences into the
 * form; save writes all three back, returns RESULT_OK and closes. Leaving with back instead of
 * save returns RESULT_CANCELED, so callers waiting on request code 1 can tell a cancel from a
 * save.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elvalio.mobiledialer.net_xpress.net_xpress.R;

/**
 * Edits the account's username and password and whether each call asks for its route.
 */
public class SettingsActivity extends Activity
{
    private SharedPreferences preferences;
    private EditText usernameView;
    private EditText passwordView;
    private RadioGroup alwaysAskGroup;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        preferences = getSharedPreferences("MobileDialer", MODE_PRIVATE);
        usernameView = (EditText) findViewById(R.id.username);
        passwordView = (EditText) findViewById(R.id.password);
        alwaysAskGroup = (RadioGroup) findViewById(R.id.always_ask);
        usernameView.setText(preferences.getString("username", ""));
        passwordView.setText(preferences.getString("password", ""));
        // The view id of the checked radio button is itself the stored value, with always_ask_no
        // as the default.
        alwaysAskGroup.check(preferences.getInt("alwaysask", R.id.always_ask_no));
    }

    /**
     * Public, void, with one View argument: the signature an android:onClick handler needs.
     */
    public void save(View view)
    {
        // One commit stores all three together; getCheckedRadioButtonId gives -1 if nothing is
        // checked.
        preferences.edit().putString("username", usernameView.getText().toString()).putString("password", passwordView.getText().toString()).putInt("alwaysask", alwaysAskGroup.getCheckedRadioButtonId()).commit();
        // Set before finish so the caller's onActivityResult sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
