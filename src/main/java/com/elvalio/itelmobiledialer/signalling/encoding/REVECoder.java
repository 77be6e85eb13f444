/*
 * Exposes native byte encoding and decoding routines to Java, loading the native library revecoder
 * once when the class is initialized. Each method hands its arrays, offsets, lengths and selector,
 * stride or key arguments straight to native code and returns the native int result unchanged.
 * Each public wrapper only forwards to a private native method with a different name.
 */
package com.elvalio.itelmobiledialer.signalling.encoding;

public class REVECoder {
    /**
     * Key-based pair: the key's length travels as its own argument, together with the isAckKey
     * flag.
     */
    public static native int encode(byte[] src, int srcOffset, int srclength, byte[] dest, int destOffset, byte[] key, int keyLenth, boolean isAckKey);
    public static native int decode(byte[] src, int srcOffset, int srclength, byte[] dest, int destOffset, byte[] key, int keyLenth, boolean isAckKey);
    /**
     * These take a single content array and a code number, with no separate destination array.
     */
    public static native int encodeProv(byte[] content, int srcOffset, int srclength, int codenumber);
    public static native int decodeProv(byte[] content, int srcOffset, int srclength, int codenumber);

    private static native int decodeBytes1(byte[] src, int srcOffset, int srcLength, byte[] dest,int selector);
    /**
     * Adds no argument checks; the arrays, offsets, lengths and selector reach the native method
     * exactly as given.
     */
    public static int decodeBytesSimple(byte[] src, int srcOffset, int srcLength, byte[] dest,int selector) {
        return decodeBytes1(src, srcOffset, srcLength, dest, selector);
    }

    private static native int decodeBytes2(byte[] src, int srcOffset, int srcLength,int strideLength, byte[] dest,int keyOffSet);
    public static int decodeBytesStrided(byte[] src, int srcOffset, int srcLength,int strideLength, byte[] dest,int keyOffSet) {
        return decodeBytes2(src, srcOffset, srcLength,strideLength, dest, keyOffSet);
    }

    private static native int encodeBytes3(byte[] src, int srcOffset, int srcLength, byte[] dest,int selector);
    public static int encodeBytesSimple(byte[] src, int srcOffset, int srcLength, byte[] dest,int selector) {
        return encodeBytes3(src, srcOffset, srcLength, dest, selector);
    }

    private static native int encodeBytes2(byte[] src, int srcOffset, int srcLength,byte[] dest, int destOffset,int strideLength);

    private static native int encodeBytes1(byte[] src, int srcOffset, int srcLength, byte[] dest, int destOffset,byte[] key, int keyOffSet);
    public static int encodeBytesWithKey(byte[] src, int srcOffset, int srcLength, byte[] dest, int destOffset,byte[] key, int keyOffSet) {
        return encodeBytes1(src, srcOffset, srcLength,dest,destOffset, key, keyOffSet);
    }

    static {
        // Runs once during class initialization, so the library load happens before any native
        // method here can be called.
        try {
            System.loadLibrary("revecoder");
        } catch (Exception e) {
        }
    }
}
