/*
 * Computes MD5 digests of byte ranges and appends them as hex characters into a caller's ByteArray
 * buffer, whose arr, offset and length fields mark the used region. digestInto hashes
 * contentToDigest and passes the raw digest to appendHex, which writes just past the current end.
 */
package app.util;

import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {

    /**
     * Shared by all callers, which is why digestInto is synchronized.
     */
    public static MessageDigest digest;
    public static byte[] hexChars;
    static
    {
        try
        {
            // the sign-up, search, block-list and e2e digests are lower-case hex MD5
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e){  }
        hexChars = "0123456789abcdef".getBytes();
    }
    public static synchronized void digestInto(ByteArray digestDest, ByteArray contentToDigest) {
        digest.reset();
        digest.update(contentToDigest.arr, contentToDigest.offset, contentToDigest.length);
        appendHex(digest.digest(), digestDest);
    }

    public static void appendHex(byte[] bytes, ByteArray digest) {
        try {
            int offset = digest.offset + digest.length;
            for (int i = 0; i < bytes.length; ++i) {
                // Example: byte 0xA3 (-93) becomes 'a' then '3'. The & 0xF drops the sign bits
                // that >>> leaves from the widened negative byte.
                digest.arr[2 * i + offset] = hexChars[(bytes[i] >>> 4) & 0xF];
                digest.arr[2 * i + 1 + offset] = hexChars[bytes[i] & 0xF];
            }
            // A 16-byte MD5 result grows length by 32.
            digest.length += bytes.length * 2;
        }
        catch (Exception ex){
            // If arr is too short, the exception is printed and length is not advanced, though
            // characters written before the overflow remain.
            ex.printStackTrace();
        }
    }

}
