/*
 * Abstract parent for a card with three text views and a MaterialButton, stored as public final
 * fields under new names once ViewDataBinding has been constructed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class TextButtonCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final MaterialButton actionButton;

  public TextButtonCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactName, TextView contactNumber, TextView contactType,
      MaterialButton recipientsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters map to fields as follows: contactName to titleText, contactNumber to
    // subtitleText, contactType to detailText, and recipientsLabel to actionButton.
    this.titleText = contactName;
    this.subtitleText = contactNumber;
    this.detailText = contactType;
    this.actionButton = recipientsLabel;
  }
}
