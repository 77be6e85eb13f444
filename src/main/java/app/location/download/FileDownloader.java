/*
 * Downloads one named file from a server over HTTP POST. A text reply is read as a status message;
 * any other body is saved to a local file with percent progress sent to the listener. For names
 * starting with "im_", the saved file is read back with readFileToString and stored as a broadcast
 * message's content. Errors are logged and end up in the returned status code rather than being
 * thrown.
 */
package app.location.download;

import org.apache.http.ParseException;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import app.dialer.callback.ResponseListener;
import app.imagecache.ImageCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class FileDownloader {
	private static final int FILE_TRANSFER_BLOCK_SIZE = 65535;

	public int downloadAttempts = 0;

	public FileDownloader() {
		downloadAttempts = 0;
	}

	/**
	 * Returns the first value of a parsed text reply as an int, or 0 once a binary body has been
	 * saved. It returns -1 when a text reply doesn't parse or an exception is thrown before the
	 * body is saved. For example, the reply "code=3,msg=x" returns 3.
	 */
	public int downloadFile(String serverUri, String userId, String deviceToken, String nonce, String imageUrl, File file, ResponseListener listener, String messageId) {
		timber.log.Timber.Tree logger = timber.log.Timber.Forest;
		logger.i("*******Inside download file*******");
		String responseString;
		int statusCode = -1;
		String passwordDigest = ImageCache.md5Hash(null, nonce, userId, deviceToken);
		downloadAttempts++;
		// A new client is created for each call, and the finally block shuts its connection
		// manager down on every path, including the early returns.
		AbstractHttpClient httpclient = new DefaultHttpClient();
		try {
			if (nonce != null)
				passwordDigest = ImageCache.md5Hash(null, nonce, userId, deviceToken);

			String requestUri = serverUri + "?fileName=" + URLEncoder.encode(imageUrl, "UTF-8") + "&user=" + userId + "&password=" + passwordDigest + "&nonce=" + nonce;
			// only the base URI is logged so that the credentials stay out of the log
			logger.i("download file HttpURLConnection: serverUri:%s", serverUri);

			org.apache.http.HttpEntity httpEntity = httpclient.execute(new org.apache.http.client.methods.HttpPost(requestUri)).getEntity();
			String contentType = httpEntity.getContentType().toString();
			logger.d("Response type: %s", contentType);
			if (contentType.contains("text")) {
				responseString = new String(org.apache.http.util.EntityUtils.toByteArray(httpEntity));
				logger.d("Response before parsing %s", responseString.trim());
				String response[] = parseServerResponse(responseString.trim());
				if (response != null) {
					statusCode = Integer.parseInt(response[0]);
					logger.d("status code: %s", statusCode);
					return statusCode;
				} else {
					return -1;
				}
			} else {
				// This length may be negative when the server sends none, and writeImageData then
				// saves the data without reporting progress.
				long lengthOfFile = httpEntity.getContentLength();
				logger.d("Image Data Length: %s", lengthOfFile);
				InputStream inputData = httpEntity.getContent();
				try {
					writeImageData(inputData, file, lengthOfFile, messageId, listener);
				} finally {
					// The stream is closed even when writing fails, and the IOException then
					// reaches the catch below with statusCode still at -1.
					inputData.close();
				}
				statusCode = 0;
			}

			// This step is only reached on the binary path, since the text path returns above.
			if (imageUrl.startsWith("im_")) {
				String content = readFileToString(file.getAbsolutePath());
				MessageRepo.get().updateBroadcastMessageContent(messageId, content);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			logger.e(e, "MalformedURLException in fileDownloadRequestHttpPost");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			logger.e(e, "SocketTimeoutException in fileDownloadRequestHttpPost");
			e.printStackTrace();
		} catch (IOException e) {
			logger.e(e, "IOException in fileDownloadRequestHttpPost");
			e.printStackTrace();
		} catch (Exception e) {
			logger.e(e, "Exception in fileDownloadRequestHttpPost");
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return statusCode;
	}

	/**
	 * Reads the file line by line and joins the lines without line breaks, so "a\nb\n" becomes
	 * "ab". On an IOException it returns whatever was read before the failure, which may be an
	 * empty string.
	 */
	public final String readFileToString(String filePath) {
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		String line;
		try {

			br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Removes anything shaped like an HTML tag, splits the text on commas, and keeps the part
	 * after "=" in each piece, in order. For example, "<p>code=0,msg=ok</p>" gives ["0", "ok"]. It
	 * returns null as soon as a piece doesn't split into exactly two parts around "=", such as
	 * "done" or "a=b=c". Values are not trimmed.
	 */
	public final String[] parseServerResponse(String serverResponse) {
		timber.log.Timber.Forest.e("Trying to parse server response");
		serverResponse = serverResponse.replaceAll("\\<[^>]*>", "");
		String[] token = serverResponse.split(",");
		for (String to : token)
			timber.log.Timber.Forest.i(to);
		String[] responseValues = new String[token.length];
		for (int i = 0; i < token.length; i++) {
			String[] tokenParts = token[i].split("=");
			for (String t : tokenParts)
				timber.log.Timber.Forest.i(t);
			if (tokenParts.length != 2)
				return null;
			timber.log.Timber.Forest.i(token[i].trim());
			responseValues[i] = tokenParts[1];
			timber.log.Timber.Forest.i(responseValues[i] + " " + tokenParts[1]);
		}
		return responseValues;
	}

	/**
	 * Overwrites the file with the stream's bytes and closes only the output, because the caller
	 * owns inputData. The listener gets the percent as text, such as "50%", after each block read.
	 */
	public final void writeImageData(final InputStream inputData, File file, long lengthOfFile, final String messageId, final ResponseListener listener) throws IOException {
		timber.log.Timber.Forest.i("Write image data");
		FileOutputStream fos = new FileOutputStream(file);
		try {
			long total = 0;
			byte[] buffer = new byte[FILE_TRANSFER_BLOCK_SIZE];
			int read;
			while ((read = inputData.read(buffer)) != -1) {
				fos.write(buffer, 0, read);
				total += read;
				// Percent of the reported length, capped at 100. For example, 32768 of 65536 bytes
				// gives 50. No progress is reported when the length is unknown.
				if (lengthOfFile > 0) {
					long progress = (total * 100) / lengthOfFile;
					progress = progress <= 100 ? progress : 100;
					listener.onResponse(messageId, progress + "%");
				}
			}
		} finally {
			fos.close();
		}
	}
}
