/*
 * Abstract binding base for an edit-profile style layout. Its constructor receives 23 views plus
 * the binding component, root and local field count, and forwards the last three to
 * ViewDataBinding. It exposes the root LinearLayout through the public final layoutRoot field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class EditProfileBaseBinding extends ViewDataBinding {
    /**
     * All view parameters are positional, so a subclass must match this order exactly. layoutRoot
     * is the fourteenth view argument, after tvInputPhone and before tvEmailTitle. A wrong order
     * fails to compile only where the types differ; two swapped TextViews would compile.
     */
    public EditProfileBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                  final TextView addPhoneTitle,
                                  final TextView addPhoneSubTitle,
                                  final FloatingActionButton btnCheck,
                                  final TextInputEditText inputName,
                                  final RoundedImageView ivProfileIcon,
                                  final TextView llProfileImagePlaceholder,
                                  final TextView tvChange,
                                  final RelativeLayout rlProfileImage,
                                  final ImageView tvPenIcon,
                                  final TextView tvProfileImage,
                                  final LinearLayout llCommendBar,
                                  final TextView tvPhoneNumberTitle,
                                  final TextView tvInputPhone,
                                  final LinearLayout layoutRoot,
                                  final TextView tvEmailTitle,
                                  final TextView tvEmail,
                                  final TextView tvGenderTitle,
                                  final LinearLayout layoutGender,
                                  final TextView tvGender,
                                  final TextView tvBirthdayTitle,
                                  final TextView tvBirth,
                                  final TextView tvLocationTitle,
                                  final TextView tvBpTitle) {
        // localFieldCount is forwarded unchanged. It is the number of observable local fields
        // ViewDataBinding tracks for the subclass, and the subclasses shown here pass 0.
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
    }
    // views
    public final LinearLayout layoutRoot;
}
