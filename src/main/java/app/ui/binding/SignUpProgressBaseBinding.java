/*
 * Abstract parent for a sign-up progress screen that keeps a button, a progress layout and an info
 * text as public final fields. Each field is set once from the same-named constructor argument
 * after ViewDataBinding is constructed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SignUpProgressBaseBinding extends ViewDataBinding {
  @NonNull
  public final Button signUpButton;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progressInfoText;

  public SignUpProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button signUpButton, LinearLayout progressLayout, TextView progressInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpButton = signUpButton;
    this.progressLayout = progressLayout;
    this.progressInfoText = progressInfoText;
  }
}
