/*
 * Pairs a label text with its checked flag.
 */
package com.elvalio.itelmobiledialer.model;

public class RadioState {
    public String text;
    public boolean isChecked;
}
