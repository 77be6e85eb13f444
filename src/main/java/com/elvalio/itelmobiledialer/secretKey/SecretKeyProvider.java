/*
 * Exposes string-producing routines implemented in the native library "secret_key", which the
 * static block loads when the class is first used; every method is native and has no Java body.
 */
package com.elvalio.itelmobiledialer.secretKey;

public class SecretKeyProvider {
    static {
        try {
            System.loadLibrary("secret_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static native String generateSharedKey(String str);
    public static native String generateInitVector(String str);
    public static native String getSharedPrefAlgorithm();
    public static native String getSharedPrefCipherAlgorithmMode();
    public static native String getSharedPrefCodec();
    public static native String generateDatabaseKey(String str);
}
