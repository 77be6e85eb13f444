package al.jamil.suvo.alphabetindex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.alphabet.LayoutIds;
import app.alphabet.binding.AlphabetIndexListBindingImpl;
import app.alphabet.binding.AlphabetIndexSingleItemBindingImpl;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDataBinderMappers() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for an unknown id, so any layout not registered below falls through
    // to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact "_0" root tag is accepted; any other tag throws rather than being
          // bound.
          if ("layout/alphabet_index_list_0".equals(tag)) {
            return new AlphabetIndexListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for alphabet_index_list is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/alphabet_index_single_item_0".equals(tag)) {
            return new AlphabetIndexSingleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for alphabet_index_single_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * Always returns null; for a registered layout it first throws if the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinders(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  // Maps layout resource ids to the local binding index used above.
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    // Indices start at 1 because 0 means not registered.
    layoutIds.put(LayoutIds.alphabet_index_list, 1);
    layoutIds.put(LayoutIds.alphabet_index_single_item, 2);
  }
}
