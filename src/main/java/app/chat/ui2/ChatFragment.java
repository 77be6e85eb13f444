/*
 * Shows the chat history in a RecyclerView fed by a CursorLoader over the messages content URI,
 * and turns user input into chat traffic. Text edits enable or disable the send button and send
 * typing-status and sneak-peek packets, while the send button hands a message packet to
 * MessageSender and to the chat area. An attach panel opened with a circular reveal starts
 * document, camera, video and gallery activities after a permission check, and onActivityResult
 * then size-checks or resizes the chosen file and starts an upload. The options menu is rebuilt
 * from chat state and message count and offers calls, clearing and closing the chat. Callbacks
 * reach the activity context through the static ReveChatActivity.instance, and
 * pendingPermissionRequest, revealReady, typing and lastTypingTime carry state from one callback
 * to the next.
 */
package app.chat.ui2;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ChatMenus;
import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.common.AppUtils;
import h.revechat.common.ConfirmationDialog;
import h.revechat.common.FileUtils;
import chat.message.AckMessage;
import chat.message.BodyMessage;
import chat.message.StatusMessage;
import app.transfer.FileUploadTask;
import app.util.text.TextHelper;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.ui.DetailsTransition;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.UIManager;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Displays chat history as a list of messages. Allows user to send text messages and upload files.
 */
public class ChatFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, TextWatcher, View.OnClickListener {

    /**
     * 1 while the live chat is on screen, 0 otherwise (ReveChatActivity reads it).
     */
    public static int isVisible;
    /**
     * Holds the cursor the loader last delivered. updateMessages swaps it in and onLoaderReset
     * drops it, so rows always come from the current loader result.
     */
    public ChatListCursorAdapter adapter;
    public RecyclerView messageList;
    /**
     * Its text drives the send button state, the typing status and the sneak-peek packets through
     * the TextWatcher methods below, and it is cleared after each send.
     */
    public EditText messageInput;
    public LinearLayoutManager layoutManager;
    public Button sendButton;
    public Button startChatButton;
    public LinearLayout revealItems;
    /**
     * The four attach items sit inside revealItems. All of them share this fragment as click
     * listener and are told apart by view id in onClick.
     */
    public LinearLayout attachDocumentLayout;
    public LinearLayout attachCameraLayout;
    public LinearLayout recordVideoLayout;
    public LinearLayout attachGalleryLayout;
    public LinearLayout sendLayout;
    public LinearLayout startChatLayout;
    /**
     * Visible only while the attach panel is open. A tap on it closes the panel through onClick.
     */
    public View coverView;
    /**
     * True while the panel is hidden, so the next toggle reveals it. It is set false when the
     * reveal starts and set back to true only in the unreveal animation's end listener, so a
     * toggle during an unreveal starts another unreveal.
     */
    public boolean revealReady = true;
    /**
     * Passed to initLoader in onCreateView. onCreateLoader ignores the id it receives and always
     * builds the message query.
     */
    public int loaderId = 1;// unique identifier for the loader
    public static final int initialMode = 0;
    /**
     * Stamped on every beforeTextChanged. The timer tasks in onTextChanged compare it with their
     * run time to decide whether typing has stopped. It is null until the first edit, and
     * beforeTextChanged always runs before the onTextChanged that schedules a task.
     */
    public Date lastTypingTime = null;
    /**
     * Guards the typing-true status so it goes out once per burst of edits. The timer task resets
     * it after a quiet second.
     */
    public boolean typing = false; // a flag indicating whether the current user is typing or not

    /**
     * Records which action asked for permission: 1 document picker, 2 camera, 3 gallery, 4 the
     * request made when the view is created, 5 video recording.
     */
    public int pendingPermissionRequest;

