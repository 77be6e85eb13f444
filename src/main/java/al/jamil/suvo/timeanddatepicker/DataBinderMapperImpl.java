package al.jamil.suvo.timeanddatepicker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.picker.LayoutIds;
import app.picker.binding.DatePickerDialogBindingImpl;
import app.picker.binding.TimePickerDialogBindingImpl;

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
    // Ids missing from layoutIds read as 0 and end in a null result instead of an exception.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; any other tag throws instead of getting a binding.
          if ("layout/date_picker_dialog_layout_0".equals(tag)) {
            return new DatePickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for date_picker_dialog_layout is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/time_picker_dialog_layout_0".equals(tag)) {
            return new TimePickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextHelper.concatWithObject("The tag for time_picker_dialog_layout is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  /**
   * Null or empty views give null; otherwise the result is still null, after throwing on a missing
   * tag for a registered layout.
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
    // 0 is reserved for unregistered ids, so these are numbered from 1.
    layoutIds.put(LayoutIds.date_picker_dialog_layout, 1);
    layoutIds.put(LayoutIds.time_picker_dialog_layout, 2);
  }
}
