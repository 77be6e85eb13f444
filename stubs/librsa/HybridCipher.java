package librsa;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Java half of the stand-in for the native library "rsa" (stubs/native/rsa/rsa.c), which
 * End2EndEncryption's native methods reach by name. Not the provider's format; it round-trips
 * with itself.
 *
 * Keys are RSA keys as the key server hands them out: base64 of the X.509 public key and of the
 * PKCS#8 private key (PEM armour and white space are dropped). A message gets a fresh AES key,
 * wrapped with RSA-OAEP (SHA-256); the message is sealed with AES-GCM, and the seed passed as
 * "path" is bound to it, so decrypting takes the same seed. The result is base64 text, because
 * callers carry it in text headers and push payloads. A message that fails to open gives an
 * empty result.
 */
public final class HybridCipher {
    private static final OAEPParameterSpec OAEP = new OAEPParameterSpec("SHA-256", "MGF1",
            MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
    private static final int IV_LENGTH = 12;
    private static final SecureRandom random = new SecureRandom();

    private HybridCipher() {
    }

    public static byte[] encrypt(byte[] inputData, String publicKey, String path) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes(publicKey)));
            byte[] messageKey = new byte[16];
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(messageKey);
            random.nextBytes(iv);
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.ENCRYPT_MODE, key, OAEP);
            byte[] wrappedKey = rsa.doFinal(messageKey);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(messageKey, "AES"), new GCMParameterSpec(128, iv));
            aes.updateAAD(seed(path));
            byte[] sealed = aes.doFinal(inputData);
            ByteBuffer out = ByteBuffer.allocate(2 + wrappedKey.length + IV_LENGTH + sealed.length);
            out.putShort((short) wrappedKey.length).put(wrappedKey).put(iv).put(sealed);
            return Base64.getEncoder().encode(out.array());
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return new byte[0];
        }
    }

    public static byte[] decrypt(byte[] cipherText, String privateKey, String path) {
        try {
            ByteBuffer in = ByteBuffer.wrap(Base64.getMimeDecoder().decode(cipherText));
            byte[] wrappedKey = new byte[in.getShort() & 0xffff];
            in.get(wrappedKey);
            byte[] iv = new byte[IV_LENGTH];
            in.get(iv);
            byte[] sealed = new byte[in.remaining()];
            in.get(sealed);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes(privateKey)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, key, OAEP);
            byte[] messageKey = rsa.doFinal(wrappedKey);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(messageKey, "AES"), new GCMParameterSpec(128, iv));
            aes.updateAAD(seed(path));
            return aes.doFinal(sealed);
        } catch (GeneralSecurityException | RuntimeException e) {
            return new byte[0];
        }
    }

    public static byte[] getEncryptedByte(String plainText, String publicKey, String path) {
        return encrypt(plainText == null ? new byte[0] : plainText.getBytes(StandardCharsets.UTF_8), publicKey, path);
    }

    public static String getEncryptedString(String plainText, String publicKey, String path) {
        return new String(getEncryptedByte(plainText, publicKey, path), StandardCharsets.US_ASCII);
    }

    public static String getDecryptedString(String cipherText, String privateKey, String path) {
        return getDecryptedByte(cipherText == null ? new byte[0] : cipherText.getBytes(StandardCharsets.US_ASCII), privateKey, path);
    }

    public static String getDecryptedByte(byte[] cipherText, String privateKey, String path) {
        return new String(decrypt(cipherText, privateKey, path), StandardCharsets.UTF_8);
    }

    private static byte[] keyBytes(String key) {
        StringBuilder base64 = new StringBuilder();
        for (String line : key.split("\\R")) {
            if (!line.startsWith("-----")) {
                base64.append(line.replaceAll("\\s", ""));
            }
        }
        return Base64.getDecoder().decode(base64.toString());
    }

    private static byte[] seed(String path) {
        return path == null ? new byte[0] : path.getBytes(StandardCharsets.UTF_8);
    }
}
