/*
 * Replaces a platform class that launching an activity consults, so the launch works under
 * Robolectric.
 */
package com.elvalio.itelmobiledialer.shadows;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only shadow: LocalActivityManager -> ActivityThread.performLaunchActivity asks this on API 35. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Always false, so every intent is launched as an ordinary activity.
        return false;
    }
}
