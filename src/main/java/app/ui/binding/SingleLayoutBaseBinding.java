/*
 * Abstract binding parent with no view fields; its constructor forwards the binding component,
 * root and field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBaseBinding extends ViewDataBinding {
  public SingleLayoutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
