package app.chat.sendtasks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import ezvcard.VCard;
import ezvcard.parameter.ImageType;
import ezvcard.property.Photo;

import app.contact.list.ContactItem;

import java.io.ByteArrayOutputStream;

/**
 * Adds the loaded contact photo to the vCard and writes it; writes the vCard without photo otherwise.
 */
public class VCardPhotoTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final VCard card;
    public final ContactItem contact;
    public final VCardExporter exporter;
    private boolean written;

    public VCardPhotoTarget(VCardExporter exporter, VCard card, ContactItem contact) {
        super();
        this.exporter = exporter;
        this.card = card;
        this.contact = contact;
    }

    /**
     * Receives the loaded image, stores its bytes as the card photo, then writes the card. Passing
     * false means the file is also sent.
     */
    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        final Bitmap photo = (Bitmap) resource;
        if (photo != null) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final byte[] bytes = stream.toByteArray();
            card.addPhoto(new Photo(bytes, ImageType.PNG));
            written = true;
            exporter.writeVCard(false, card, contact);
        }
    }

    /**
     * If the photo fails to load, or the load is cleared before it ends, the card is still written
     * and sent once, just without a photo.
     */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onLoadCleared(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (written) {
            return;
        }
        written = true;
        exporter.writeVCard(false, card, contact);
    }
}
