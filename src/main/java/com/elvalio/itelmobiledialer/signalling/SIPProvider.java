/*
 * Static fields hold one shared copy of the engine's account state; balance and currency start
 * empty and registered starts false. getStunInfo returns the same StunInfo object each time, so a
 * change to it is seen by every reader.
 */
package com.elvalio.itelmobiledialer.signalling;

/**
 * State that the VoIP engine fills in and the screens read.
 */
public class SIPProvider
{
    public enum DialerType { EXPRESS, PLUS, EXPRESS_PLATINUM, PLUS_PLATINUM }

    public static String balance = "";
    public static String currency = "";
    public static boolean registered;
    public static DialerType dialerType;
    private static StunInfo stunInfo = new StunInfo();

    public static StunInfo getStunInfo()
    {
        return stunInfo;
    }
}
