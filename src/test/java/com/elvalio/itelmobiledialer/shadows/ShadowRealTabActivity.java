package com.elvalio.itelmobiledialer.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;

/** Test-only: replaces Robolectric's ShadowTabActivity (whose getTabHost() returns a detached TabHost). */
@SuppressWarnings("deprecation")
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivityRealParent {}
