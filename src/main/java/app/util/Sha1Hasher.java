/*
 * Hashes a string with SHA-1 and returns the 20-byte result as 40 lower-case hex characters.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hasher {
    /**
     * One shared instance, which is why sha1Hex is synchronized and resets it before each use.
     */
    public static MessageDigest sha1;

    static
    {
        try
        {
            sha1 = MessageDigest.getInstance("SHA-1");
        }
        catch (NoSuchAlgorithmException e){}
    }

    public static synchronized String sha1Hex(String s){
        sha1.reset();
        // getBytes uses the platform default charset, so the same non-ASCII text can hash
        // differently under different charsets.
        sha1.update(s.getBytes());
        byte[] digest =  sha1.digest();
        StringBuilder hexsb = new StringBuilder();
        for(byte b : digest){
            // %02x pads each byte to two digits and prints a negative byte as its unsigned value;
            // for example, -1 prints as ff.
            hexsb.append(String.format("%02x", b));
        }

        return hexsb.toString();

    }

}