    /**
     * Opens a chooser for ACTION_GET_CONTENT. The wildcard type lets EXTRA_MIME_TYPES do the
     * filtering, which limits the choice to Word, plain text and PDF. The result returns to
     * onActivityResult with request code 1.
     */
    public final void pickDocument() {
        // let the user pick a document of a supported type
        Intent intent = new Intent();
        intent.setType("*/*");
        String[] mimeTypes = {"application/msword", "text/plain", "application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, getString(StringIds.revechatsdk_file_chooser_instruction_msg)), 1);
    }

    /**
     * Asks a camera app to write a photo to images/captured_image.jpg under app-private files,
     * exposed through a FileProvider URI. The file name is fixed, so every capture targets the
     * same file, and the request-code-2 branch of onActivityResult rebuilds that path to find it.
     */
    public final void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file;
            File path;
            File folder;
            String fileName = "captured_image.jpg";
            path = getContext().getFilesDir();
            folder = new File(path, "images");
            // mkdir returns false when the folder already exists. The result is ignored because
            // only the folder's existence matters.
            folder.mkdir();
            file = new File(folder, fileName);
            // The file must lie under a path the FileProvider for this authority exposes,
            // otherwise getUriForFile throws IllegalArgumentException and the catch below logs it,
            // so no camera opens.
            Uri externalUri = FileProvider.getUriForFile(ReveChatActivity.instance.context, FileUtils.getFileProviderAuthority(ReveChatActivity.instance.context), file);

            // The camera app runs in another process and must write into this private file. Every
            // package that can handle the capture intent therefore gets read and write access to
            // the URI.
            List<ResolveInfo> resolvedIntentActivities = ReveChatActivity.instance.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                ReveChatActivity.instance.context.grantUriPermission(packageName, externalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // setFlags replaces any flags already on the intent with exactly these two grant
            // flags.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, externalUri);
            // Request code 2 routes the result to the captured-image branch of onActivityResult.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            // Any failure, such as getContext returning null after detach, is only logged and no
            // activity starts.
            Log.w("ChatFragment", "Exception:", e);
        }

    }

