/*
 * Downloads one URL into a local file on a background thread and reports the outcome through a
 * Callback. startDownload first checks for a network; if there is none, it shows a toast and
 * starts nothing. Otherwise it runs the task on AsyncTask's thread pool with the URL as the only
 * parameter. doInBackground streams the response body into destPath and records any exception in
 * failed. onPostExecute, on the UI thread, hands failed and destPath to the listener.
 */
package app.transfer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.resources2.StringIds;

import h.revechat.common.AppUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class FileDownloadTask extends AsyncTask {
    public Context context;
    /**
     * Written by the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground finishes.
     */
    public boolean failed = false;
    public String destPath;
    public Callback listener;

    /**
     * Receives the outcome on the UI thread; path is destPath whether or not the download failed,
     * so callers must check failed first.
     */
    public interface Callback {
        void onResult(boolean failed, String path);
    }

    public FileDownloadTask(Context context1, String path, Callback callback) {
        context = null;
        destPath = null;
        listener = null;
        context = context1;
        listener = callback;
        destPath = path;
    }

    public static void startDownload(Context context, String url, String destPath, Callback listener) {
        Log.d("DownloadFileTask", "executeTask");
        if (AppUtils.isNetworkConnected(context)) {
            // The task object exists only when there is a network, so a listener never hears back
            // when the toast is shown instead.
            AsyncTask<String, Void, String> task = new FileDownloadTask(context, destPath, listener);

            Log.d("DownloadFileTask", "greater then or equels api level 11");
            // The thread pool executor lets several downloads run in parallel instead of queueing
            // on the serial default.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            Log.d("DownloadFileTask", "Internet Not Available");
            Toast.makeText(context, StringIds.revechatsdk_common_no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        String urls[] = (String[]) params;
        try {
            // Builds a socket factory from the default key and trust managers with a fresh
            // SecureRandom.
            SSLContext ctx = SSLContext.getInstance("SSL");
            ctx.init(null, null, new SecureRandom());
            SSLSocketFactory sf = ctx.getSocketFactory();

            URL url = null;
            url = new URL(urls[0]);
            Log.d("DownloadFileTask", "url:" + url.toString());
            // plain HTTP for a server of this machine (the live_chat_file_server setting)
            HttpURLConnection httpsURLConnection = (HttpURLConnection) url.openConnection();
            // openSecureConnection installs its hostname verifier and its own socket factory, and
            // then returns the same connection. The setSSLSocketFactory call here replaces that
            // factory with sf but keeps the verifier.
            if (httpsURLConnection instanceof HttpsURLConnection) {
                HttpUtils.openSecureConnection(httpsURLConnection).setSSLSocketFactory(sf);
            }
            // Both timeouts are 60 seconds.
            httpsURLConnection.setReadTimeout(60000);
            httpsURLConnection.setConnectTimeout(60000);
            InputStream inputstream = null;
            OutputStream outputstream = null;
            try {
                httpsURLConnection.connect();
                InputStream input = httpsURLConnection.getInputStream();
                inputstream = new BufferedInputStream(input, 8192);
                outputstream = new FileOutputStream(destPath);
                byte data[] = new byte[1024];
                // The first pass has i = 0 and writes nothing. Every later pass reads up to 1024
                // bytes, and a read of -1 at end of stream ends the loop.
                for (int i = 0; ; i = inputstream.read(data)) {
                    if (i == -1)
                        break;
                    outputstream.write(data, 0, i);
                }

                outputstream.flush();
                outputstream.close();
                inputstream.close();
            } finally {
                closeQuietly(outputstream);
                closeQuietly(inputstream);
                httpsURLConnection.disconnect();
            }
        } catch (Exception exception) {
            Log.w("DownloadFileTask", "Exception:", exception);
            failed = true;
        }
        // The result is always null; the outcome travels through failed and destPath instead.
        return null;
    }

    /**
     * Accepts null for a stream that was never opened, and swallows close errors so the remaining
     * cleanup still runs.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        String s = (String) obj;
        super.onPostExecute(s);
        // The listener may be null, and then the result is simply not reported.
        if (listener != null) {
            listener.onResult(failed, destPath);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
