/*
 * Holds fifteen view references for an attachment popup as public final fields. Each is assigned
 * once from the matching constructor argument after the ViewDataBinding constructor has run. The
 * class binds no data and adds no methods, so rebinding is left to subclasses, and callers reach
 * the views directly through the fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The attachment menu: six attach options (each a row with its icon), the panel that holds
 * them, the pointer under it and the whole popup area around it. Parameters come in the order of
 * the layout's ids.
 */
public abstract class AttachMenuBindingBase extends ViewDataBinding {

    /**
     * Declared as a plain View, so it accepts any view type but exposes only View methods without
     * a cast.
     */
    public final View pointer;
    public final LinearLayout contentView;
    public final ImageView audioButton;
    public final ImageView cameraButton;
    public final ImageView contactButton;
    public final ImageView documentButton;
    public final ImageView galleryButton;
    public final ImageView locationButton;
    public final LinearLayout outsideView;
    /**
     * Each option has both a row field and an icon field, so a caller adding click handling must
     * pick which of the two receives it.
     */
    public final LinearLayout cameraLayout;
    public final LinearLayout galleryLayout;
    public final LinearLayout audioLayout;
    public final LinearLayout contactLayout;
    public final LinearLayout documentLayout;
    public final LinearLayout locationLayout;

    /**
     * No argument is checked for null. A null is stored as is and fails only when a caller uses
     * that field.
     */
    public AttachMenuBindingBase(Object bindingComponent, View root, int localFieldCount,
            View pointer, LinearLayout contentView, ImageView audioButton, ImageView cameraButton,
            ImageView contactButton, ImageView documentButton, ImageView galleryButton,
            ImageView locationButton, LinearLayout outsideView, LinearLayout cameraLayout,
            LinearLayout galleryLayout, LinearLayout audioLayout, LinearLayout contactLayout,
            LinearLayout documentLayout, LinearLayout locationLayout) {
        super(bindingComponent, root, localFieldCount);
        this.pointer = pointer;
        this.contentView = contentView;
        this.audioButton = audioButton;
        this.cameraButton = cameraButton;
        this.contactButton = contactButton;
        this.documentButton = documentButton;
        this.galleryButton = galleryButton;
        this.locationButton = locationButton;
        this.outsideView = outsideView;
        this.cameraLayout = cameraLayout;
        this.galleryLayout = galleryLayout;
        this.audioLayout = audioLayout;
        this.contactLayout = contactLayout;
        this.documentLayout = documentLayout;
        this.locationLayout = locationLayout;
    }
}
