/*
 * Downloads a static map image for one point and saves it as a JPEG in the app's location folder,
 * on a background thread. The map is centred on the point and marked there. Afterwards, on the
 * main thread, it stores the chat message. If the chat screen is not resumed it posts a
 * notification; otherwise it sends the message to the screen's handler.
 */
package app.chat.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.UIManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.resources2.StringIds;
import h.revechat.common.AppUtils;
import app.util.text.TextHelper;

public class MapImageDownloadTask extends AsyncTask
{
    /**
     * Used both in the request URL and in the saved file name.
     */
    public final double latitude, longitude;
    public final Context context;
    public final OutgoingMessage mapChatMessage;


    public MapImageDownloadTask(UIManager uiManager, double latitude, double longitude, Context context, OutgoingMessage mapChatMessage)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        this.mapChatMessage = mapChatMessage;
    }

    @Override
    public Object doInBackground(Object[] parameter)
    {
        HttpClient client = new DefaultHttpClient();
        InputStream in = null;
        OutputStream out = null;
        // The same coordinates are the map centre and the marker position, at zoom 9 and 600x300
        // pixels.
        HttpGet get = new HttpGet( TextHelper.newBuilderWithString("https://maps.googleapis.com/maps/api/staticmap?center=").append(latitude).append(",").append(longitude)
                .append("&zoom=9&size=600x300&markers=color:red%7Csize:mid%7Clabel:H%7C").append(latitude).append(",").append(longitude).append("&sensor=false").toString());
        try {

            HttpResponse r = client.execute(get);
            InputStream is = r.getEntity().getContent();
            in = is;

            String path = AppUtils.getAppDirectory(context);

            // mkdir creates only the last folder level. If the folder already exists it returns
            // false and the download goes on.
            File folder = new File(path + "/" + context.getString(StringIds.revechatsdk_location_folder));
            folder.mkdir();
            // For latitude 12.5 and longitude 77.25 the file is Loc_12.5_77.25.jpg, so a second
            // download of the same point overwrites the first.
            String name = "Loc_" + latitude + "_" + longitude + ".jpg";
            File downloadedMapImg = new File(path + "/" + context.getString(StringIds.revechatsdk_location_folder) + "/" + name);
            Log.d("UIManager", "Image file being saved at : " + downloadedMapImg);
            out = new FileOutputStream(downloadedMapImg);

            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read signals end of stream with -1.
            while ((len = in .read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes again in case an exception skipped the closes above. Errors from closing an
            // already closed stream are ignored. Shutting down the connection manager releases the
            // client's connections.
            try { if (in != null) in.close(); } catch (Exception e) { }
            try { if (out != null) out.close(); } catch (Exception e) { }
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap)result;
        ChatUtils.insertMessage(context, mapChatMessage);

        if (!ReveChatActivity.resumed)
        {
            ChatUtils.sendNotification(context, mapChatMessage.filePath, context.getString(StringIds.revechatsdk_location_received), 1);
        }
        else
        {
            Handler handler = ReveChatActivity.handler;
            if (handler == null)
            {
                Log.d("UIManager", "uiHandler null");
            }
            else
            {
                // Sends what=8 with the outgoing message as obj, for the chat screen to handle on
                // its thread.
                Message.obtain(handler, 8, mapChatMessage).sendToTarget();
            }
        } // else
    }
}
