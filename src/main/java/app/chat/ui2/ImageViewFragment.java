/*
 * Shows one chat image full screen, with a black action bar and status bar, and restores the theme
 * colors when detached. The arguments carry a chat_id, which also names the shared-element
 * transition, and a file_path. Without a chat_id the fragment pops itself off the back stack.
 */
package app.chat.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.resources2.Colors;
import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;

import java.io.File;

public class ImageViewFragment extends Fragment {

    public ImageView chatPicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_image_view, container, false);
        chatPicView = view.findViewById(ResourceIds.chatPic);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {

            actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            actionBar.setTitle("");
        }

        Window window = getActivity().getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.addFlags(flags);

        window.setStatusBarColor(Color.BLACK);

        // -1 is the default for a missing argument and means there is nothing to show.
        long chatId = getArguments().getLong("chat_id", -1);

        Log.d("ImageViewFragment", "chatId:" + chatId);

        if (chatId != -1) {

            // Shared-element transitions pair views by name, so the screen that opens this one
            // must use the same "myImage_" plus id.
            chatPicView.setTransitionName("myImage_" + chatId);

            String filePath = getArguments().getString("file_path");

            Log.d("ImageViewFragment", "showPic");

            File f = new File(filePath);

            // A missing file leaves the view blank. An existing one is decoded downsampled by a
            // power of two to no smaller than the screen size.
            if (f.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
                int reqWidth = getResources().getDisplayMetrics().widthPixels;
                int reqHeight = getResources().getDisplayMetrics().heightPixels;
                int sampleSize = 1;
                // Example: a 4000x6000 photo on a 1080x1920 screen. At 1, the halves 2000x3000
                // both fit, so the size becomes 2. At 2, the next halves 1000x1500 fall short, so
                // the image decodes at 2000x3000.
                while (opts.outWidth / (sampleSize * 2) >= reqWidth
                        && opts.outHeight / (sampleSize * 2) >= reqHeight) {
                    sampleSize *= 2;
                }
                opts.inSampleSize = sampleSize;
                opts.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opts);
                chatPicView.setImageBitmap(bitmap);
            }

        } else {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // popBackStack only enqueues the pop, so the inflated view below is still returned and
            // the fragment is removed afterwards.
            fm.popBackStack();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Undoes onCreateView's black bars using the theme's primary and primary-dark colors.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), Colors.revechatsdk_colorPrimary)));
        }

        Window window = getActivity().getWindow();
        int flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        window.addFlags(flags);

        window.setStatusBarColor(ContextCompat.getColor(getActivity(), Colors.revechatsdk_colorPrimaryDark));

    }

}
