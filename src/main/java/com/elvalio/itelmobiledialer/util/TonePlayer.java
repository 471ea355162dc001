/*
 * Plays a keypad tone through one ToneGenerator on the DTMF stream at volume 80; the generator is
 * made with the object and reused for every key.
 */
package com.elvalio.itelmobiledialer.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the keypad's DTMF tones.
 */
public class TonePlayer
{
    private final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);

    /**
     * Tone 0 to 9 for the digits, 10 for * and 11 for #: ToneGenerator's TONE_DTMF_0 to
     * TONE_DTMF_9, TONE_DTMF_S and TONE_DTMF_P have these values.
     */
    public void playTone(int toneType_int)
    {
        // The tone stops by itself after 150 milliseconds.
        toneGenerator.startTone(toneType_int, 150);
    }
}
