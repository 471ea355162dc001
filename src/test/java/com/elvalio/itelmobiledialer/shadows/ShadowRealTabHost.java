package com.elvalio.itelmobiledialer.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Test-only: replaces Robolectric's ShadowTabHost so the real TabHost code (which launches tab activities) runs. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
    /** Replaces ShadowTabHost.ShadowTabSpec so the real TabSpec.setContent(Intent) is used. */
    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {}
}
