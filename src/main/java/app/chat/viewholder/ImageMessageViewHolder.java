/*
 * Binds one chat message that is shown as a picture into a recycled list row. The constructor
 * looks up the row's views and keeps the layout's preview size. bind runs the base binding, resets
 * the preview, then picks by MIME type how the preview is filled: a remote GIF or sticker loaded
 * behind a shimmer placeholder, a local file, a static map for a location, a bundled drawable for
 * stickers, or a text tile for a document. It then replaces the click listeners, dims the preview
 * or play button while a retry button or progress bar is visible, and fades the smoke indicator
 * for pending items.
 */
package app.chat.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.chat.tenor.tools.params.GlideTaskParams;

import app.chat.ChatMessage;
import app.chat.media.AppUtils;
import app.chat.media.ChatMessageParser;
import app.chat.media.ChatStickers;
import app.chat.media.GlideImageTarget;
import app.chat.media.ShimmerRequestListener;
import app.chat.media.ShimmerLoadListener;
import app.chat.media.ShimmerStateListener;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.color.ChatColorPicker;
import app.dialer.ui.AppContextHolder;
import app.permission.StoragePermissionRequester;
import app.player.PlaylistState;
import chat.messageops.BurnIconMap;

import java.io.File;
import java.util.HashMap;

public class ImageMessageViewHolder extends MessageProgressHolder {

  public Context         context;
  public ImageView       previewImage;
  public ProgressBar     progressBar2;
  public ImageView       retryButton;
  public ImageView       playButton;
  public ImageView       smokeIndicator;
  public ImageView       forwardButton;
  public Space           confidentialSpace;
  /**
   * The remote branches show this and dummyPreview and hide previewImage before a load starts,
   * passing all three views to the load listener.
   */
  public ShimmerFrameLayout shimmerContainer;
  public ImageView dummyPreview;
  public int previewWidth;
  public int previewHeight;

  public
  ImageMessageViewHolder (final View itemView)
  {
    super(itemView);
    context = itemView.getContext();
    previewImage = itemView.findViewById(R.id.ivPreview);
    // Read once, before any bind can change the shared LayoutParams, so these keep the layout's
    // own size.
    previewWidth = previewImage.getLayoutParams().width;
    previewHeight = previewImage.getLayoutParams().height;
    this.progressBar2 = itemView.findViewById(R.id.pb);
    TextView progressText = itemView.findViewById(R.id.tvProgress);
    this.retryButton = itemView.findViewById(R.id.ivRetry);
    this.playButton = itemView.findViewById(R.id.ivPlayButton);
    this.smokeIndicator = itemView.findViewById(R.id.ivSmokeIndicator);
    this.confidentialSpace = itemView.findViewById(R.id.confideSpace);
    shimmerContainer = itemView.findViewById(R.id.shimmer_view_container);
    dummyPreview = itemView.findViewById(R.id.dummyIvPreview);
    forwardButton = itemView.findViewById(R.id.messageQuickForward);
  }

