/*
 * Holds final references to the eleven views of the event form for a concrete binding to supply.
 * The subclass looks up the views and passes them in parameter order. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding, then assigns each view to its
 * field exactly once. Nothing here binds data or attaches listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The event form: title, description and time, the location controls (pick, open and reset the
 * location, the map and the map picker frame) and the close and save buttons.
 */
public abstract class EventFormBaseBinding extends ViewDataBinding {

    public final MaterialButton pickLocationButton;
    public final ImageView openMapButton;
    public final TextInputEditText descriptionInput;
    public final TextView dateText;
    public final LinearLayout eventTimePicker;
    public final TextInputEditText titleInput;
    public final FloatingActionButton saveButton;
    public final ImageView closeButton;
    public final FrameLayout fragmentContainer;
    public final MapView mapView;
    public final ImageView resetLocationButton;

    /**
     * Same-typed parameters must keep this order: the two TextInputEditTexts and the three
     * ImageViews. A swapped pair compiles but binds each field to the wrong view.
     */
    public EventFormBaseBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialButton pickLocationButton, ImageView openMapButton,
            TextInputEditText descriptionInput, TextView dateText, LinearLayout eventTimePicker,
            TextInputEditText titleInput, FloatingActionButton saveButton, ImageView closeButton,
            FrameLayout locationSelectionMap, MapView mapView, ImageView resetLocationButton) {
        super(bindingComponent, root, localFieldCount);
        this.pickLocationButton = pickLocationButton;
        this.openMapButton = openMapButton;
        this.descriptionInput = descriptionInput;
        this.dateText = dateText;
        this.eventTimePicker = eventTimePicker;
        this.titleInput = titleInput;
        this.saveButton = saveButton;
        this.closeButton = closeButton;
        // The FrameLayout comes in as locationSelectionMap but is stored as fragmentContainer, so
        // callers must use that field name to reach the frame.
        this.fragmentContainer = locationSelectionMap;
        this.mapView = mapView;
        this.resetLocationButton = resetLocationButton;
    }
}