    /**
     * Same flow as captureImage, but the video goes to videos/captured_video.mp4. It starts with
     * request code 1, so its result goes through the document branch of onActivityResult, where
     * video/mp4 is an accepted MIME type and the 10 MB limit applies.
     */
    private void recordVideo() {
        try {
            Intent mediaIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File path;
            File folder;

            String fileName = "captured_video.mp4";
            path = getContext().getFilesDir();
            folder = new File(path, "videos");
            folder.mkdir();
            File file = new File(folder, fileName);
            Uri externalUri = FileProvider.getUriForFile(ReveChatActivity.instance.context, FileUtils.getFileProviderAuthority(ReveChatActivity.instance.context), file);

            List<ResolveInfo> resolvedIntentActivities = ReveChatActivity.instance.context.getPackageManager().queryIntentActivities(mediaIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                ReveChatActivity.instance.context.grantUriPermission(packageName, externalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            mediaIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, externalUri);
            startActivityForResult(mediaIntent, 1);

        } catch (Exception e) {
            Log.w("ChatFragment", "Exception:", e);
        }
    }

    /**
     * Opens a local file in an external viewer. The MIME type is guessed from the path, the file
     * is exposed through the FileProvider, and the view is started from the activity context.
     */
    public void openDocument(String filePath) {
        Log.d("ChatFragment", "onDocumentClicked");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            Log.d("ChatFragment", "filePath:" + filePath);
            String type;
            // Uses contains rather than endsWith, so ".doc" anywhere in the path, including
            // ".docx", selects application/msword. A path such as notes.pdf.txt matches ".pdf"
            // before ".txt" is checked.
            if (filePath.toString().contains(".doc") || filePath.contains(".docx")) {
                // Word document
                type = "application/msword";
            } else if (filePath.contains(".pdf")) {
                // PDF file
                type = "application/pdf";
            } else if (filePath.contains(".txt")) {
                // Text file
                type = "text/plain";
            } else {
                // Other file
                type = "*/*";
            }


            File newFile = new File(filePath);
            Uri externalUri = FileProvider.getUriForFile(ReveChatActivity.instance.context, FileUtils.getFileProviderAuthority(ReveChatActivity.instance.context), newFile);

            // Each package returned for the intent as built so far, before data and type are set,
            // gets read and write access to the URI.
            List<ResolveInfo> resolvedIntentActivities = ReveChatActivity.instance.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;

                ReveChatActivity.instance.context.grantUriPermission(packageName, externalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The FileProvider URI goes in with the guessed type. Setting both in one call keeps
            // setData from clearing the type.
            intent.setDataAndType(externalUri, type);
            // addFlags keeps the two grant flags set above. setFlags would replace them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ReveChatActivity.instance.context.startActivity(intent);
        } catch (Exception e) {
            // A missing viewer (ActivityNotFoundException) or a provider error is only logged.
            Log.w("ChatFragment", "Exception:", e);
        }
    }

    /**
     * Replaces the container content with ImageViewFragment, passing the message id and path, and
     * animates currentImageView into it as a shared element. currentImageView must already carry a
     * transition name, or addSharedElement throws. The view in the new fragment must use the
     * target name, e.g. id 42 gives myImage_42.
     */
    public void openImageViewer(long id, String filePath, ImageView currentImageView) {
        // The imageViewFragment is used to show the zoomed image
        Fragment imageViewFragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putLong("chat_id", id);
        args.putString("file_path", filePath);
        imageViewFragment.setArguments(args);
        // Set shared element transition
        imageViewFragment.setSharedElementEnterTransition(new DetailsTransition());
        Fade fadeTransition = new Fade();
        Fade mFadeTransition = new Fade();
        imageViewFragment.setEnterTransition(fadeTransition);
        // The exit fade is set on this fragment, so the chat list fades while the image moves into
        // the viewer.
        this.setExitTransition(mFadeTransition);
        imageViewFragment.setSharedElementReturnTransition(new DetailsTransition());

        FragmentManager fragmentManager = ReveChatActivity.instance.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(ResourceIds.container, imageViewFragment, null);

        String transitionName = "myImage_" + id;

        // register the image view as shared element under the target name; a duplicate source or
        // target name throws instead of adding a second pair
        fragmentTransaction.addSharedElement(currentImageView, transitionName);
        // The back stack entry lets Back pop the viewer, run the shared element return transition
        // and bring the chat back.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Declares that this fragment has options menu items. Without it the system calls neither
     * onPrepareOptionsMenu nor onOptionsItemSelected here.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A null data intent carries no URI, so nothing is uploaded.
                if (data == null) {
                    return;
                }
                // Get the Uri of the selected file
                Uri uri = data.getData();
                Log.d("ChatFragment", "File Uri : " + uri);

                // Only the four listed MIME types pass. Any other type, or a null type, shows the
                // invalid-file toast.
                String mimeType = FileUtils.getMimeType(ReveChatActivity.instance.context, uri);
                TextHelper.logDebugPair("mimeType:", mimeType, "ChatFragment");

                if (mimeType != null && (mimeType.equalsIgnoreCase("application/msword") || mimeType.equalsIgnoreCase("text/plain") || mimeType.equalsIgnoreCase("video/mp4") || mimeType.equalsIgnoreCase("application/pdf"))) {

                    // The stream is used only to measure the size. The upload task is given the
                    // URI, not this stream, and try-with-resources closes the stream.
                    try (InputStream input = ReveChatActivity.instance.context.getContentResolver().openInputStream(uri)) {
                        // Works only when the resolver returns a FileInputStream. Otherwise the
                        // ClassCastException lands in the empty catch below, and neither an upload
                        // nor a toast follows.
                        FileChannel fc = ((FileInputStream) input).getChannel();
                        // The division truncates the byte count to
                        // whole megabytes. 10,485,759 bytes gives 9 and is accepted; 10,485,760
                        // gives 10 and is rejected.
                        int fileSize = (int) (fc.size() / (1024 * 1024));
                        Log.d("ChatFragment", "File size is " + fileSize + " MB");

                        if (fileSize < 10) {

                            Context context = ReveChatActivity.instance.context;

                            int flags = FileUploadTask.DEFAULT_FLAG;

                            // With no network only a toast is shown. The file is not queued for
                            // later.
                            if (AppUtils.isNetworkConnected(context)) {
                                // start file upload to server
                                FileUploadTask uploadTask = new FileUploadTask(context, uri, "datafile");
                                // THREAD_POOL_EXECUTOR lets the upload run alongside other
                                // AsyncTasks instead of waiting in the serial queue that plain
                                // execute uses.
                                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ChatUtils.fileServerUrl("/upload", "https://upload.example:8443/upload")});
                            } else {
                                Toast.makeText(context, context.getString(StringIds.revechatsdk_common_no_internet), Toast.LENGTH_LONG).show();
                            }

                        } else {

                            // Passes the string resource id straight to the makeText overload that
                            // resolves it.
                            Toast.makeText(ReveChatActivity.instance.context, StringIds.revechatsdk_large_file, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {

                    }
                } else {

                    Toast.makeText(ReveChatActivity.instance.context, getString(StringIds.revechatsdk_invalid_file), Toast.LENGTH_LONG).show();

                }

            }
            // Request codes are distinct, so at most one of these separate if blocks runs for a
            // given result.
            if (requestCode == 2) {

                File file;
                File path;
                File folder;
                String fileName = "captured_image.jpg";
                // getFilesDir is per application, so this rebuilds the same file captureImage gave
                // the camera, even though it uses a different context.
                path = ReveChatActivity.instance.context.getFilesDir();
                folder = new File(path, "images");
                folder.mkdir();
                file = new File(folder, fileName);

                String filePath = null;

                // If the camera wrote nothing, filePath stays null and is passed to startUpload as
                // is.
                if (file.exists()) {

                    // resizeImage returns the path of the copy to upload. The original capture is
                    // then deleted so it does not remain in private storage.
                    filePath = ChatUtils.resizeImage(ReveChatActivity.instance.context, file.getPath());
                    file.delete();
                }

                TextHelper.logDebugPair("filePath : ", filePath, "ChatFragment");

                FileUploadTask.startUpload(ReveChatActivity.instance.context, filePath, ChatUtils.fileServerUrl("/upload", "https://upload.example:8443/upload"), "datafile");

            }

            // image picked from gallery
            if (requestCode == 3) {
                // Gallery picks arrive as a MediaStore content URI, which still has to be turned
                // into a file path for resizeImage and the upload.
                Uri selectedImageUri = data.getData();
                Log.d("ChatFragment", "gallery image uri: " + selectedImageUri);

                // resolve the absolute path of the picked image
                Context context = ReveChatActivity.instance.context;
                Cursor cursor = null;
                String filePath;
                try {
                    // Reads the _data column, which holds the file path of a MediaStore row.
                    String[] projection = {"_data"};
                    cursor = context.getContentResolver().query(selectedImageUri, projection, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    // Only the first row is read, since a single ACTION_PICK result names one
                    // image.
                    cursor.moveToFirst();
                    filePath = cursor.getString(columnIndex);
                } finally {
                    // The finally block closes the cursor on every path, including when the column
                    // lookup throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                Log.d("ChatFragment", "Absolute Image Path: " + filePath);

                // compress the file before uploading
                String newFilePath = ChatUtils.resizeImage(ReveChatActivity.instance.context, filePath);
                TextHelper.logDebugPair("Compressed Image Path: ", newFilePath, "ChatFragment");

                FileUploadTask.startUpload(ReveChatActivity.instance.context, newFilePath, ChatUtils.fileServerUrl("/upload", "https://upload.example:8443/upload"), "datafile");

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.sendMessage) {
            final Context context = (ReveChatActivity.instance.context);
            // These checks apply only when the context is a ReveChatActivity. Missing network only
            // shows a snackbar and the send goes on. A pending reconnect shows a snackbar and
            // returns, leaving the text in the input.
            if (context instanceof ReveChatActivity) {
                final ReveChatActivity chatActivity = (ReveChatActivity) context;
                if (!AppUtils.isNetworkConnected(context)) {
                    // check network state
                    chatActivity.showSnackBar(getString(StringIds.revechatsdk_common_no_internet));
                }

                if (chatActivity.reconnectAttempts > 0) {
                    // display the snackbar with message
                    chatActivity.showSnackBar(getString(StringIds.revechatsdk_common_connection_problem));
                    return;
                }
            }

            // The button is enabled only for non-blank text (see onTextChanged), so the trimmed
            // message is normally non-empty here.
            String message = TextHelper.getTrimmedText(messageInput);
            Log.d("ChatFragment", "sending message:" + message);

            Log.d("ChatApi", "proceedToSendMessage");
            Log.d("ChatApi", "chat state:" + ChatSession.INSTANCE.getChatState());

            // In any other chat state nothing is sent, yet the input is still cleared below.
            if ((ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) || (ChatSession.INSTANCE.getChatState() == ChatState.INITIATE)) {
                Log.d("ChatApi", "sending chat message");
                // we are still chatting, so send the message and add contents to main chat layout

                BodyMessage messagePacket = MessageFactory.INSTANCE.createMessagePacket(message, 18);
                MessageSender.INSTANCE.send(messagePacket);

                // After being handed to MessageSender, the packet is shown in the chat area as a
                // visitor message.
                UIManager.INSTANCE.appendMessageFromVisitorToChatArea(messagePacket);
            }
            messageInput.setText("");
        }
        // The cover is visible only while the panel is open, so a tap on it closes the panel.
        if (id == ResourceIds.coverView) {
            toggleRevealMenu();
        }
        if (id == ResourceIds.attachDocument) {
            // Storage permission gates the document picker. When it is missing, request code 1 is
            // used and pendingPermissionRequest 1 marks the action.
            if (androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickDocument();
            } else {
                pendingPermissionRequest = 1;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            toggleRevealMenu();
        }
        if (id == ResourceIds.attachFromCamera) {
            // Photo capture needs both camera and storage. onRequestPermissionsResult acts only
            // when both results are granted.
            if ((androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                captureImage();
            } else {
                pendingPermissionRequest = 2;
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 2);
            }
            toggleRevealMenu();
        }

        if (id == ResourceIds.recordFromCamera) {

            if ((androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                recordVideo();
            } else {
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Video shares request code 2 with photo capture, so only pendingPermissionRequest
                // 5 tells the two apart afterwards.
                pendingPermissionRequest = 5;
                requestPermissions(permissions, 2);
            }
            toggleRevealMenu();
        }

        if (id == ResourceIds.attachFromGallery) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // ACTION_PICK on the external images collection. The result comes back with
                // request code 3.
                Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pictureActionIntent, 3);
            } else {
                pendingPermissionRequest = 3;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            toggleRevealMenu();
        }

        if (id == ResourceIds.startChat) {

            // Replaces this fragment with MainFragment, passing fragment_message 1. The
            // transaction is not added to the back stack, so Back does not return to this chat.
            Fragment fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_message", 1);
            fragment.setArguments(bundle);
            FragmentManager fragmentManager2 = this.getFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
            fragmentTransaction2.replace(ResourceIds.container, fragment, null);
            fragmentTransaction2.commit();

        }
    }

    /**
     * Opens or closes the attach panel with a 400 ms circular reveal centred at (left + right,
     * top) of revealItems. Both animators are built on every call, and revealReady decides which
     * one runs.
     */
    public final void toggleRevealMenu() {

        int x = revealItems.getLeft() + revealItems.getRight();
        int y = revealItems.getTop();

        // radius for the reveal animation
        int hypotenuse = Math.max(revealItems.getWidth(), revealItems.getHeight());

        // Grows from radius 0 to the panel's larger side, e.g. 600 for a 600 x 200 panel.
        Animator revealAnimation = ViewAnimationUtils.createCircularReveal(revealItems, x, y, 0, hypotenuse);
        revealAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        revealAnimation.setDuration(400);

        // Same radius, used as the start of the shrinking animation.
        int hyp2 = Math.max(revealItems.getWidth(), revealItems.getHeight());

        Animator unrevealAnimation = ViewAnimationUtils.createCircularReveal(revealItems, x, y, hyp2, 0);

        if (revealReady) {
            // Made visible before the animation starts, since an invisible view shows no reveal.
            revealItems.setVisibility(View.VISIBLE);
            revealAnimation.start();
            revealReady = false;    // closing the container is now possible

            // The cover appears together with the panel, so a tap outside the panel closes it
            // through onClick.
            coverView.setVisibility(View.VISIBLE);

        } else {

            // Stays visible while it shrinks. Hiding it here would cut the animation off, so the
            // end listener hides it and re-arms revealReady.
            revealItems.setVisibility(View.VISIBLE);
            // hide the container once the animation is done
            unrevealAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    revealItems.setVisibility(View.INVISIBLE);
                    revealReady = true;
                }
            });
            unrevealAnimation.start();

            // The cover is removed at once rather than at the end of the animation.
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.revechatsdk_fragment_chat, container, false);
        // The activity context is cast to AppCompatActivity, and the title is emptied only when an
        // action bar exists.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.instance.context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        revealItems = (LinearLayout) view.findViewById(ResourceIds.reveal_items);
        attachDocumentLayout = (LinearLayout) view.findViewById(ResourceIds.attachDocument);
        attachCameraLayout = (LinearLayout) view.findViewById(ResourceIds.attachFromCamera);
        recordVideoLayout = (LinearLayout) view.findViewById(ResourceIds.recordFromCamera);
        attachGalleryLayout = (LinearLayout) view.findViewById(ResourceIds.attachFromGallery);
        sendLayout = (LinearLayout) view.findViewById(ResourceIds.sendLayout);
        startChatLayout = (LinearLayout) view.findViewById(ResourceIds.startChatLayout);
        // The start-chat row is hidden from the start.
        startChatLayout.setVisibility(View.GONE);
        coverView = view.findViewById(ResourceIds.coverView);

        // default status of container
        revealItems.setVisibility(View.INVISIBLE);

        attachDocumentLayout.setOnClickListener(this);
        attachCameraLayout.setOnClickListener(this);
        recordVideoLayout.setOnClickListener(this);
        attachGalleryLayout.setOnClickListener(this);

        coverView.setOnClickListener(this);

        messageList = (RecyclerView) view.findViewById(ResourceIds.recyclerView);
        layoutManager = new LinearLayoutManager(ReveChatActivity.instance.context);
        messageList.setLayoutManager(layoutManager);

        messageInput = (EditText) view.findViewById(ResourceIds.enterMessage);

        messageInput.addTextChangedListener(this);

        sendButton = (Button) view.findViewById(ResourceIds.sendMessage);
        sendButton.setOnClickListener(this);

        startChatButton = (Button) view.findViewById(ResourceIds.startChat);
        startChatButton.setOnClickListener(this);

        // Half alpha marks the disabled state. onTextChanged switches between 0.5 and 1 along with
        // the enabled flag.
        sendButton.setAlpha(0.5f);
        sendButton.setEnabled(false);

        // Starts with no cursor until onLoadFinished supplies one through updateMessages.
        adapter = new ChatListCursorAdapter(this, null);

        messageList.setAdapter(adapter);

        ReveChatActivity.instance.getSupportLoaderManager().initLoader(loaderId, null, this);

        // Asks for storage up front with pendingPermissionRequest 4. A grant starts nothing,
        // because the storage case in onRequestPermissionsResult acts only for 3 and 1.
        if (androidx.core.content.ContextCompat.checkSelfPermission(ReveChatActivity.instance.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            pendingPermissionRequest = 4;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ChatFragment", "onDestroy");
        final AppCompatActivity chatActivity = (AppCompatActivity) ReveChatActivity.instance.context;
        chatActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        int id = item.getItemId();
        if (id == ResourceIds.action_attach) {
            toggleRevealMenu();
        } else if (id == ResourceIds.action_voice_call) {
            try {
                // The running-call check and the window launch run in doInBackground, off the main
                // thread. When a video call is already running, the item does nothing.
                new AsyncTask() {
                    @Override
                    public Object doInBackground(Object[] objects) {
                        final WebRTCHandler callManager = WebRTCHandler.INSTANCE;
                        if (!callManager.isVideoCallRunning()) {
                            callManager.setCallType("voice");
                            callManager.setCallOriginator(0);
                            // Launch Voice call window
                            UIManager.INSTANCE.showVoiceCallWindow();
                        }
                        return null;
                    }
                }.execute();
            } catch (ActivityNotFoundException activityException) {
                Log.d("Calling a Phone Number", "Call failed" + activityException);
            }
        } else if (id == ResourceIds.action_video_call) {
            try {
                // Same as the voice branch, with call type video.
                new AsyncTask() {
                    @Override
                    public Object doInBackground(Object[] objects) {
                        final WebRTCHandler callManager = WebRTCHandler.INSTANCE;
                        if (!callManager.isVideoCallRunning()) {
                            callManager.setCallType("video");
                            callManager.setCallOriginator(0);
                            // Launch video call window
                            UIManager.INSTANCE.showVideoCallWindow();
                        }
                        return null;
                    }
                }.execute();
            } catch (ActivityNotFoundException activityException) {
                Log.d("Calling a Phone Number", "Call failed" + activityException);
            }
        } else if (id == ResourceIds.action_clear_all) {

            // ALERT MESSAGE AND YES OR NO
            final ConfirmationDialog clearDialog;

            // With messages present, the dialog offers clear and cancel. With none, it shows a
            // no-messages text with OK, and the last constructor flag is false instead of true.
            if (ChatUtils.countMessages(ReveChatActivity.instance.context) != 0) {

                clearDialog = new ConfirmationDialog(
                        ReveChatActivity.instance.context,
                        getString(StringIds.revechatsdk_common_clear_chat) + "?",
                        getString(StringIds.revechatsdk_chat_frag_msg_clear_all_chat), getString(StringIds.revechatsdk_txt_clear),
                        getString(StringIds.revechatsdk_common_cancel), true
                );
            } else {
                clearDialog = new ConfirmationDialog(
                        ReveChatActivity.instance.context,
                        getString(StringIds.revechatsdk_common_clear_chat) + "?",
                        getString(StringIds.revechatsdk_chat_frag_no_text_clear_messages), getString(StringIds.revechatsdk_txt_clear),
                        getString(StringIds.revechatsdk_common_btn_ok), false
                );
            }

            // Yes deletes every row at the messages URI, since no selection is given, and with no
            // messages it deletes nothing. Invalidating the menu then makes onPrepareOptionsMenu
            // count zero messages and show the close menu.
            clearDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Context context = ReveChatActivity.instance.context;
                    int delete = context.getContentResolver().delete(AppIconNotification.getMessagesUri(context), null, null);
                    TextHelper.logDebugWithInt("all chats deleted :", delete, "ChatUtils");

                    final AppCompatActivity chatActivity = (AppCompatActivity) ReveChatActivity.instance.context;
                    chatActivity.supportInvalidateOptionsMenu();
                    clearDialog.dismiss();
                }
            });

            clearDialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearDialog.dismiss();
                }
            });

            clearDialog.show();
        } else if (id == ResourceIds.action_close) {

            // ALERT MESSAGE AND YES OR NO
            final ConfirmationDialog closeDialog;
            // The close dialog pairs OK with cancel. Only OK ends the chat.
            closeDialog = new ConfirmationDialog(
                    ReveChatActivity.instance.context,
                    getString(StringIds.revechatsdk_common_close_chat) + "?",
                    getString(StringIds.revechatsdk_msg_close_chat), getString(StringIds.revechatsdk_common_btn_ok),
                    getString(StringIds.revechatsdk_common_cancel), true
            );

            // Yes stores a local you-left notice, marks the chat as closed by the user, and ends
            // the session with a terminate request while chatting or a local clear otherwise. It
            // then removes the stored session id and shows the feedback form.
            closeDialog.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("ChatFragment", new StringBuilder().append("yes click,").append("chat state:").append(ChatSession.INSTANCE.getChatState()).toString());
                    try {
                        // A failure to store the notice is logged and does not stop the close.
                        OutgoingMessage outgoingMessage = new OutgoingMessage(getString(StringIds.revechatsdk_you_left_chat), System.currentTimeMillis(), 4);
                        ChatUtils.insertMessage(ReveChatActivity.instance.context, outgoingMessage);
                    } catch (Exception e) {
                        Log.w("ChatFragment", "Exception:", e);
                    }

                    final ReveChatActivity chatActivity = (ReveChatActivity) ReveChatActivity.instance.context;
                    // Set before the terminate request is sent.
                    chatActivity.chatClosedManually = true;

                    Log.d("ChatApi", "proceedToCloseChat");

                    if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {   // chatting
                        Log.d("ChatApi", "ChatState:Chatting");

                        // we are currently chatting. so close the chat
                        AckMessage ackMessage = MessageFactory.INSTANCE.createChatSessionRequestPacket("terminate");
                        MessageSender.INSTANCE.send(ackMessage);
                    } else {
                        AppIconNotification.clearSession();
                    }


                    // clear the stored visitor session id
                    final Context context = AppIconNotification.appContext;
                    // putString with null removes the key, so a later read gets its default.
                    SharedPreferences prefs = context.getSharedPreferences("chat_preferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("visitor_session_id", null);
                    // commit writes synchronously on the calling thread and returns whether it
                    // succeeded. The result is ignored here.
                    editor.commit();


                    closeDialog.dismiss();
                    // The dialog is dismissed before the feedback form is shown.
                    UIManager.INSTANCE.showFeedBackForm();
                }
            });

            closeDialog.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog.dismiss();
                }
            });

            closeDialog.show();

        }
        // Fragment's default returns false, so even items handled above are reported as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Log.d("ChatFragment", "onPrepareOptionsMenu");
        // Clearing drops items added by the activity or earlier passes, so this fragment decides
        // the whole menu.
        menu.clear();
        if (ChatSession.INSTANCE.getChatState() != ChatState.FEEDBACK) {

            // can't clear chat, when feedback chat state running
            if (ChatUtils.countMessages(ReveChatActivity.instance.context) > 0) {
                ReveChatActivity.instance.getMenuInflater().inflate(ChatMenus.revechatsdk_menu_chat, menu);

                ClientInfo clientInfo = ClientInfo.INSTANCE;

                // Call items appear only for package ids 3 and 4, each further gated by its own
                // flag. E.g. id 2 hides both, and id 3 with voice enabled and video disabled shows
                // only voice.
                if (clientInfo.getPackageId() != 3 && clientInfo.getPackageId() != 4) {
                    menu.findItem(ResourceIds.action_voice_call).setVisible(false);
                    menu.findItem(ResourceIds.action_video_call).setVisible(false);

                } else {

                    if (clientInfo.isVoiceEnabled()) {
                        menu.findItem(ResourceIds.action_voice_call).setVisible(true);

                    } else {

                        menu.findItem(ResourceIds.action_voice_call).setVisible(false);
                    }
                    if (clientInfo.isVideoEnabled()) {
                        menu.findItem(ResourceIds.action_video_call).setVisible(true);

                    } else {
                        menu.findItem(ResourceIds.action_video_call).setVisible(false);
                    }
                }
            } else {
                ReveChatActivity.instance.getMenuInflater().inflate(ChatMenus.revechatsdk_menu_close, menu);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length >= 1) {
            if (pendingPermissionRequest == 2 || pendingPermissionRequest == 5) {
                // grantResults follows the order of the requested permissions. A denial of either
                // one leaves the action undone, with no message.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingPermissionRequest == 5) {
                        recordVideo();
                    } else {
                        captureImage();
                    }
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                switch (permissions[0]) {
                    case Manifest.permission.CAMERA:
                        pickDocument();
                        break;

                    // pendingPermissionRequest 3 reopens the gallery picker and 1 the document
                    // picker. Any other value falls through with no action.
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (pendingPermissionRequest == 3) {
                            Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pictureActionIntent, 3);
                        } else if (pendingPermissionRequest == 1) {
                            pickDocument();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is static, so it reflects whichever ChatFragment resumed or paused last.
        isVisible = 1;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause runs.
        isVisible = 0;
        super.onPause();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // Every new cursor from the loader, including one delivered after a content change, goes
        // through updateMessages.
        updateMessages(c);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {

        final Context context = ReveChatActivity.instance.context;
        // The account id is placed between quotes in the selection, e.g. abc gives
        // account_id='abc'. No selection arguments are used.
        return new CursorLoader(context, AppIconNotification.getMessagesUri(context), null, TextHelper.appendTwoStrings(TextHelper.newBuilderWithString("account_id='"), AppIconNotification.session.accountId, "'"), null, "_id asc");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference, so it no longer points at the cursor the loader is
        // releasing. The adapter is not notified.
        if (adapter.cursor != null) {
            adapter.cursor = null;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only logs. The work happens in the two callbacks around it.
        Log.i("ChatFragment", "afterTextChanged");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        Log.i("ChatFragment", "beforeTextChanged");

        lastTypingTime = new Date();
        if (!typing) {
            if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
                StatusMessage statusMessage = MessageFactory.INSTANCE.createTypingMessage("true");
                MessageSender.INSTANCE.send(statusMessage);
            }
            typing = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("ChatFragment", "onTextChanged");
        // Trimming makes whitespace-only input count as empty, e.g. three spaces keep the button
        // disabled at half alpha.
        if (s.toString().trim().length() == 0) {
            sendButton.setEnabled(false);
            sendButton.setAlpha(0.5f);
        } else {
            sendButton.setEnabled(true);
            sendButton.setAlpha(1f);
        }

        // delay one second for typing notification
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Date now = new Date();
                if (lastTypingTime.getTime() + 1000 <= now.getTime()) {
                    Log.i("ChatFragment", "typing finished!!!");
                    if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
                        StatusMessage statusMessage = MessageFactory.INSTANCE.createTypingMessage("false");
                        MessageSender.INSTANCE.send(statusMessage);
                    }
                    typing = false;
                }
            }
        }, 1000);

        //
        // sneak peak
        //
        String message = messageInput.getText().toString().trim();
        Log.d("ChatApi", "proceedToSendMessage");
        Log.d("ChatApi", new StringBuilder().append("chat state:").append(ChatSession.INSTANCE.getChatState()).toString());
        // Same states as a real send. The whole trimmed text goes out with type argument 777
        // instead of 18, including an empty string when the field has been cleared.
        if ((ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) || (ChatSession.INSTANCE.getChatState() == ChatState.INITIATE)) {
            Log.d("ChatApi", "sending sneak peak message");
            // we are still chatting, so send sneak peek message

            BodyMessage messagePacket = MessageFactory.INSTANCE.createMessagePacket(message, 777);
            MessageSender.INSTANCE.send(messagePacket);
        }
    }

    /**
     * Scrolls to the last row when the cursor has rows, then swaps the cursor into the adapter
     * only if it differs from the current one. E.g. 25 rows scroll to position 24. A null cursor
     * is stored but triggers no refresh.
     */
    public void updateMessages(Cursor c) {

        Log.i("ChatFragment", "onLoadFinished");

        if (c != null && c.getCount() != 0) {
            Log.i("ChatFragment", TextHelper.newBuilderWithString("scroll to bottom,data count:").append(c.getCount()).toString());
            layoutManager.scrollToPosition(c.getCount() - 1);
        }

        // Comparing references skips a refresh when the loader redelivers the same cursor.
        if (adapter.cursor != c) {

            adapter.cursor = c;
            if (c != null) {

                adapter.notifyDataSetChanged();
            }
        }
    }
}
