/*
 * Base fragment that defers loadData until the fragment is visible to the user. It calls loadData
 * from onCreateView when the visibility hint is already set, and from setUserVisibleHint when the
 * fragment becomes visible while resumed.
 */
package ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Load at once when the fragment is already visible as its view is created
        if (getUserVisibleHint()) {
            loadData();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the view path above handles loading. Both paths can fire for one fragment,
        // so loadData may run more than once.
        if (isVisibleToUser && isResumed()) {
            loadData();
        }
    }

    public abstract void loadData();

}
