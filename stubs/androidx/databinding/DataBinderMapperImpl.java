package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates into the app module (there is no annotation processor here). DataBindingUtil asks it
 * for every binding: it holds the app's mapper and, through collectDataBinderMappers, the mappers
 * of the libraries, each once, and asks them in turn until one knows the layout.
 */
class DataBinderMapperImpl extends DataBinderMapper {
    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final Set<Class<? extends DataBinderMapper>> mapperClasses = new HashSet<>();

    DataBinderMapperImpl() {
        addMapper(appMapper());
    }

    /**
     * The app module's own mapper, com.elvalio.material.DataBinderMapperImpl. It is looked up by
     * name, so that the runtime also builds while the app's bindings are left out of the build.
     */
    private static DataBinderMapper appMapper() {
        try {
            return (DataBinderMapper) Class.forName("com.elvalio.material.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's DataBinderMapperImpl is missing", e);
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (!mapperClasses.add(mapper.getClass())) {
            return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDataBinderMappers()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinders(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinders(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
