/*
 * Finishes a contact share once the image loader settles the contact photo. On success the bitmap
 * is PNG-encoded into the vCard, and on clear or failure the card is sent as it is. Every path
 * that sends dismisses the progress dialog and calls saveContactCard with the stored share flag,
 * card and listener. The sent flag turns a clear or failure that follows a send into a no-op.
 */
package app.chat.supportive;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.ContactShareActivity;

import ezvcard.VCard;
import ezvcard.parameter.ImageType;
import ezvcard.property.Photo;

import app.core.main.phonebook.ContactKey;

import java.io.ByteArrayOutputStream;

/**
 * Image-load target that adds the loaded photo to the vCard before sending it. The other callbacks
 * send the card as it is.
 */
public class ContactPhotoTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final ContactShareActivity activity;
    public final ProgressDialog dialog;
    public final boolean isShare;
    public final VCard card;
    public final ContactKey listener;
    /**
     * Set just before each saveContactCard call and read only in onLoadCleared.
     */
    private boolean sent;

    public ContactPhotoTarget(ContactShareActivity activity,
                              ProgressDialog dialog,
                              boolean isShare,
                              VCard card,
                              ContactKey listener) {

        this.activity = activity;
        this.dialog = dialog;
        this.isShare = isShare;
        this.card = card;
        this.listener = listener;

    }


    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {

        Bitmap bitmap = (Bitmap) resource;

        // A null bitmap does nothing here, and the card waits for a later clear or failure
        // callback.
        if (bitmap != null) {

            ByteArrayOutputStream byteArrayOStr = new ByteArrayOutputStream();
            // The quality value 100 has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOStr);
            byte[] bytes = byteArrayOStr.toByteArray();
            card.addPhoto(new Photo(bytes, ImageType.PNG));
            // The dialog is dismissed before saveContactCard in every callback.
            dialog.dismiss();
            // Marked before saving, so a later onLoadCleared from the loader does not send the
            // card a second time.
            sent = true;
            activity.saveContactCard(isShare, card, listener);

        }

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (sent) {
            return;
        }
        sent = true;
        dialog.dismiss();
        activity.saveContactCard(isShare, card, listener);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Failure takes the clear path, so it also sends the card without a photo unless one was
        // already sent.
        onLoadCleared(errorDrawable);
    }

}
