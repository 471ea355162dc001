package com.elvalio.itelmobiledialer.util;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this code: it only logs.
 */
public class AnalyticsFactory
{
    public static void resume()
    {
        Log.d("AnalyticsFactory", "resume");
    }
}
