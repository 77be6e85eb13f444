/*
 * Abstract parent for link preview bindings: its constructor takes a binding component, a root, an
 * observable field count and five views, and passes the first three to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LinkPreviewLayoutBinding extends ViewDataBinding {
  public LinkPreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView linkPreviewDescription, ImageView linkPreviewImage, TextView linkPreviewTitle,
      TextView linkPreviewUrl, LinearLayout otherLinkPreview) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
