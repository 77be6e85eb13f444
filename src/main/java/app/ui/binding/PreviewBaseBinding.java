/*
 * Base binding that forwards only the binding component, root and local field count to
 * ViewDataBinding, exposing no view fields to callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PreviewBaseBinding extends ViewDataBinding {

    public PreviewBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView removeEmbeddedLayout, ImageView videoIcon, TextView name,
            TextView size) {
        super(bindingComponent, root, localFieldCount);
    }
}
