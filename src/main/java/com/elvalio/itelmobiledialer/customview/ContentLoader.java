/*
 * Holds a Context and a LoaderManager in static fields that init sets; the fields are
 * package-private with no getters, so init must run before anything in this package reads them.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.support.v4.app.LoaderManager;

/**
 * Keeps the context and loader manager of the dialer for later loads.
 */
public class ContentLoader
{
    static Context context;
    static LoaderManager loaderManager;

    public static void init(Context context, LoaderManager loaderManager)
    {
        ContentLoader.context = context;
        ContentLoader.loaderManager = loaderManager;
    }
}
