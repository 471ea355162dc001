/*
 * Gives a device identifier, with fallbacks, and a short checksum of it.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.zip.CRC32;

public class DeviceUtil
{
    /**
     * The device id, or ANDROID_ID where the platform gives none or refuses it.
     */
    public static String getImei(Context context)
    {
        String imei_str = null;
        try
        {
            // getDeviceId throws SecurityException without the phone-state permission; the catch
            // leaves the value null so the fallback runs.
            imei_str = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch(SecurityException e)
        {
        }
        if(imei_str == null || imei_str.length() == 0)
            imei_str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return imei_str;
    }

    /**
     * CRC32 of getImei, in hex.
     */
    public static String getChecksum(Context context)
    {
        CRC32 crc = new CRC32();
        // String.valueOf turns a null id into "null", so the checksum never fails; getBytes uses
        // the platform default charset.
        crc.update(String.valueOf(getImei(context)).getBytes());
        // getValue is an unsigned 32-bit value in a long, so the hex has at most 8 digits, with
        // leading zeros dropped.
        return Long.toHexString(crc.getValue());
    }
}
