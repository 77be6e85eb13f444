/*
 * Names the two audio directions, input and output, as enum constants.
 */
package com.elvalio.itelmobiledialer.apprtc.recording;

public enum AudioChannel {
    INPUT, OUTPUT
}
