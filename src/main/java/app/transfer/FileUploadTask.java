/*
 * Uploads one file as multipart/form-data and then posts it into the chat. While the upload runs,
 * a non-cancelable progress dialog is shown. doInBackground reads the whole file, either from
 * filePath or from fileUri, into memory, sends it through MultipartWriter, and returns the
 * server's reply as one string. onPostExecute dismisses the dialog. On success, it copies the file
 * into the app's image or doc folder and records a local outgoing message. It then parses the
 * reply for the file URL and, while a chat is active, sends a file message carrying that URL.
 * Exactly one of filePath and fileUri is set, depending on which constructor was used.
 */
package app.transfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.ChatState;

import app.resources2.StringIds;

import app.chat.ui2.ChatFragment;
import app.chat.ui2.ChatUtils;
import app.chat.ui2.OutgoingMessage;

import app.util.text.TextHelper;

import chat.message.BodyMessage;

import h.revechat.common.AppUtils;
import h.revechat.common.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadTask extends AsyncTask
{
	public static final int DEFAULT_FLAG = 0;
    /**
     * Source path for the path constructor; it is null when the task was built from a Uri.
     */
    public String filePath = null;
    /**
     * Source Uri for the Uri constructor; it is null when the task was built from a path.
     */
    public Uri fileUri = null;
	/**
	 * Set by doInBackground on any exception; onPostExecute checks it before doing anything else.
	 */
	public boolean uploadFailed = false;
	public Context context = null;
	/**
	 * Created in onPreExecute and dismissed first thing in onPostExecute.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Passed to writeFile as the form field name of the uploaded part, not as the file's name.
	 */
	public String fileName = null;
	
	public FileUploadTask(Context appcontext, String filePath, String fileName)
    {
        context = null;
        this.filePath = null;
        fileUri = null;
        this.fileName = null;
        uploadFailed = false;
        context = appcontext;
        this.filePath = filePath;
        this.fileName = fileName;
	}

    /**
     * The third argument is stored in fileName, so it becomes the form field name.
     */
    public FileUploadTask(Context context1, Uri uri, String fileType)
    {
        filePath = null;
        fileUri = null;
        fileName = null;
        uploadFailed = false;
        context = context1;
        fileUri = uri;
        fileName = fileType;
    }

    /**
     * Only the path constructor is reached from here. Without a network, a toast is shown and no
     * task is created.
     */
    public static void startUpload(Context context1, String filePath, String url, String fileName )
    {

        if (AppUtils.isNetworkConnected(context1))
        {
            FileUploadTask fileuploadtask = new FileUploadTask(context1, filePath, fileName);
            fileuploadtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
                url
            });
        } else
        {
            Toast.makeText(context1, context1.getString(StringIds.revechatsdk_common_no_internet), Toast.LENGTH_LONG).show();
        }
    }

    public Object doInBackground(Object params[])
    {
        String response;
        String urls[];
        response = null;
        urls = (String[])params;

        TextHelper.logDebugBuilder(TextHelper.newBuilderWithString("url:"), urls[0], "UploadFileTask");
        MultipartWriter multipartwriter = null;
        FileInputStream fileInputStream = null;
        BufferedReader reader = null;
        try
        {
            // Constructing the writer already opens the connection and its output stream, so the
            // request is under way before the file is read.
            multipartwriter = new MultipartWriter(context, urls[0]);

            String extension = null;
            if (filePath != null)
            {
                File file = new File(filePath);
                fileInputStream = new FileInputStream(file);
                extension = FileUtils.getExtensionFromPath(filePath);
            }
            else
            {
                // The stream the content resolver returns must actually be a FileInputStream,
                // because the cast is needed for getChannel below; otherwise the
                // ClassCastException is caught and the upload counts as failed.
                fileInputStream = (FileInputStream)context.getContentResolver().openInputStream(fileUri);
                extension = FileUtils.getExtension(context, fileUri);
            }

            // The buffer is sized from the channel, and a single read is meant to fill it, so the
            // whole file is held in memory at once.
            long size = fileInputStream.getChannel().size();
            BufferedInputStream bufferedinputstream = new BufferedInputStream(fileInputStream);
            byte data[] = new byte[(int)size];
            bufferedinputstream.read(data, 0, data.length);
            bufferedinputstream.close();
            // The server sees the part's file name as "myFile." plus the source extension, for
            // example "myFile.pdf", whatever the real name is.
            StringBuilder stringbuilder = new StringBuilder("myFile.");
            stringbuilder.append(extension);

            multipartwriter.writeFile(fileName, stringbuilder.toString(), data);


            // The closing boundary, "--" + boundary + "--", ends the multipart body;
            // getInputStream then completes the request and waits for the reply.
            multipartwriter.output.write(("--" + multipartwriter.boundary + "--\r\n").getBytes());
            InputStream inputstream = multipartwriter.connection.getInputStream();

            reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            multipartwriter.connection.disconnect();
            response = stringBuilder.toString();
            Log.d("UploadFileTask", "response:" + response);
        }
        catch(Exception exception)
        {
            Log.w("UploadFileTask", "Exception:", exception);
            uploadFailed = true;
        }
        finally
        {
            // Cleanup runs on both paths. Close errors are ignored, and disconnect runs even when
            // the stream closes throw.
            try
            {
                if (fileInputStream != null)
                    fileInputStream.close();
                if (reader != null)
                    reader.close();
            } catch (Exception ignored)
            {
            }
            if (multipartwriter != null)
                multipartwriter.connection.disconnect();
        }

        // The return value is null when the upload failed, and otherwise the concatenated reply
        // body.
        return response;
    }

    @Override
    public void onPostExecute(Object obj) {
        String response = (String) obj;
        super.onPostExecute(response);
        String fileMimeType;
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

        // On failure the no-internet toast is shown for any kind of error, and nothing is copied
        // or sent.
        if (!uploadFailed )
        {
            if (fileUri != null) {
                fileMimeType = FileUtils.getMimeType(context, fileUri);
            }

            else
            {
                fileMimeType = null;
                // For a path source, the MIME type comes from the text after the last dot,
                // lower-cased, for example "Photo.JPG" gives "jpg". A path with no dot leaves the
                // type null and takes the doc branch.
                if (filePath != null && filePath.lastIndexOf(".") != -1) {
                    String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                }

            }
        } else  {
            Toast.makeText(context, context.getString(StringIds.revechatsdk_common_no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        String newPath = null;
        // Images are copied into the images folder as message type 3; everything else is copied
        // into the doc folder as type 5. The source is filePath when set, otherwise fileUri.
        if (fileMimeType != null && fileMimeType.contains("image"))
        {
            Context context1 = context;
            String sourcePath = filePath;
            String destPath = AppUtils.getAppDirectory(context1);
            try
            {
                (new  File((new StringBuilder(destPath)).append("/").append(context1.getString(StringIds.revechatsdk_images)).toString())).mkdir();
                long time = System.currentTimeMillis();
                // The copy is named by the current time in milliseconds plus the source extension,
                // so two uploads in the same millisecond would share one name.
                newPath = (new StringBuilder(destPath)).append("/").append(context1.getString(StringIds.revechatsdk_images)).append("/").append(time).append(".").append(sourcePath != null ? FileUtils.getExtensionFromPath(sourcePath) : FileUtils.getExtension(context1, fileUri)).toString();
                InputStream input = sourcePath != null ? new FileInputStream(sourcePath) : context1.getContentResolver().openInputStream(fileUri);
                copy(input, newPath);
                // The local message uses the same time value that named the copy.
                ChatUtils.insertMessage(context1, new OutgoingMessage(newPath, time, 3));
            } catch (Exception exception)
            {
                Log.w("UploadFileTask", "Exception:", exception);
            }
        } else
        {
            Context context2 = context;
            Uri fileuri = fileUri;
            String destPath1 = AppUtils.getAppDirectory(context2);

            try
            {
                // This branch checks fileUri first; since only one source is ever set, the result
                // is the same as in the image branch.
                String extension = fileuri != null ? FileUtils.getExtension(context2, fileuri) : FileUtils.getExtensionFromPath(filePath);
                Log.d("UploadFileTask", (new StringBuilder("Extension:")).append(extension).toString());

                (new  File((new StringBuilder(destPath1)).append("/").append(context2.getString(StringIds.revechatsdk_doc)).toString())).mkdir();
                long time = System.currentTimeMillis();
                newPath = (new StringBuilder(destPath1)).append("/").append(context2.getString(StringIds.revechatsdk_doc)).append("/").append(time).append(".").append(extension).toString();
                InputStream input = fileuri != null ? context2.getContentResolver().openInputStream(fileuri) : new FileInputStream(filePath);
                copy(input, newPath);
                ChatUtils.insertMessage(context2, new OutgoingMessage(newPath, time, 5));
            } catch (Exception exception)
            {
                Log.w("UploadFileTask", "Exception:", exception);
            }
        }
        {
            // The next statements take the copied file's name and size plus the reply's URLs and
            // build the outgoing chat message.
            int flag = ChatFragment.initialMode;
            String filePath = newPath;
            long fileSize = 0L;
            String name;

            // KB = bytes / 1024
            fileSize = (new File(newPath)).length() / 1024;
            Log.d("UploadFileTask", "file size:" + fileSize);

            String fileUrl = null;
            String thumbUrl = null;

            try {

                // A null response, or one without "file", throws JSONException here. That is
                // logged and no file message is sent.
                JSONObject jsonResponse = new JSONObject(response);

                fileUrl = jsonResponse.getString("file");

                // thumb is optional, so a reply without it leaves thumbUrl null.
                if(jsonResponse.has("thumb"))
                    thumbUrl = jsonResponse.getString("thumb");

            } catch (JSONException e) {
                Log.w("UploadFileTask", "Exception:", e);
                return;
            }

            // Only the last path segment is kept, for example "/app/doc/12345.pdf" becomes
            // "12345.pdf".
            filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
            name = filePath;

            Log.e("testdebug", String.valueOf(thumbUrl));
            final boolean thumbBool = thumbUrl == null ? true : false;
            Log.e("testdebug", String.valueOf(thumbBool));
            {
                Log.d("ChatApi", "proceedToSendFileMessage");

                ChatSession initChat = ChatSession.INSTANCE;

                Log.d("ChatApi", "chat state:" + initChat.getChatState());
                // Outside the CHATTING and INITIATE states nothing is sent, even though the file
                // has already been copied and the local message inserted.
                if ((initChat.getChatState() == ChatState.CHATTING) || (initChat.getChatState() == ChatState.INITIATE)) {
                    Log.d("ChatApi", "sending file chat message");

                    JsonObject jsonObject = new JsonObject();
                    try {
                        jsonObject.addProperty("name", name);
                        jsonObject.addProperty("size", fileSize);
                        jsonObject.addProperty("image", fileUrl);

                        // The literal string "null" is treated the same as no thumbnail, so the
                        // key is left out.
                        if( thumbUrl != null && thumbUrl.length() > 0 && !thumbUrl.equalsIgnoreCase("null"))
                            jsonObject.addProperty("thumb", thumbUrl);
                    }catch (Exception e){
                        Log.w("ChatApi", "Exception:", e);
                    }

                    Log.e("testdebug",jsonObject.toString() );

                    BodyMessage bodyMessage;
                    // The message factory wraps the object in a packet with type code 117, and the
                    // sender delivers it.
                    bodyMessage = MessageFactory.INSTANCE.createMessagePacket(jsonObject, 117);
                    MessageSender.INSTANCE.send(bodyMessage);
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(StringIds.revechatsdk_upload_file_task_uploading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /** Copies input into a new file at path and closes both. Copying stops when read returns 0 or -1. */
    private static void copy(InputStream input, String path) throws IOException
    {
        OutputStream outputstream = null;
        try
        {
            outputstream = new FileOutputStream(path);
            byte data[] = new byte[1024];
            int byteAmount;
            while ((byteAmount = input.read(data)) > 0)
                outputstream.write(data, 0, byteAmount);
        } finally
        {
            input.close();
            if (outputstream != null)
                outputstream.close();
        }
    }
}
