/*
 * RecyclerView adapter that shows the chat messages in items as media tiles, each inflated from
 * one layout and bound through a SharedMediaViewHolder. Binding switches on the message's MIME
 * type. Documents show a trimmed file name with a type-colored icon or a PDF preview image, images
 * and videos use ChatMessageUtils previews with an overlay for video, links load a thumbnail
 * through Glide, and audio shows a fixed icon and label. Messages with no MIME type, or a type not
 * handled here, leave the recycled view as it was.
 */
package app.contact.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.chat.ChatMessage;
import chat.audio.FileTypes;
import app.ui.binding.MediaItemBaseBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharedMediaAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and is only read here; after a new list is assigned, the RecyclerView must be
     * notified for the tiles to refresh.
     */
    public List<? extends ChatMessage> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder outerHolder, int position) {
        // Parsing message content can throw the checked JSONException, which is rethrown unchanged
        // through sneakyThrow because onBindViewHolder cannot declare it.
        try {
            final SharedMediaViewHolder holder = (SharedMediaViewHolder) outerHolder;
            final ChatMessage message = items.get(position);
            final MimeType mimeType = message.mimeType;
            if (mimeType != null) {
                switch (mimeType) {
                    case Document:
                        String number;
                        // For incoming messages (direction 1) the sender's number is the file name
                        // prefix to strip; for any other direction the message's sender is
                        // overwritten with the user's own number and the prefix is empty.
                        if (message.direction == 1) {
                            number = message.sender;
                        } else {
                            message.sender = UserSession.getNumber();
                            number = "";
                        }

                        String fileUrl = message.fileUrl;
                        String docType = FileTypes.getFileExtension(fileUrl);
                        String cutDocName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                        // drop the sender prefix and the next underscore-separated part of the file name
                        if (cutDocName.startsWith(number + "_")) {
                            // For number 123, "123_abc_report.pdf" becomes "abc_report.pdf" and
                            // then "report.pdf"; with the empty number only names starting with an
                            // underscore are trimmed.
                            cutDocName = cutDocName.substring(cutDocName.indexOf('_') + 1);
                            if (cutDocName.contains("_")) {
                                cutDocName = cutDocName.substring(cutDocName.indexOf('_') + 1);
                            }
                        }
                        Context context = AppContextHolder.getInstance().context;
                        String lowerType = docType.toLowerCase();
                        // The color is chosen from the lower-cased extension in order: pdf, then
                        // the document, spreadsheet, presentation-or-apk, text and archive lists,
                        // and otherwise the unknown color; the first match wins.
                        int typeColor = androidx.core.content.ContextCompat.getColor(context,
                                "pdf".equals(lowerType) ? R.color.pdfRed
                                : FileTypes.containsExtension(FileTypes.DOCUMENT_EXTENSIONS, lowerType) ? R.color.docBlue
                                : FileTypes.containsExtension(FileTypes.SPREADSHEET_EXTENSIONS, lowerType) ? R.color.xlsGreen
                                : FileTypes.containsExtension(FileTypes.PRESENTATION_EXTENSIONS, lowerType) || "apk".equals(lowerType) ? R.color.pptRed
                                : FileTypes.containsExtension(FileTypes.TEXT_EXTENSIONS, lowerType) ? R.color.textCodeYellow
                                : FileTypes.containsExtension(FileTypes.ARCHIVE_EXTENSIONS, lowerType) ? R.color.zipViolate
                                : R.color.unknownSweet);

                        holder.binding.infoText.setText(cutDocName);
                        holder.binding.infoText.setVisibility(View.VISIBLE);
                        holder.binding.thumbnailView.setImageResource(R.drawable.ic_document);
                        holder.binding.overlayIcon.setVisibility(View.GONE);
                        // PDFs clear the tint and show a preview whose path is read from the
                        // "image" key of the message's JSON content; if that file is missing, the
                        // plain document icon stays.
                        if (docType.equals("pdf")) {
                            holder.binding.thumbnailView.clearColorFilter();
                            JSONObject jsonObject = new JSONObject(message.content);
                            String imagePath = jsonObject.getString("image");
                            File f = new File(imagePath);
                            if (f.exists()) {
                                Bitmap b = BitmapFactory.decodeFile(imagePath);
                                holder.binding.thumbnailView.setImageBitmap(b);
                            }
                        } else {
                            // Other documents tint the document icon with the chosen type color.
                            holder.binding.thumbnailView.setColorFilter(typeColor);
                        }
                        break;
                    // Images and videos differ only in the overlay icon, which is shown for video;
                    // any tint left by a recycled document or audio tile is cleared first.
                    case Image:
                        holder.binding.thumbnailView.clearColorFilter();
                        ChatMessageUtils.showImagePreview(message, holder.binding.thumbnailView);
                        holder.binding.overlayIcon.setVisibility(View.GONE);
                        holder.binding.infoText.setVisibility(View.GONE);
                        break;
                    case Video:
                        holder.binding.thumbnailView.clearColorFilter();
                        ChatMessageUtils.showImagePreview(message, holder.binding.thumbnailView);
                        holder.binding.overlayIcon.setVisibility(View.VISIBLE);
                        holder.binding.infoText.setVisibility(View.GONE);
                        break;
                    case Link:
                        // Link content is JSON whose "url" is shown as text and whose "image"
                        // value, unless it is the literal string "null", is loaded as the
                        // thumbnail; a missing key throws JSONException.
                        JSONObject jsonObject = new JSONObject(message.content);
                        String webUrl = jsonObject.getString("url");
                        String webTitle = jsonObject.getString("image");
                        holder.binding.thumbnailView.clearColorFilter();
                        holder.binding.infoText.setText(webUrl);
                        holder.binding.infoText.setVisibility(View.VISIBLE);
                        holder.binding.overlayIcon.setVisibility(View.GONE);
                        if (!webTitle.equals("null")) {
                            Context _context = AppContextHolder.getInstance().context;
                            ImageView _holderView = holder.binding.thumbnailView;
                            // Glide loads a bitmap with a loader placeholder and caches the source
                            // data on disk; both the listener and the target act on this holder's
                            // thumbnail.
                            com.bumptech.glide.RequestBuilder thumbReq = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(_context).asBitmap()
                                    .load(webTitle).placeholder(R.drawable.loader_animation))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                                    .listener(new ImageFallbackListener(holder));
                            thumbReq.into(
                                    new ChatImageTarget(holder, _holderView));
                        } else {
                            holder.binding.thumbnailView.setImageResource(R.drawable.ic_attachment);
                        }
                        break;
                    case Audio:
                        // Audio tiles use a fixed icon and label; the accent tint needs
                        // Context.getColor, available from API 23, so older devices keep the
                        // untinted icon.
                        holder.binding.thumbnailView.setImageResource(R.drawable.ic_audio_chat);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.binding.thumbnailView.setColorFilter(holder.binding.getRoot().getContext().getColor(R.color.accent));
                        }
                        holder.binding.overlayIcon.setVisibility(View.GONE);
                        holder.binding.infoText.setText("Audio File");
                        holder.binding.infoText.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (JSONException e) {
            // The throw statement only satisfies flow analysis, since sneakyThrow itself throws
            // the JSONException.
            throw sneakyThrow(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type is inflated from the same layout, not attached to the parent, because
        // RecyclerView attaches it itself.
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final MediaItemBaseBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.contact_details_shared_media_single_item, parent, false);
        return new SharedMediaViewHolder(binding);
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
