/*
 * Fills a chat row for a message that carries a document file. It shows the file's extension, a
 * display name cut from the file path, and an icon tint chosen by extension. For PDFs it also
 * reads a page count and a preview image path from the message's extra JSON. Clicks on the
 * document area, the preview and the forward button go to listener objects built with this holder
 * and the message. openDocument opens an incoming document and first asks for storage permission
 * when it has not been granted.
 */
package app.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.broadcast.BroadcastSender;
import chat.audio.FileTypes;
import app.chat.media.DownloadManager;
import app.chat.message.util.ChatMessageUtils;
import app.chat.ChatMessage;
import app.chat.FileOpener;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentViewHolder extends MessageProgressHolder {

    /**
     * Taken from the item view. openDocument passes it to the permission requester and casts it to
     * Activity, so the row must be inflated with an Activity context.
     */
    public Context context;
    public ImageView fileTypeIcon;
    public TextView fileTypeText;
    public TextView fileDescription;
    public View documentHolder;
    public ImageView quickForwardButton;

    public DocumentViewHolder(View itemView){
        super(itemView);
        context = itemView.getContext();
        fileTypeIcon = (ImageView)itemView.findViewById(R.id.ivGenericFileTypeBg);
        fileTypeText = (TextView)itemView.findViewById(R.id.tvGenericFileType);
        fileDescription = (TextView) itemView.findViewById(R.id.tvFileDescription);
        documentHolder = itemView.findViewById(R.id.documentHolder);
        quickForwardButton = itemView.findViewById(R.id.messageQuickForward);
    }

    @Override
    public void bind(final ChatMessage message){
        super.bind(message);
        // Direction 1 takes the name from the message's sender; any other direction uses the
        // signed-in user's name. That name is then matched against the start of the file name.
        String messageSenderName = message.direction == 1
            ? message.senderName
            : UserSession.getUserName();

        String filePath = message.filePath;
        String extension = FileTypes.getFileExtension(filePath);
        // The shown name is the part after the last '/', or the whole path if it has none
        // (lastIndexOf gives -1, so substring starts at 0). For example, sender alice and
        // /files/alice_123_report.pdf give alice_123_report.pdf, then 123_report.pdf, then
        // report.pdf.
        String description = filePath.substring(filePath.lastIndexOf('/') + 1);
        // Strip the "<sender>_" prefix and the next "_"-separated part from the file name
        if (description.startsWith(messageSenderName + "_")) {
            description = description.substring(messageSenderName.length() + 1);
            if (description.contains("_")) {
                description = description.substring(description.indexOf('_') + 1);
            }
        }

        Context appContext = AppContextHolder.getInstance().context;
        String lowerExtension = extension.toLowerCase();
        // The first matching group sets the tint, checked in this order: pdf, documents,
        // spreadsheets, presentations (apk shares their color), text, archives, else the unknown
        // color. The lookup uses the lowercased extension, while the label shows the extension as
        // written.
        int colorId = androidx.core.content.ContextCompat.getColor(appContext,
                "pdf".equals(lowerExtension) ? R.color.pdfRed
                : FileTypes.containsExtension(FileTypes.DOCUMENT_EXTENSIONS, lowerExtension) ? R.color.docBlue
                : FileTypes.containsExtension(FileTypes.SPREADSHEET_EXTENSIONS, lowerExtension) ? R.color.xlsGreen
                : FileTypes.containsExtension(FileTypes.PRESENTATION_EXTENSIONS, lowerExtension) || "apk".equals(lowerExtension) ? R.color.pptRed
                : FileTypes.containsExtension(FileTypes.TEXT_EXTENSIONS, lowerExtension) ? R.color.textCodeYellow
                : FileTypes.containsExtension(FileTypes.ARCHIVE_EXTENSIONS, lowerExtension) ? R.color.zipViolate
                : R.color.unknownSweet);
        fileTypeText.setText(extension);
        fileDescription.setText(description);

        // SRC_IN keeps the icon's shape and paints it entirely in the tint color.
        fileTypeIcon.setColorFilter(colorId, PorterDuff.Mode.SRC_IN);

        documentHolder.setOnClickListener(new RetryClickListener(this, message));

        // Both views are hidden first so a recycled row never keeps a previous PDF's page count or
        // thumbnail; only the PDF branch makes them visible again.
        itemView.findViewById(R.id.tvFileInfo).setVisibility(View.GONE);
        itemView.findViewById(R.id.ivFilePreview).setVisibility(View.GONE);

        // This compares the lowercased copy, the same one used for the color.
        if (lowerExtension.equals("pdf")) {
            try {
                // A PDF without extra JSON shows only its name and type, like any other file.
                if (message.extraJson != null) {
                    JSONObject extraJSONObject = new JSONObject(message.extraJson);

                    TextView pageCount = (TextView) itemView.findViewById(R.id.tvFileInfo);
                    pageCount.setVisibility(View.VISIBLE);

                    // A missing or non-integer page_count throws JSONException. That skips the
                    // rest of this block, the thumbnail included, after the info view has already
                    // been made visible.
                    int documentPageCount = extraJSONObject.getInt("page_count");
                    // Exactly one page uses the singular string; zero or any other count uses the
                    // plural one.
                    if (documentPageCount == 1) {
                        pageCount.setText(String.format(itemView.getContext().getString(R.string.pagecount), documentPageCount));
                    } else {
                        pageCount.setText(String.format(itemView.getContext().getString(R.string.pagecounts), documentPageCount));
                    }


                    String pdfPreviewImagePath = extraJSONObject.getString("image");
                    File imageFile = new File(pdfPreviewImagePath);

                    // The thumbnail is shown and made clickable only when the file named by the
                    // image key exists on disk.
                    if (imageFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(pdfPreviewImagePath);
                        ImageView documentThumbnail = (ImageView) itemView.findViewById(R.id.ivFilePreview);

                        documentThumbnail.setImageBitmap(myBitmap);
                        documentThumbnail.setVisibility(View.VISIBLE);
                        documentThumbnail.setOnClickListener(new ResendClickListener(this, message));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        quickForwardButton.setOnClickListener(new DocumentForwardClickListener(this,message));
    }

    /**
     * Acts only on Document messages that are not outgoing file messages; any other message is
     * ignored. When permission is already granted it queues the download and then opens the
     * message.
     */
    public final void openDocument(ChatMessage message) {
        if (message.mimeType == MimeType.Document && !ChatMessageUtils.isOutgoingFileMessage(message)) {
            if (StoragePermissionRequester.getInstance(context).isGranted()) {
                DownloadManager.getInstance().enqueueDownload(message);
                FileOpener.openMessage(message);
            } else {
                // The holder's context must be an Activity here, or the cast throws.
                Activity activity = (Activity) context;

                StoragePermissionRequester.getInstance(context).requestPermission(activity,
                        new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The attachment is still being downloaded
                                if (message.status == 4137) {
                                    AppLogger.showMessage(ChatMessageUtils.getResourceString(R.string.please_wait_attachment_is_downloading));
                                } else {
                                    FileOpener.openMessage(message);
                                }

                                // The broadcast and the GrantedStoragePermission event go out on
                                // every grant, including while the attachment is still
                                // downloading.
                                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                                intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
                                BroadcastSender.send(intent);

                                ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);
                            }

                            @Override
                            public void onPermissionRejected() {
                                // nothing to do here
                            }
                        });
            }
        }
    }
}
