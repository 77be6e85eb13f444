/*
 * Keeps final references to the nine views of a photo-capture layout, so callers reach them
 * without lookups. A subclass finds the views and passes them to the constructor. The constructor
 * hands the binding component, root and local field count to ViewDataBinding, then stores each
 * view in its field. No data variables or binding logic are declared here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The ID-card photo screen: the camera panel with its preview and capture button, the captured
 * image, the open-camera, retake and confirm buttons, the status text and the progress bar.
 */
public abstract class CountryDialogFragment extends ViewDataBinding {

    public final ImageView capturedImageView;
    public final MaterialButton processButton;
    public final RelativeLayout cameraLayout;
    public final TextView statusText;
    public final LinearLayout previewFrame;
    public final MaterialButton openCameraButton;
    public final ProgressBar progressBar;
    public final MaterialButton retakeButton;
    public final ImageView captureButton;

    /**
     * Parameter order is the contract with the subclass. Swapping two arguments of the same type,
     * such as the two ImageViews or the three MaterialButtons, still compiles but binds the wrong
     * view to each field.
     */
    public CountryDialogFragment(Object bindingComponent, View root, int localFieldCount,
            ImageView capturedImageView, MaterialButton processButton, RelativeLayout cameraLayout,
            TextView statusText, LinearLayout previewFrame, MaterialButton openCameraButton,
            ProgressBar progressBar, MaterialButton retakeButton, ImageView captureButton) {
        super(bindingComponent, root, localFieldCount);
        this.capturedImageView = capturedImageView;
        this.processButton = processButton;
        this.cameraLayout = cameraLayout;
        this.statusText = statusText;
        this.previewFrame = previewFrame;
        this.openCameraButton = openCameraButton;
        this.progressBar = progressBar;
        this.retakeButton = retakeButton;
        this.captureButton = captureButton;
    }
}
