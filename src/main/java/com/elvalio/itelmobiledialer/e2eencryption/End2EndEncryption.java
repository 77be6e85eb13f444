/*
 * Declares static native methods, bound from the library loaded when the class initializes, that
 * take text or bytes plus a key string and a path string and return bytes or a string.
 */
package com.elvalio.itelmobiledialer.e2eencryption;

import timber.log.Timber;

public class  End2EndEncryption {
    static {
        try {
            System.loadLibrary("rsa");
        }catch (Exception e){
            // A load failure caught here is only logged, and class initialization still completes.
            Timber.Forest.e(e);
        }
    }

    public static native byte[] getEncryptedByte(String plainText, String publicKey, String path);
    public static native String getEncryptedString(String plainText, String publicKey, String path);
    public static native byte[] encrypt(byte[] inputData, String publicKey, String path);

    public static native String getDecryptedString(String cipherText, String privateKey, String path);
    public static native String getDecryptedByte(byte[] cipherText, String privateKey, String path);
    public static native byte[] decrypt(byte[] cipherText, String privateKey, String path);
}
