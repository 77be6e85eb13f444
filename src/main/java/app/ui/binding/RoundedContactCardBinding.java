/*
 * Abstract parent for a rounded contact card. It receives eight views and keeps clMainLayout,
 * name, number and tvCallRate as public final fields, after passing the binding component, root
 * and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class RoundedContactCardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView tvCallRate;

  public RoundedContactCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMainLayout, ImageView ivAppIcon, RoundedImageView ivContactIcon,
      ImageView ivCountryFlag, TextView name, TextView number, TextView tvCallRate,
      TextView tvRate) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each kept field takes the argument of the same name.
    this.clMainLayout = clMainLayout;
    this.name = name;
    this.number = number;
    this.tvCallRate = tvCallRate;
  }
}
