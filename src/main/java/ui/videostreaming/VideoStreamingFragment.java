/*
 * A fragment that only inflates fragment_video_streaming through data binding, keeps the binding
 * as MeetingJoinBinding and returns its root as the view. onCreate adds nothing to the default.
 */
package ui.videostreaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import androidx.databinding.DataBindingUtil;

import app.ui.binding.MeetingJoinBinding;

public final class VideoStreamingFragment extends Fragment {

    public MeetingJoinBinding fragmentVideoStreamingBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        fragmentVideoStreamingBinding = (MeetingJoinBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_streaming, container, false);

        return fragmentVideoStreamingBinding.getRoot();
    }

}
