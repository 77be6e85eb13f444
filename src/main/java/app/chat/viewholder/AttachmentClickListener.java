/*
 * Routes a tap on a media message to the action that fits its kind. While message selection is
 * active, the tap only toggles selection. Otherwise incoming images open a preview, and incoming
 * videos and documents first go through a storage permission request. GIFs and stickers queue a
 * download and open a preview, locations open a maps view, and unanswered location requests post
 * an event to the chat window on its UI thread. The view's context is cast to Activity before any
 * branch runs, so every tap needs an activity-hosted view.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.chat.preview.GifAndStickerPreviewActivity;
import com.elvalio.itelmobiledialer.chat.preview.ImagePreviewAndDownloadActivity;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.ChatMessage;
import app.chat.bridge.ChatWindowEventRunnable;
import app.chat.window.ChatWindowCallback;
import app.chat.media.ChatMessageParser;
import app.chat.media.DownloadManager;
import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.AppContextHolder;
import app.permission.StoragePermissionRequester;
import chat.messageops.MessageSelection;

import java.util.Objects;

public final class AttachmentClickListener implements View.OnClickListener {
    public final ImageMessageViewHolder holder;

    public final ChatMessage message;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(holder);
        final Context context = view.getContext();
        final Activity activity = (Activity) context;
        // Selection mode takes precedence: while any message is selected, a tap adds or removes
        // this message instead of opening it.
        if (MessageSelection.hasSelection) {
            MessageSelection.toggleSelection(message);
        } else if (message.mimeType == MimeType.Image && !ChatMessageUtils.isOutgoingFileMessage(message)) {
            String str = message.filePath;
            String str2 = message.callerId;
            String str3 = message.number;
            String str4 = message.groupId;
            // The preview is started from the application context held by AppContextHolder rather
            // than an activity, which is why NEW_TASK is set.
            Intent intent = new Intent(AppContextHolder.getInstance().context, ImagePreviewAndDownloadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The preview activity receives the file path, caller id, number and group id under
            // these extra keys.
            intent.putExtra("FILE_PATH", str);
            intent.putExtra("CALLER_ID", str2);
            intent.putExtra("NUMBER", str3);
            intent.putExtra("GROUP_ID", str4);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().context.startActivity(intent);

        } else if (message.mimeType == MimeType.Video && !ChatMessageUtils.isOutgoingFileMessage(message)) {
            // Video opening waits on storage permission; StoragePermissionCallback is handed to
            // the requester with the holder and message.
            StoragePermissionRequester.getInstance(context).requestPermission(activity, new StoragePermissionCallback(holder, message));
        } else {
            MimeType mimeType = message.mimeType;
            if (mimeType == MimeType.GIF) {
                // A download is queued first, then the preview gets the link parsed from the
                // message content under KEY_GIF_URL; the sticker branch does the same with
                // KEY_STICKER_URL.
                DownloadManager.getInstance().requestDownload(message);
                String extractGifLink = ChatMessageParser.extractGifLink(message.content);
                Intent intent2 = new Intent(AppContextHolder.getInstance().context, GifAndStickerPreviewActivity.class);
                intent2.putExtra("KEY_GIF_URL", extractGifLink);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().context.startActivity(intent2);
            } else if (mimeType == MimeType.Sticker) {
                DownloadManager.getInstance().requestDownload(message);
                String extractStickerLink = ChatMessageParser.extractStickerLink(message.content);
                Intent intent3 = new Intent(AppContextHolder.getInstance().context, GifAndStickerPreviewActivity.class);
                intent3.putExtra("KEY_STICKER_URL", extractStickerLink);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().context.startActivity(intent3);
            } else if (mimeType == MimeType.Location) {

                LatLng latLng = ChatMessageParser.parseLocation(message.content);
                // The maps view opens only when the storage requester reports its permission as
                // granted; otherwise the location permission toast is shown.
                if (StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context).isGranted()) {

                    try {
                        String addressName = ChatMessageUtils.getResourceString(R.string.selected_location);
                        // Example: latitude 23.5, longitude 90.1 and resource label L build
                        // geo:23.5,90.1?q=23.5%2C90.1(L)&z=16, because Uri.encode escapes the
                        // comma but leaves parentheses.
                        String format = "geo:" + latLng.latitude + "," + latLng.longitude;
                        String encodedName = Uri.encode(latLng.latitude + "," + latLng.longitude + "(" + addressName + ")");
                        String encodedZoom = "16";
                        String uri = format + "?q=" + encodedName + "&z=" + encodedZoom;
                        Uri mapUri = Uri.parse(uri);
                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
                        // Pinning the package limits resolution to one maps app; a null
                        // resolveActivity means no match, which shows the generic error toast.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        if (mapIntent.resolveActivity(AppContextHolder.getInstance().context.getPackageManager()) != null) {
                            AppContextHolder.getInstance().context.startActivity(mapIntent);
                        } else {
                            AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.something_went_wrong));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.location_permission));
                }

            } else if (mimeType == MimeType.LocationRequest && message.state == 1) {
                // only a request that has not been answered yet is handled
                String str10 = message.content;
                // z ends true when the content holds any of the four answer markers. Only content
                // with none of them posts the event; for example, content containing
                // askLocationRejected does nothing.
                boolean z = true;
                if (!(str10.contains("askLocationUsed") || str10.contains("askLocationRejected") || str10.contains("askLocationAccepted"))) {
                    z = str10.contains("askLocationInvalid");
                }
                if (!z) {
                    ChatWindowEvent event = ChatWindowEvent.LocationRequestWithCheckingPermission;
                    ChatWindowCallback host = ChatMessageUtils.currentCallback;
                    // The event is delivered only when the current chat window callback is an
                    // AppCompatActivity; with no callback or another type, the tap does nothing.
                    if (host != null && host instanceof AppCompatActivity) {
                        ((AppCompatActivity) host).runOnUiThread(new ChatWindowEventRunnable(event, message));
                    }
                }
            } else if (mimeType == MimeType.Document && !ChatMessageUtils.isOutgoingFileMessage(message)) {
                // Documents follow the same permission hand-off as videos, but with
                // StoragePermissionListener.
                StoragePermissionRequester.getInstance(context).requestPermission(activity, new StoragePermissionListener(holder, message));
            } else {
                MimeType mimeType2 = message.mimeType;
                // Static stickers and location requests in state 0 stay silent. Everything else
                // reaching here, such as outgoing files or location requests in other states, gets
                // the downloading toast.
                if (mimeType2 != MimeType.Sticker && mimeType2 != MimeType.StaticSticker && (mimeType2 != MimeType.LocationRequest || message.state != 0)) {
                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.please_wait_attachment_is_downloading));
                }
            }
        }
    }

    public AttachmentClickListener(ImageMessageViewHolder holder, ChatMessage message) {
        this.holder = holder;
        this.message = message;
    }
}