  @Override
  public void bind (ChatMessage message) {
    super.bind(message);

    // The holder is recycled, so the last message's bitmap is cleared and the layout's preview
    // size restored (the Document branch fixes it) before any branch loads or sets a new one.
    previewImage.setImageBitmap(null);
    final ViewGroup.LayoutParams previewParams = previewImage.getLayoutParams();
    previewParams.width = previewWidth;
    previewParams.height = previewHeight;
    previewImage.setLayoutParams(previewParams);
    // A GIF is either an inline animated GIF whose content holds a link and its size, or a GIF
    // sent as a file. Content matching neither leaves the preview empty.
    if(message.mimeType == MimeType.GIF) {
      if(message.content.contains("animated_gif:{{")){
        previewImage.setVisibility(View.GONE);
        shimmerContainer.setVisibility(View.VISIBLE);
        dummyPreview.setVisibility(View.VISIBLE);
        // -1 marks a side whose size did not parse.
        int finalWidth = -1;
        int finalHeight = -1;
        String previewUrl;
        String gifLink = ChatMessageParser.extractGifLink(message.content);
        previewUrl = gifLink;
        // the content carries the size as "w=<width>;h=<height>"
        String[] list = message.content.replace("animated_gif:{{","").replace("}}","").split(";");
        if(list.length>0){
          try{
            // Taking the format above, "w=320;h=240" splits into "w=320" and "h=240", giving width
            // 320 and height 240. A piece that is not a number prints its exception and leaves
            // that side at -1.
            finalWidth =  Integer.parseInt(list[0].replace("w=",""));
          }catch (Exception e){
            e.printStackTrace();
          }

        }
          // The same split is repeated, and index 1 holds the height.
          list = message.content.replace("animated_gif:{{","").replace("}}","").split(";");
          if(list.length>1){
              try{
                  finalHeight =  Integer.parseInt(list[1].replace("h=",""));
              }catch (Exception e){
                  e.printStackTrace();
              }

          }
          GlideTaskParams glideTaskParams = new GlideTaskParams<>(previewImage, previewUrl);
          // A size goes onto the load only when both sides parsed, so a half-parsed size is never
          // applied.
          if (finalWidth != -1 && finalHeight!=-1){
              glideTaskParams.setWidth(finalWidth);
              glideTaskParams.setHeight(finalHeight);
          }

          glideTaskParams.setPlaceholder(Color.LTGRAY);
          glideTaskParams.setListener(new ShimmerLoadListener(previewImage, shimmerContainer, dummyPreview));
          // Loads here use the application-wide context from AppContextHolder, not the holder's
          // context field.
          AppUtils.loadTenorImage(AppContextHolder.getInstance().context, glideTaskParams);
      }else if(ChatMessageUtils.isFileMessageText( message.content)) {
          // Clips drawing to the view's outline, so a background shape's corners also cut the
          // image.
          previewImage.setClipToOutline(true);
          final StoragePermissionRequester storagePermissionRequester = StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context);
          if (storagePermissionRequester.isGranted()) {
              previewImage.setVisibility(View.GONE);
              ChatStickers.logger.debug("handleImagePreview te content " + message.content);
              // Only incoming messages whose local file already exists are loaded. For outgoing
              // messages or a missing file, the preview stays hidden and nothing is loaded.
              if (!ChatMessageUtils.isOutgoingFileMessage(message)) {
                  // Concatenating onto the literal turns a null filePath into the text "null"
                  // instead of throwing, and File.exists then reports false.
                  String str2LocalUrl = "" + message.filePath;
                  File localFile = new File(str2LocalUrl);
                  if (localFile.exists()) {
                      GlideTaskParams glideTaskParams = new GlideTaskParams<>(previewImage, str2LocalUrl);

                      glideTaskParams.setPlaceholder(Color.LTGRAY);
                      glideTaskParams.setListener(new ShimmerStateListener(previewImage, shimmerContainer, dummyPreview));
                      AppUtils.loadTenorImage(AppContextHolder.getInstance().context, glideTaskParams);
                  }
              }

          } else {
              // Without permission the shimmer is hidden and the preview shows a tile with the
              // permission-missing text in capitals, colored by ChatColorPicker from that text.
              shimmerContainer.setVisibility(View.GONE);
              dummyPreview.setVisibility(View.GONE);
              previewImage.setVisibility(View.VISIBLE);
              final String text = ChatMessageUtils.getResourceString(R.string.storagePermissionMissing);
              final ChatColorPicker chatColorPicker = ChatColorPicker.getInstance();
              final com.amulyakhare.textdrawable.TextDrawable.Builder builder = (com.amulyakhare.textdrawable.TextDrawable.Builder) com.amulyakhare.textdrawable.TextDrawable.builder();
              // 36 matches the fontSize the Document branch sets when permission is
              // missing.
              builder.fontSize(36);
              previewImage.setImageDrawable(builder.buildRect(text.toUpperCase(), chatColorPicker.pickColor(text)));
          }
      }
    }
    else if (message.mimeType == MimeType.Sticker) {
        // The sticker is fetched as a bitmap from the link in the content. The loader animation
        // serves as placeholder, and the fetched data is cached on disk before decoding.
        String stickerText = message.content;
        HashMap<String, Integer> internetStickers = ChatStickers.StickerMap.stickerIds;
        previewImage.setVisibility(View.GONE);
        shimmerContainer.setVisibility(View.VISIBLE);
        dummyPreview.setVisibility(View.VISIBLE);
        String previewUrl = ChatMessageParser.extractStickerLink(stickerText);
        com.bumptech.glide.RequestBuilder request = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).asBitmap().load(previewUrl)
                .placeholder(R.drawable.loader_animation)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA))
                .listener(new ShimmerRequestListener(previewImage, shimmerContainer, dummyPreview));
        request.into(new GlideImageTarget(previewImage, previewImage));
    }
    else if (message.mimeType == MimeType.Image ||
      message.mimeType == MimeType.Video)
    {
      // Image and video previews are left entirely to ChatMessageUtils.showImagePreview.
      ChatMessageUtils.showImagePreview(message, previewImage);
    }
    else if (message.mimeType == MimeType.Location) {
        // Parsed coordinates become a static map request of 240x180 at zoom 14 with a red marker.
        // When parsing gives null, uri stays null and is passed to the load as it is.
        final LatLng latLng = ChatMessageParser.parseLocation(message.content);
        Uri uri = null;
        if(latLng!=null) {
            uri = Uri.parse("https://maps.googleapis.com/maps/api/staticmap?zoom=14&size=240x180&markers=size:mid|color:red|"
                    + latLng.latitude + "," + latLng.longitude + "&sensor=false");
        }
        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).asBitmap().load(uri);
        com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions transformation = new com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions();
        // The map fades in over the old content, and its downloaded data is cached on disk.
        transformation.crossFade();
        ((com.bumptech.glide.RequestBuilder) request.transition(transformation).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)).into(previewImage);
    }
    else if (message.mimeType == MimeType.LocationRequest) {
        // Location requests show a fixed icon, and nothing is loaded.
        previewImage.setImageResource(R.drawable.ic_ask_location);
    }
    else if(message.mimeType == MimeType.CallRejectSticker){
        // The text between "sticker_file{{" and "}}" is looked up in the sticker map, so
        // "sticker_file{{smile}}" looks up "smile". An unknown name leaves id at 0, and that 0 is
        // loaded with the broken-file drawable set as the error image.
        String stickerText = message.content;
        ImageView imageView = previewImage;
        int id = 0;
        final HashMap<String, Integer> internetStickers = ChatStickers.StickerMap.stickerIds;
        final String str2 = stickerText.replace("sticker_file{{", "").replace("}}", "");
        final HashMap<String, Integer> stickerMap = ChatStickers.StickerMap.stickerIds;
        if (stickerMap.containsKey(str2)) {
            id = stickerMap.get(str2);
        }
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).asBitmap().load(id)
                .error(R.drawable.ic_broken_file))
                .into(imageView);
    }else if(message.mimeType == MimeType.StaticSticker){
        String stickerText = message.content;
        ImageView previewImage = this.previewImage;
        final HashMap<String, Integer> internetStickers = ChatStickers.StickerMap.stickerIds;
        // The name inside "static_sticker:{{" and "}}" is mapped to a drawable through
        // BurnIconMap, with R.drawable.b0 as the error image.
        int iconResId = BurnIconMap.getIconResId(stickerText.replace("static_sticker:{{", "").replace("}}", ""));
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).load(iconResId)
                .error(R.drawable.b0))
                .into(previewImage);
    }
    else if (message.mimeType == MimeType.Document) {
      // Documents get a text tile instead of a picture. It shows the upper-cased file extension at
      // font size 48 when storage permission is granted, or the permission-missing text at 36
      // otherwise.
      final ImageView previewImage = this.previewImage;
      final StoragePermissionRequester storagePermissionRequester = StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context);
      final String fileExtension;
      int fontSize;
      if (storagePermissionRequester.isGranted()) {
        fileExtension = ChatMessageUtils.extractFileExtension(message.content);
        fontSize = 48;
      }
      else {
        fileExtension = ChatMessageUtils.getResourceString(R.string.storagePermissionMissing);
        fontSize = 36;
      }
      // The tile takes the bubble-width dimension and a height of 128, and the preview's
      // LayoutParams are changed to match. These stay until the next bind restores the saved size.
      final int bubbleWidth = AppContextHolder.getInstance().context.getResources().getDimensionPixelSize(R.dimen.imageWidthChatBubble);
      final ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
      layoutParams.height = 128;
      layoutParams.width = bubbleWidth;
      previewImage.setLayoutParams(layoutParams);
      final ChatColorPicker chatColorPicker = ChatColorPicker.getInstance();
      final com.amulyakhare.textdrawable.TextDrawable.Builder textDrawableBuilder = (com.amulyakhare.textdrawable.TextDrawable.Builder) com.amulyakhare.textdrawable.TextDrawable.builder();
      textDrawableBuilder.width(bubbleWidth);
      textDrawableBuilder.height(128);
      textDrawableBuilder.fontSize(fontSize);
      previewImage.setImageDrawable(textDrawableBuilder.buildRect(fileExtension.toUpperCase(), chatColorPicker.pickColor(fileExtension)));
    }


    // Listeners are replaced on every bind so they hold the current message, not the one the
    // recycled row showed before.
    previewImage.setOnClickListener(new AttachmentClickListener(this, message));
    previewImage.setOnLongClickListener(new ImagePreviewLongClickListener(message));
    forwardButton.setOnClickListener(new ForwardMessageClickListener(this, message));
    // With the retry button or progress bar visible, a video dims its play button with a gray
    // multiply filter, and an image or document preview gets a translucent black overlay. Other
    // types keep whatever filter the view already had.
    if (retryButton.getVisibility() == View.VISIBLE || progressBar2.getVisibility() == View.VISIBLE) {
      if(message.mimeType == MimeType.Video){
        playButton.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
      }else if(message.mimeType == MimeType.Image||message.mimeType == MimeType.Document){
        previewImage.setColorFilter(0x99000000);
      }
    }
    else {
      // A fully transparent filter color undoes the dimming a recycled row may still carry from an
      // earlier message.
      if(message.mimeType == MimeType.Video){
        playButton.setColorFilter(0);
      }else if(message.mimeType == MimeType.Image||message.mimeType == MimeType.Document){
        previewImage.setColorFilter(0);
      }
    }

    // While the item id is in PlaylistState.pendingItems, the indicator fades to transparent over
    // 500 ms. Otherwise any running fade is cancelled and the indicator is made fully opaque
    // again, which matters after a recycled row has faded.
    if (smokeIndicator != null){
      final String item = message.itemId;
      if (PlaylistState.pendingItems.contains(item)) {
        smokeIndicator.animate().alpha(0).setDuration(500).start();
      } else {
        smokeIndicator.animate().cancel();
        smokeIndicator.setAlpha(1f);
      }
    }


  }
}
