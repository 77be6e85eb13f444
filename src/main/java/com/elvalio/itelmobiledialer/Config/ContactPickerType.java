package com.elvalio.itelmobiledialer.Config;

/**
 * How picked contacts show in a contact picker: as chips or as heads.
 */
public enum ContactPickerType {
    Chip,
    Head
}
