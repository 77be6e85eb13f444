/*
 * Opens a multipart/form-data POST and writes file parts to it. The constructor does all the
 * connection work: it builds a boundary from the current time in milliseconds, opens the
 * connection, sets timeouts, method and headers, connects, and keeps the output stream. The caller
 * then calls writeFile once per part, writes the closing "--boundary--" line itself, and reads the
 * reply through connection. All three fields are public because the caller uses them directly.
 */
package app.transfer;

import android.content.Context;

import app.util.text.TextHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Writes a multipart/form-data POST over HTTPS (plain HTTP to a server of this machine). The caller
 * writes the closing boundary and reads the response.
 */
public class MultipartWriter
{

    public HttpURLConnection connection;
    public OutputStream output;
    /**
     * The boundary has the form "SwA" + milliseconds + "SwA", for example "SwA1234SwA"; the same
     * value goes in the Content-Type header and in each part delimiter.
     */
    public String boundary;

    public MultipartWriter(Context context, String url)
        throws IOException, KeyManagementException, NoSuchAlgorithmException
    {
        boundary = TextHelper.newBuilderWithString("SwA").append(Long.toString(System.currentTimeMillis())).append("SwA").toString();
        connection = (HttpURLConnection) (new URL(url)).openConnection();
        if (connection instanceof HttpsURLConnection)
        {
            // The returned connection is ignored because it is the same object; this call installs
            // the hostname verifier and a TLS factory.
            HttpUtils.openSecureConnection(connection);
            try
            {
                // This replaces the factory just installed with one from a fresh context. If that
                // replacement throws, the exception is dropped and the TLS factory from
                // openSecureConnection stays in use.
                SSLContext sslcontext = SSLContext.getInstance("SSL");
                sslcontext.init(null, null, new SecureRandom());
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslcontext.getSocketFactory());
            }
            catch(Exception exception)
            {
            }
        }
        // Both timeouts are 60 seconds.
        connection.setReadTimeout(60000);
        connection.setConnectTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Content-Type", TextHelper.newBuilderWithString("multipart/form-data; boundary=").append(boundary).toString());
        // Connecting here means the request starts as soon as the writer is constructed; headers
        // cannot be changed after this.
        connection.connect();
        output = connection.getOutputStream();
    }

    /**
     * Writes one part: the delimiter line, the disposition naming the field and file, two part
     * headers, a blank line, the raw bytes, and a trailing CRLF that comes before the next
     * delimiter. The header text is encoded with the platform default charset.
     */
    public void writeFile(String name, String fileName, byte data[])
        throws IOException
    {
        output.write(TextHelper.newBuilderWithString("--").append(boundary).append("\r\n").toString().getBytes());
        output.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n").getBytes());
        output.write("Content-Type: image/jpeg\r\n".getBytes());
        output.write("Content-Transfer-Encoding: binary\r\n".getBytes());
        output.write("\r\n".getBytes());
        output.write(data);
        output.write("\r\n".getBytes());
    }
}
