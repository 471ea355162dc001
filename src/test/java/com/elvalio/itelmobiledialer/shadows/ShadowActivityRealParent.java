/*
 * Makes getParent fall back to the parent stored in the real Activity when the shadow knows none.
 */
package com.elvalio.itelmobiledialer.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Test-only: Robolectric's ShadowActivity.getParent() ignores Activity.mParent; fall back to it. */
@Implements(Activity.class)
public class ShadowActivityRealParent extends ShadowActivity {
    @RealObject private Activity real;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity p = super.getParent();
        // The shadow's answer wins when it is not null; otherwise mParent is read by reflection
        // from the real activity.
        return p != null ? p : (Activity) ReflectionHelpers.getField(real, "mParent");
    }
}
