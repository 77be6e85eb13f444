package com.abedelazizshe.lightcompressorlibrary;

/** Stand-in for LightCompressor's quality setting (com.github.AbedElazizShe:LightCompressor, not served). */
public enum VideoQuality {
    MEDIUM
}
