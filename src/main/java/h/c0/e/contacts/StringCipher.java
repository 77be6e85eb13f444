/*
 * Encrypts and decrypts strings with a cipher whose mode, algorithm and text alphabet come from
 * SecretKeyProvider, using a key and IV derived from the device's unique id. encryptRaw encrypts
 * and then encodes the bytes base64-style with that alphabet; decryptRaw decodes and then
 * decrypts. The IfEnabled wrappers return the text unchanged when SignUpConfig.encryptionEnabled
 * is false and end the process on any failure. With the key fixed after the first call and the IV
 * rebuilt from the same id, equal input gives equal output as long as getUniqueId stays the same.
 * DialerPreferences relies on this to encrypt preference key names and find them again.
 */
package h.c0.e.contacts;

import android.content.Context;

import com.elvalio.itelmobiledialer.secretKey.SecretKeyProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.message.util.SignUpConfig;
import app.dialer.ui.AppContextHolder;
import app.contacts.NetUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {
    public static String alphabet = SecretKeyProvider.getSharedPrefCodec();
    public final static String cipherMode = SecretKeyProvider.getSharedPrefCipherAlgorithmMode();
    public static final String algorithm = SecretKeyProvider.getSharedPrefAlgorithm();
    /**
     * Guards initKey; once it is true, the key passed to later calls is not used.
     */
    public static boolean initialized = false;
    /**
     * Set once by initKey and reused by every later encrypt and decrypt call.
     */
    public static SecretKeySpec cipherKey;

    public static String decryptRaw(String input) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Context c = AppContextHolder.getInstance().context;
        final String key = SecretKeyProvider.generateSharedKey(NetUtils.getUniqueId(c));

        // Takes the 16 characters at indexes 3 to 18 of the generated init vector string; at one
        // byte per character that is one 16-byte IV.
        final String string = SecretKeyProvider.generateInitVector(NetUtils.getUniqueId(AppContextHolder.getInstance().context)).substring(3, 19);
        byte[] iv = string.getBytes(StandardCharsets.UTF_8);
        IvParameterSpec IVSpec = new IvParameterSpec(iv);
        // Only the first call in the process builds cipherKey; see initKey.
        initKey(key);
        Cipher cipher = Cipher.getInstance(cipherMode);
        cipher.init(Cipher.DECRYPT_MODE, cipherKey, IVSpec);
        //base64 decode
        if (input.length() % 4 != 0) {
            throw new IllegalArgumentException("Invalid base64 input");
        }
        // The output holds three bytes per four characters, less one for each character from the
        // first '=' to the end. For 24 characters ending in "==" that is 18 − 2 = 16 bytes. The
        // input length must be a multiple of four, or the method throws before decoding.
        byte decoded[] = new byte[((input.length() * 3) / 4) - (input.indexOf('=') > 0 ? (input.length() - input.indexOf('=')) : 0)];
        char[] inChars = input.toCharArray();
        int j = 0;
        int b[] = new int[4];
        // Each group of four characters gives up to three bytes, and each character supplies a
        // 6-bit index into alphabet.
        for (int i = 0; i < inChars.length; i += 4) {
            // This could be made faster (but more complicated) by precomputing these index locations.
            b[0] = alphabet.indexOf(inChars[i]);
            b[1] = alphabet.indexOf(inChars[i + 1]);
            b[2] = alphabet.indexOf(inChars[i + 2]);
            b[3] = alphabet.indexOf(inChars[i + 3]);
            // The first byte takes all six bits of the first index and the top two bits of the
            // second.
            decoded[j++] = (byte) ((b[0] << 2) | (b[1] >> 4));
            // A padding character must map to index 64 or above in alphabet for these checks to
            // drop the second and third bytes of the last group.
            if (b[2] < 64) {
                decoded[j++] = (byte) ((b[1] << 4) | (b[2] >> 2));
                if (b[3] < 64) {
                    decoded[j++] = (byte) ((b[2] << 6) | b[3]);
                }
            }
        }
        //decrypt
        byte[] decVal = cipher.doFinal(decoded);
        // On Android the default charset is UTF-8, which matches the encoding used on the input in
        // encryptRaw.
        return new String(decVal);
    }

    public static String encryptRaw(String string) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Context c = AppContextHolder.getInstance().context;
        final String key = SecretKeyProvider.generateSharedKey(NetUtils.getUniqueId(c));
        final String string1 = SecretKeyProvider.generateInitVector(NetUtils.getUniqueId(AppContextHolder.getInstance().context)).substring(3, 19);
        byte[] iv = string1.getBytes(StandardCharsets.UTF_8);
        IvParameterSpec IVSpec = new IvParameterSpec(iv);
        initKey(key);
        Cipher cipher = Cipher.getInstance(cipherMode);
        cipher.init(Cipher.ENCRYPT_MODE, cipherKey, IVSpec);
        // Encrypts the UTF-8 bytes of the input; the ciphertext is then turned into text three
        // bytes at a time.
        byte[] data = cipher.doFinal(string.getBytes(StandardCharsets.UTF_8));
        //base64 encode
        StringBuilder sb = new StringBuilder(data.length * 4 / 3);
        // Each three bytes become four characters. A final group of one byte gives two characters
        // plus "==", and a final group of two bytes gives three characters plus "=". A 16-byte
        // ciphertext gives five full groups and one lone byte, so 20 + 4 = 24 characters.
        for (int i = 0; i < data.length; i += 3) {
            // Takes the top six bits of the first byte; the masks keep negative bytes from
            // sign-extending into the index.
            int idx = (data[i] & 0xFC) >> 2;
            sb.append(alphabet.charAt(idx));
            idx = (data[i] & 0x03) << 4;

            if (i + 1 < data.length) {
                idx |= (data[i + 1] & 0xF0) >> 4;
                sb.append(alphabet.charAt(idx));
                idx = (data[i + 1] & 0x0F) << 2;

                if (i + 2 < data.length) {
                    idx |= (data[i + 2] & 0xC0) >> 6;
                    sb.append(alphabet.charAt(idx));
                    idx = data[i + 2] & 0x3F;
                    sb.append(alphabet.charAt(idx));
                } else {
                    sb.append(alphabet.charAt(idx));
                    sb.append('=');
                }
            } else {
                sb.append(alphabet.charAt(idx));
                sb.append("==");
            }

        }
        return sb.toString();
    }

    public static String decryptIfEnabled(final String str) {
        if (!SignUpConfig.encryptionEnabled) {
            return str;
        } else {
            try {
                return decryptRaw(str);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("Encryption failed. Application must close");
                // On any failure the method logs and exits the process, so callers never continue
                // with a value that failed to decrypt.
                System.exit(0);
                return str;
            }
        }
    }

    public static String encryptIfEnabled(final String str) {
        if (!SignUpConfig.encryptionEnabled) {
            return str;
        } else {
            try {
                return encryptRaw(str);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("Encryption failed. Application must close");
                System.exit(0);
                return str;
            }
        }
    }

    /**
     * Runs the same steps as encryptIfEnabled; DialerPreferences uses this one for values and the
     * other for key names.
     */
    public static String encryptIfEnabledSafe(final String str) {
        if (!SignUpConfig.encryptionEnabled) {
            return str;
        } else {
            try {
                return encryptRaw(str);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("Encryption failed. Application must close");
                System.exit(0);
                return str;
            }
        }
    }

    /**
     * Derives a 128-bit key by taking the SHA-1 digest of the key's UTF-8 bytes and cutting it
     * from 20 bytes to 16.
     */
    public static void initKey(final String key) throws NoSuchAlgorithmException {
        // Returns at once after the first call, whatever key is passed.
        if (initialized) {
            return;
        } else {
            initialized = true;
        }
        MessageDigest sha = null;
        byte[] temp = key.getBytes(StandardCharsets.UTF_8);
        sha = MessageDigest.getInstance("SHA-1");
        temp = sha.digest(temp);
        temp = Arrays.copyOf(temp, 16); // use only first 128 bit
        cipherKey = new SecretKeySpec(temp, algorithm);
    }

}
