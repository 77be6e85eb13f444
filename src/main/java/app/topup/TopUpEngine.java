/*
 * Static helpers for the top-up protocol: two MD5 hex encoders, a byte-range copy, and a logout
 * request built with PacketWriter and written straight to the given socket.
 */
package app.topup;

import android.util.Log;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TopUpEngine {

	/**
	 * Returns null for null input or when MD5 is not available. The text is encoded with the
	 * platform default charset.
	 */
	public static String md5Hash(String s) {
		MessageDigest md;
		String hashtext = null;
		try {
			if (s != null) {
				md = MessageDigest.getInstance("MD5");
				md.update(s.getBytes());

				byte[] digest = md.digest();
				// Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a
				// digest starting with 0x0a gives 31 digits before the padding loop.
				BigInteger bigInt = new BigInteger(1, digest);
				hashtext = bigInt.toString(16);

				// Pad to the full 32 hex digits.
				while (hashtext.length() < 32) {
					hashtext = "0" + hashtext;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hashtext;
	}

	/**
	 * Writes two lowercase hex digits per byte, 32 in all, so leading zeros stay without padding.
	 * Returns null if MD5 is not available.
	 */
	public static String md5Checksum(String input) {
		String result = null;
		try {
			MessageDigest mdEnc = MessageDigest.getInstance("MD5");
			mdEnc.reset();
			mdEnc.update(input.getBytes());
			byte[] md5 = mdEnc.digest();

			int len = md5.length;
			StringBuilder res = new StringBuilder(len << 1);
			for (int i = 0; i < len; i++) {
				res.append(Character.forDigit((md5[i] & 0xf0) >> 4, 16));
				res.append(Character.forDigit(md5[i] & 0xf, 16));
			}


			result = res.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies len bytes starting at pos; if pos plus len runs past src, an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public static byte[] copyRange(byte[] src, int pos, int len) {
		byte[] dst = new byte[len];
		int p = 0;
		while ((p < len)) {
			dst[p] = src[pos];
			p++;
			pos++;
		}
		return dst;
	}

	/**
	 * Write failures are logged and swallowed, so the caller gets no sign that the logout was not
	 * sent.
	 */
	public static void sendLogoutRequest(Socket socket, String username, String checksum) {
        Log.v("TopUpEngine", "sendLogoutRequest ");


        PacketWriter writer = new PacketWriter(0x0102);
        writer.writeHeader();

        writer.putString(0x0301, username);
        writer.putString(0x0302, checksum);


        try {
            byte[] buffer = PacketWriter.copyPacket(writer.buffer);
            OutputStream out = socket.getOutputStream();
            out.write(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("TopUpEngine", "while writing socket closed!!");
        }


    }
}
