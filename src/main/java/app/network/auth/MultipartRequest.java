/*
 * Builds a multipart/form-data body in memory for a Volley request and delivers the raw network
 * response to the listener unparsed. getBody writes every text field, then every file part, each
 * opened by the boundary delimiter, and ends with the closing delimiter. getBodyContentType
 * announces the same boundary, so header and body always agree.
 */
package app.network.auth;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A Volley request that posts a multipart/form-data body: the fields of getParams() and the files
 * of getByteData(), which a subclass fills in. The raw response goes to the listener.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    public final Response.Listener<NetworkResponse> listener;
    /**
     * Fixed once per instance from the creation time, for example "multipart-" followed by the
     * current milliseconds, so every part and the Content-Type header share it.
     */
    public final String boundary = "multipart-" + System.currentTimeMillis();

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * The file parts, by field name.
     */
    public Map<String, DataPart> getByteData() throws AuthFailureError {
        // Null means no file parts, and getBody then writes only the fields and the closing
        // delimiter.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> field : params.entrySet()) {
                    write(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                            + field.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, DataPart> file : files.entrySet()) {
                    DataPart part = file.getValue();
                    write(out, "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + part.fileName + "\"\r\n"
                            + "Content-Type: " + part.type + "\r\n\r\n");
                    // The file bytes go in as they are, between the part headers and the CRLF that
                    // ends the part.
                    out.write(part.content);
                    write(out, "\r\n");
                }
            }
            // Written even with no fields and no files, so an empty request still sends a
            // well-formed body such as "--multipart-123--\r\n".
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a write failure is wrapped in it.
            throw new AuthFailureError("multipart body not built", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Field values, names and file names are all sent as UTF-8.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
