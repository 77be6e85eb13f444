/*
 * Inflates every layout that DataBinderMapperImpl.layoutCodes lists, in a themed context, and
 * collects a failure entry for each layout that throws or yields no binding or root. All failures
 * are reported together in one assertion, so one broken layout does not hide the others.
 */
package com.elvalio.material;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every layout that the binding mapper names inflates with its binding class and its bound views. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyMappedLayoutInflatesWithItsBinding() {
        // The AppTheme wrapper lets layouts resolve the theme attributes they use; the bare
        // application context may not carry them.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        // layoutCodes is read by index with keyAt, and its keys are the layout resource ids.
        for (int i = 0; i < DataBinderMapperImpl.layoutCodes.size(); i++) {
            int layout = DataBinderMapperImpl.layoutCodes.keyAt(i);
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            try {
                // With a null parent and attach false, each layout is inflated on its own and
                // nothing is added to a view tree.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
                if (binding == null || binding.getRoot() == null) {
                    failures.add(name + ": no binding");
                }
            } catch (RuntimeException e) {
                failures.add(name + ": " + e);
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
