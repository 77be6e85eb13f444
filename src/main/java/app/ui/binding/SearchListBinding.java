/*
 * Abstract parent for a search list screen. It receives nine views and keeps five as public final
 * fields, mostly under names that differ from their parameters. The constructor passes the binding
 * component, root and field count to ViewDataBinding first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class SearchListBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final ListView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  public SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, EditText clearSearchFilter, EditText etSearchFilter, LinearLayout llOne,
      RelativeLayout contentLayout, ImageView searchBubbleArrow,
      RoundedImageView ivContactIcon, ListView list,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters map to fields as follows: etSearchFilter to searchInput, contentLayout to
    // imageLayout, ivContactIcon to avatarImage, list to recyclerView, and toolbar to toolbar.
    // clearSearchFilter is not the view stored as searchInput.
    this.searchInput = etSearchFilter;
    this.imageLayout = contentLayout;
    this.avatarImage = ivContactIcon;
    this.recyclerView = list;
    this.toolbar = toolbar;
  }
}
