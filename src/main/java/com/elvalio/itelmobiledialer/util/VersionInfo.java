/*
 * Keeps the program's version string as one shared constant.
 */
package com.elvalio.itelmobiledialer.util;

public class VersionInfo
{
    /** The same as the manifest's versionName. */
    public static final String VERSION = "1.0";
}
