package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime
 * (androidx.databinding:databinding-runtime), which no registry serves. Each module's generated
 * DataBinderMapperImpl extends it: it makes the binding for a layout id and the inflated root,
 * and names the mappers of the modules it depends on.
 */
public abstract class DataBinderMapper {

    /** The binding of the layout whose root is view, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The same for a layout with several roots (a merge layout attached to its parent). */
    public abstract ViewDataBinding getDataBinders(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The mappers of the modules that this one depends on; DataBindingUtil asks them too. */
    public List<DataBinderMapper> collectDataBinderMappers() {
        return Collections.emptyList();
    }
}
