package app.chat.media2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dropbox.chooser.android.DbxChooser;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.session.TokenPair;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.kloudtalk.app.R;

import app.chat.sendtasks.MessageSender2;

/**
 * The chat window's media pane (shown in its bottom panel once storage access is granted): a
 * picture from the gallery, a file from the device's storage or a file from Dropbox is sent to the
 * open chat.
 */
public class CallLogPresenter extends Fragment {

    public static final int REQUEST_LOCAL_FILE = 10224;
    public static final int REQUEST_PICTURE = 10225;

    /**
     * The Dropbox app key pair. No key is configured for this build, so Dropbox linking only
     * tells the user so.
     */
    public String appKey = "CHANGE_ME";
    public String appSecret = "CHANGE_ME";

    public DropboxAPI<h.l.b.a.a> dropboxApi;
    public boolean dropboxLinking;
    public DbxChooser chooser = new DbxChooser();
    public int chooserRequestCode = 10226;
    public Object chooserListener = this;

    public ProgressDialog progressDialog;

    /**
     * Gets the path of a copied picture or file under "file_path" and sends it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            String path = msg.getData().getString("file_path");
            if (path != null) {
                MessageSender2.getInstance().sendFile(path);
            }
        }
    };

    public h.l.b.a.a buildDropboxSession() {
        return new h.l.b.a.a(new TokenPair(appKey, appSecret));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_media_fragment, container, false);
        view.findViewById(R.id.pickImage).setOnClickListener(new PickImageClickListener(this));
        view.findViewById(R.id.importLocalFile).setOnClickListener(new LocalFileImportClickListener(this));
        view.findViewById(R.id.dropboxFile).setOnClickListener(new DropboxLinkClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_LOCAL_FILE) {
            String path = data.getStringExtra("RESULT_PATH");
            if (path != null) {
                MessageSender2.getInstance().sendFile(path);
            }
        } else if ((requestCode == REQUEST_PICTURE || requestCode == chooserRequestCode) && data.getData() != null) {
            // The picked content is copied to a file of the app first; the handler sends the copy.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            String name = data.getData().getLastPathSegment();
            String fileName = System.currentTimeMillis() + "_" + (name == null ? "file" : name.replaceAll("[^\\w.-]", "_"));
            Executor.ex(new FileCopyRunnable(this, fileName, data));
        }
    }
}
