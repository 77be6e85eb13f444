package com.elvalio.itelmobiledialer.bdNIDVerify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The address of the national-ID OCR server: the "nid_ocr_server" entry ("http://host:port") of
 * the DialerPreference settings, or else the Java system property "nid.ocr.server", or else this
 * machine (http://127.0.0.1:5000).
 */
public final class NidOcrServer {
    private NidOcrServer() {
    }

    public static String address(Context context) {
        String value = null;
        try {
            SharedPreferences preferences = context.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE);
            value = preferences.getString("nid_ocr_server", null);
        } catch (Exception ignored) {
        }
        if (value == null || value.trim().isEmpty()) {
            value = System.getProperty("nid.ocr.server");
        }
        if (value == null || value.trim().isEmpty()) {
            value = "http://127.0.0.1:5000";
        }
        value = value.trim();
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }
}
