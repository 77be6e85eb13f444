/*
 * Names the audio routes a call can use, plus NONE.
 */
package com.elvalio.itelmobiledialer.dialer;

public enum AudioSource {
    HEADSET_EARPIECE,
    SPEAKER,
    BLUETOOTH,
    NONE
}
