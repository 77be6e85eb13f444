/*
 * Holds static helpers for the chat screen. It runs background work on a single shared thread,
 * builds the date and time pickers behind the scheduled-send dialog, routes a contact selection to
 * a one-to-one or group chat, and posts window events on the UI thread of the activity held in
 * currentCallback. It also converts WebRTC ICE candidates and session descriptions to and from
 * JSON, and cuts long text to a prefix that is valid UTF-8. It reads captions, extensions and
 * message kinds out of file, sticker and location messages by their brace-wrapped prefixes.
 * initMediaConfig copies session credentials and compression settings into the static fields of
 * the file-transfer classes, so it has to run before uploads or downloads use them.
 */
package app.chat.message.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.ims.GroupChatCreationActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.sipUtil.ByteArray;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DayPickerGroup;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import ezvcard.VCard;
import ezvcard.property.Email;
import ezvcard.property.Telephone;

import app.fileapi.transfer.CompressorConfig;
import app.fileapi.transfer.FileApiConfig;
import app.fileapi.transfer.FileUploader;
import app.fileapi.transfer.RequestHelper;
import app.chat.message.color.ChatColorPicker;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;
import app.chat.message.ims.window.CallLogItem;
import app.chat.window.ChatWindowCallback;
import app.chat.window.PostEventIndexRunnable;
import app.chat.window.PostEventRunnable;
import chat.callbacks.DateCallback;
import app.chat.message.ims.window.logging.ChatLogger;
import app.chat.timepicker.DateClickListener;
import app.chat.message.ims.window.timepicker.DateConfirmListener;
import app.chat.timepicker.DismissClickListener;
import app.chat.timepicker.FutureDateListener;
import app.chat.timepicker.FutureTimeListener;
import app.chat.timepicker.TimeClickListener;
import app.permission.StoragePermissionRequester;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class ChatMessageUtils {
    /**
     * These are twenty public static flags that start as false; none of this class's methods read
     * or write them.
     */
    public static boolean isFlagA, isFlagB, isFlagC, isFlagD, isFlagE, isFlagF, isFlagG, isFlagH, isFlagI, isFlagJ, isFlagK, isFlagL, isFlagM, isFlagN, isFlagO, isFlagP, isFlagQ, isFlagR, isFlagS, isFlagT;
    /**
     * This is filled lazily by getResourceString when no screen has set it, then reused for every
     * later lookup.
     */
    public static Resources resources;
    /**
     * It is volatile so that the executor created inside ensureExecutor's lock is fully visible to
     * threads that pass the first, unlocked check.
     */
    public static volatile ExecutorService executor;
    /**
     * Events are posted only when this is an AppCompatActivity; when it is null or any other type,
     * postChatEvent and postChatEventWithIndex drop the event without notice.
     */
    public static ChatWindowCallback currentCallback;

    /**
     * Tasks run one at a time, in the order they are submitted, on one worker thread that every
     * caller of this method shares.
     */
    public static void runInBackground(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    /**
     * Double-checked creation: the outer test skips the lock on the usual path, and the inner test
     * stops two racing threads from each making a fresh executor. A shut-down executor is replaced
     * the same way as a missing one.
     */
    public static void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            synchronized (ExecutorService.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    public static void showDatePicker(androidx.appcompat.app.AppCompatActivity appCompatActivity, DatePickerDialog.OnDateSetListener futureDateListener) {
        // The calendar is read once, so the initial selection and the minimum date are the same
        // instant.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = DatePickerDialog.newInstance(futureDateListener, year, month, day);

        // today is the earliest date that can be picked
        dpd.setMinDate(calendar);
        dpd.show(appCompatActivity.getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Builds the scheduled-send dialog. The date listener is constructed with the time text view
     * and the time listener, and the change-date and change-time buttons reopen the matching
     * picker with those same listeners.
     */
    public static void showScheduleDialog(androidx.appcompat.app.AppCompatActivity activity, DateCallback callback) {
        Dialog dialog = new Dialog(activity);
        // Android requires the window feature to be requested before setContentView, so this line
        // has to stay above it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(R.string.send_in_future);

        dialog.setContentView(R.layout.date_picker_dialog);

        TextView dateTextView = dialog.findViewById(R.id.date);
        TextView timeTextView = dialog.findViewById(R.id.time);
        CheckBox sendTimeCheckBox = dialog.findViewById(R.id.is_sending_timestamp_checkbox);

        FutureTimeListener futureTimeListener = new FutureTimeListener(timeTextView);
        FutureDateListener futureDateListener = new FutureDateListener(dateTextView, timeTextView, activity, futureTimeListener);

        dialog.findViewById(R.id.change_date).setOnClickListener(new DateClickListener(activity, futureDateListener));

        dialog.findViewById(R.id.change_time).setOnClickListener(new TimeClickListener(activity, futureTimeListener));

        // The date picker is opened at once, before the dialog itself is shown, so a date is asked
        // for as soon as the dialog appears.
        showDatePicker(activity, futureDateListener);

        // The confirm listener receives the views, the checkbox, the callback and the dialog
        // itself, so it can read what was picked at click time and then close the dialog.
        dialog.findViewById(R.id.confirm).setOnClickListener(new DateConfirmListener(dateTextView, timeTextView, callback, sendTimeCheckBox, dialog));

        dialog.findViewById(R.id.cancel).setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }

    /**
     * Opens on the current hour and minute; the false argument selects a 12-hour clock. It uses
     * the same fragment tag as the date picker.
     */
    public static void showTimePicker(androidx.appcompat.app.AppCompatActivity appCompatActivity, TimePickerDialog.OnTimeSetListener futureTimeListener) {
        Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog tpd = TimePickerDialog.newInstance(futureTimeListener, hour, minute, false);
        tpd.show(appCompatActivity.getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * The explicit throw makes this check run whether or not JVM assertions are enabled.
     */
    public static void assertTrue(boolean conditionMet) {
        if (!conditionMet) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    /**
     * An empty list shows a toast, and a single contact is normalized with the session's country
     * code and sent as a local broadcast to open a one-to-one chat. Two or more contacts open the
     * group-creation screen instead.
     */
    public static void startChatWithContacts(Context context, List<String> contacts) {
        if (contacts.size() == 0) {
            Toast.makeText(context, context.getString(R.string.pleaseSelectOneContact), Toast.LENGTH_LONG).show();
        } else if (contacts.size() == 1) {
            String number = contacts.get(0);
            String normalizedNumber = AppUtils.normalizeNumberCached(number, UserSession.getCountryCode());
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("startims", normalizedNumber);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            Intent intent = new Intent(context, GroupChatCreationActivity.class);
            // toArray returns Object[]; copying into String[].class produces a real String[] for
            // the extra, and a non-String element would throw ArrayStoreException.
            intent.putExtra("KEY_SELECTED_MEMBERS", Arrays.copyOf(contacts.toArray(), contacts.size(), String[].class));
            context.startActivity(intent);
        }
    }

    /**
     * The runnable is posted to the activity's UI thread, so this may be called from any thread.
     */
    public static void postChatEvent(ChatWindowEvent event) {
        if(currentCallback != null && currentCallback instanceof androidx.appcompat.app.AppCompatActivity) {
            ((androidx.appcompat.app.AppCompatActivity)currentCallback).runOnUiThread(new PostEventRunnable(event));
        }
    }

    /**
     * Same as postChatEvent, with the index passed along to the runnable.
     */
    public static void postChatEventWithIndex(ChatWindowEvent event, int index) {
        if(currentCallback != null && currentCallback instanceof androidx.appcompat.app.AppCompatActivity) {
            ((androidx.appcompat.app.AppCompatActivity)currentCallback).runOnUiThread(new PostEventIndexRunnable(event, index));
        }
    }

    public static ArrayList<String> extractUrls(String input) {
        ArrayList<String> result = new ArrayList<String>();

        String regex = "[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)";

        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);

        while (m.find()) {
            String urlStr = m.group();
            result.add(urlStr);
        }
        return result;
    }

    /**
     * Both thresholds use strict greater-than, so a value exactly at a boundary stays in the lower
     * unit. For example, 1536 gives "1.50 KB", 512 gives "0.50 KB", and 1048576 gives "1024.00
     * KB". String.format uses the default locale, so the decimal separator may be a comma.
     */
    public static String formatFileSize(long size) {
        String hrSize = null;

        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);
        double g = (((size / 1024.0) / 1024.0) / 1024.0);

        int binaryDigits = 1024;

        if (size > binaryDigits * binaryDigits * binaryDigits) {
            hrSize = String.format("%.2f GB", g);
        } else if (size > binaryDigits * binaryDigits) {
            hrSize = String.format("%.2f MB", m);
        } else {
            hrSize = String.format("%.2f KB", k);
        }

        return hrSize;
    }

    public static String extractCaption(String encodedFileContent) {
        String caption = "";
        if (encodedFileContent.contains(":::::")) {
            caption = encodedFileContent.substring(encodedFileContent.indexOf(":::::"));

            caption = caption.replace(":::::", "");

            if (caption.contains("remoteCallID")) {
                caption = caption.substring(0, caption.indexOf("remoteCallID"));
                caption = caption.replace("caption", "");
                caption = caption.replace("{{", "");
                caption = caption.replace("}},", "");
            } else {
                caption = caption.replace("sendFILE:{{{", "");
                caption = caption.replace("senderSendFILESender:{{{", "");
                caption = caption.replace("}}}", "");
            }
        }

        return caption;
    }

    public static String extractFileExtension(String fileContent) {

        fileContent = fileContent.replace("sendFILE:{{{", "");
        fileContent = fileContent.replace("}}}", "");

        fileContent = fileContent.replace("senderSendFILESender:{{{", "");
        fileContent = fileContent.replace("}}}", "");

        String url = fileContent.split(":::::")[0];

        if (url.contains(".") == false) {
            return "Unknown";
        } else {
            int indx = url.lastIndexOf('.');

            String ext = url.substring(indx).replace(".", "").toLowerCase();

            return ext;
        }
    }

    /**
     * The JSON keys map as id to sdpMid, label to sdpMLineIndex and candidate to sdp. A missing
     * key or a wrong type throws JSONException.
     */
    public static IceCandidate parseIceCandidate(String iceCandidateStr) throws JSONException {
        JSONObject json = new JSONObject(iceCandidateStr);
        return new IceCandidate(json.getString("id"), json.getInt("label"), json.getString("candidate"));
    }

    /**
     * Expects a JSON array of candidate objects. Each one is turned back into text and parsed by
     * parseIceCandidate; an empty array yields an empty result.
     */
    public static IceCandidate[] parseIceCandidates(String rawConcatenated) throws JSONException {
        JSONArray jsonArray = new JSONArray(rawConcatenated);
        IceCandidate[] iceCandidates = new IceCandidate[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            iceCandidates[i] = parseIceCandidate(jsonArray.getJSONObject(i).toString());
        }
        return iceCandidates;
    }

    /**
     * Writes the same keys parseIceCandidate reads, plus "type":"candidate", which the parser
     * ignores, so the output of this method can be read back by parseIceCandidates.
     */
    public static JSONArray iceCandidatesToJson(IceCandidate[] iceCandidates) {
        ArrayList<JSONObject> iceCandidatesJsons = new ArrayList<>();
        for (IceCandidate candidate : iceCandidates) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", candidate.sdpMid);
            map.put("label", candidate.sdpMLineIndex);
            map.put("candidate", candidate.sdp);
            map.put("type", "candidate");
            JSONObject iceCandidateJson = new JSONObject(map);
            iceCandidatesJsons.add(iceCandidateJson);
        }
        return new JSONArray(iceCandidatesJsons);
    }

    /**
     * This is the single-candidate form of iceCandidatesToJson, with the same keys.
     */
    public static JSONObject iceCandidateToJson(IceCandidate candidate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", candidate.sdpMid);
        map.put("label", candidate.sdpMLineIndex);
        map.put("candidate", candidate.sdp);
        map.put("type", "candidate");
        return new JSONObject(map);
    }

    /**
     * Only offer, answer and pranswer get a "type" entry; any other type leaves the key out, and
     * parseSessionDescription would then throw on getString("type").
     */
    public static JSONObject sessionDescriptionToJson(SessionDescription sessionDescription) {
        HashMap<String, String> map = new HashMap<>();
        String type = null;
        if (sessionDescription.type == SessionDescription.Type.OFFER) {
            type = "offer";
        } else if (sessionDescription.type == SessionDescription.Type.ANSWER) {
            type = "answer";
        } else if (sessionDescription.type == SessionDescription.Type.PRANSWER) {
            type = "pranswer";
        }
        if (type != null) {
            map.put("type", type);
        }
        map.put("sdp", sessionDescription.description);
        return new JSONObject(map);
    }

    /**
     * A type string other than the three known ones falls back to OFFER, and a missing "type" or
     * "sdp" key throws JSONException.
     */
    public static SessionDescription parseSessionDescription(String sessionDescriptionStr) throws JSONException {
        JSONObject json = new JSONObject(sessionDescriptionStr);
        SessionDescription.Type type = SessionDescription.Type.OFFER;
        if (json.getString("type").equals("offer")) {
            type = SessionDescription.Type.OFFER;
        } else if (json.getString("type").equals("answer")) {
            type = SessionDescription.Type.ANSWER;
        } else if (json.getString("type").equals("pranswer")) {
            type = SessionDescription.Type.PRANSWER;
        }
        return new SessionDescription(type, json.getString("sdp"));
    }

    /**
     * Messages over 230 characters that are not file messages are cut to their first 230 bytes, so
     * a file URL is never shortened. Shorter messages come back through ByteArray unchanged.
     */
    public static String truncateMessage(String message) {
        ByteArray byteArray = new ByteArray(message);

        String finalMessage = null;
        if (message.length() > 230 && !message.contains("sendFILE:{{{")) {
            ByteArray byteArray1 = new ByteArray(byteArray.getBytes(), 0, 230);
            finalMessage = byteArray1.toString();
            // With REPORT, an incomplete trailing byte sequence throws instead of being replaced,
            // and that throw is what drives the retry loop. decode(ByteBuffer) resets the decoder
            // on each call, so it can be reused after a failure.
            CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
            utf8Decoder.onMalformedInput(CodingErrorAction.REPORT);
            utf8Decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            // Results of 25 characters or fewer skip the UTF-8 repair and keep the raw cut.
            if (finalMessage.length() > 25) {
                // The loop allows at most 21 decode attempts. A character split after the first of
                // its three bytes needs one retry, and one split after the second byte needs two.
                int iter = 20;
                ByteArray byteArray2 = new ByteArray(byteArray1);
                CharBuffer output = null;
                boolean success = false;
                // drop trailing bytes until the cut prefix decodes as valid UTF-8
                while (!success && iter >= 0) {
                    try {
                        output = utf8Decoder.decode(ByteBuffer.wrap(byteArray2.getBytes()));
                        success = true;
                    } catch (Exception e) {
                        byteArray2.length--;
                        iter--;
                        continue;
                    }
                }
                // When every attempt failed, output is still null and the uncorrected 230-byte cut
                // is returned.
                if (output != null) {
                    finalMessage = output.toString();
                } else {
                    finalMessage = byteArray1.toString();
                }
            } else {
                finalMessage = byteArray1.toString();
            }
        } else {
            finalMessage = byteArray.toString();
        }
        return finalMessage;
    }

    /**
     * Puts one address per line, each followed by a newline; a card with no emails gives "".
     */
    public static String emailsToString(VCard vCard) {
        StringBuilder buffer = new StringBuilder();
        for (Email email : vCard.getEmails()) {
            buffer.append(email.getValue());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Uses the text form of each number, one per line with a trailing newline; a card with no
     * numbers gives "".
     */
    public static String phoneNumbersToString(VCard vCard) {
        StringBuilder buffer = new StringBuilder();
        for (Telephone phone : vCard.getTelephoneNumbers()) {
            buffer.append(phone.getText());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Reads strings through the shared resources field. This method sets the field only while it
     * is null, so whatever Resources is stored first stays in use until some caller replaces it.
     */
    public static String getResourceString(int id) {
        // Set by the first screen; a service or receiver that runs before one reads the
        // application's resources.
        if (resources == null) {
            resources = AppContextHolder.getInstance().context.getResources();
        }
        return resources.getString(id);
    }

    /**
     * Produces a tag such as "@[name=main, id=1]" for log lines.
     */
    public static String currentThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    /**
     * Without storage permission, the view shows an uppercase text placeholder colored from that
     * text. With permission, outgoing items load their stored file path, and incoming items that
     * exist on disk load as a Glide video frame or through ImageUtil. Missing incoming files are
     * passed to ImageUtil with false as the third argument.
     */
    public static void showImagePreview(CallLogItem callLogItem, ImageView imageView) {
        // Clipping to the outline makes the image follow the shape of the view's background.
        imageView.setClipToOutline(true);
        StoragePermissionRequester permissionRequester = StoragePermissionRequester.getInstance(AppContextHolder.getInstance().context);
        if (!permissionRequester.isGranted()) {
            String grantPermissionText = getResourceString(R.string.storagePermissionMissing);
            ChatColorPicker colorPicker = ChatColorPicker.getInstance();
            com.amulyakhare.textdrawable.TextDrawable.Builder builder = (com.amulyakhare.textdrawable.TextDrawable.Builder) com.amulyakhare.textdrawable.TextDrawable.builder();
            builder.fontSize(36);
            imageView.setImageDrawable(builder.buildRect(grantPermissionText.toUpperCase(), colorPicker.getColor(grantPermissionText)));
        } else {
            imageView.setVisibility(View.VISIBLE);
            String fileContent = callLogItem.content;
            ChatLogger.instance.debug("handleImagePreview te content " + fileContent);
            // Both flags come from the content wrapper, type and direction. isIncoming is passed
            // on only for existing files that are not video.
            boolean isOutgoing = isOutgoingFileMessage(callLogItem);
            boolean isIncoming = isIncomingFileMessage(callLogItem);
            if (isOutgoing) {
                fileContent = "" + callLogItem.filePath;
                ImageUtil.setImageInChatBubble(fileContent, imageView, isOutgoing);
            } else {
                fileContent = "" + callLogItem.filePath;
                File imgFile = new File(fileContent);
                if (imgFile.exists()) {
                    if (callLogItem.mimeType == MimeType.Video) {
                        // Glide decodes a frame from the local video file. It crossfades in, crops
                        // to the center, falls back to the broken-file drawable on error, and
                        // loads a version at 20% size first.
                        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(AppContextHolder.getInstance().context).asDrawable().load(imgFile);
                        com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions transitionOptions = new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions();
                        transitionOptions.crossFade();
                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.transition(transitionOptions).centerCrop()).error(R.drawable.ic_file_broken))
                                .thumbnail(0.2f)
                                .into(imageView);

                    } else {
                        ImageUtil.setImageInChatBubble(fileContent, imageView, isIncoming);
                    }
                } else {
                    ImageUtil.setImageInChatBubble(fileContent, imageView, false);
                }
            }
        }
    }

    /**
     * Disables Ion's Conscrypt middleware, turns on its debug logging and clears the app icon
     * badge; a badge error is printed and does not stop setup. The compressor settings, base URL
     * and credentials are copied once into static fields, so later changes to the session are not
     * seen until this method runs again.
     */
    public static void initMediaConfig() {
        com.koushikdutta.ion.conscrypt.ConscryptMiddleware ionSettings = com.koushikdutta.ion.Ion.getDefault(AppContextHolder.getInstance().context).getConscryptMiddleware();
        ionSettings.enable(false);

        com.koushikdutta.ion.Ion ion = com.koushikdutta.ion.Ion.getDefault(AppContextHolder.getInstance().context);
        ion.configure().setLogging("ION_LOG", Log.DEBUG);

        try {
            AppIconNotification.clearBadge(AppContextHolder.getInstance().context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The resulting folder is "<external storage>/<appName>/files/.nomedia/temp"; the mkdirs
        // result is not checked.
        String path_to_nomedia = AppContextHolder.getInstance().appName + File.separator + "files" + File.separator + ".nomedia"
                + File.separator + "temp";

        File appSpecificTempFolderLocalFilePath = new File(Environment.getExternalStorageDirectory(), path_to_nomedia);
        if (!appSpecificTempFolderLocalFilePath.exists()) {
            appSpecificTempFolderLocalFilePath.mkdirs();
        }
        String appSpecificTempFolderLocalFilePathAbsoluteName = appSpecificTempFolderLocalFilePath.getAbsolutePath();

        CompressorConfig configCompressor = new CompressorConfig();
        configCompressor.outputDir = appSpecificTempFolderLocalFilePathAbsoluteName;
        configCompressor.enabled = RequestQueueHolder.compressionEnabled;
        configCompressor.maxFileSize = 1024;
        final int quality = 80;
        // Math.max keeps the image quality at 50 or above; with 80 the value stays 80.
        configCompressor.imageQuality = Math.max(quality, 50);
        configCompressor.videoQuality = VideoQuality.MEDIUM;

        final String baseUrl = DialerService.baseUrl;
        final String authAccount = UserSession.getUserId();
        final String authPassword = UserSession.getPassword();

        FileApiConfig.baseUrl = baseUrl;
        FileApiConfig.authAccount = authAccount;
        FileApiConfig.authPassword = authPassword;
        FileApiConfig.sslEnabled = false;
        RequestHelper.getInstance().debug = true;

        // Upload and download share this one CompressorConfig object, so a change to it through
        // either one affects both.
        FileApiConfig.uploadConfig.compressorConfig = configCompressor;
        FileApiConfig.downloadConfig.compressorConfig = configCompressor;

        FileUploader.baseUrl = baseUrl;
        FileUploader.authAccount = authAccount;
        FileUploader.authPassword = authPassword;
    }

    /**
     * Both markers are required; "sticker_file{{x}}" matches and "sticker_file{{x}" does not.
     */
    public static boolean isStickerFile(String body) {
        return body.startsWith("sticker_file{{") && body.endsWith("}}");
    }

    /**
     * Direction 1 is required on both paths. A "sendFILE:{{{" body does not count here, only the
     * sender wrapper or type 2.
     */
    public static boolean isOutgoingFileMessage(CallLogItem callLogItem) {
        return (callLogItem.content.startsWith("senderSendFILESender:{{{")
                && callLogItem.content.endsWith("}}}") && callLogItem.direction == 1) ||
                (callLogItem.type == 2 && callLogItem.direction == 1);
    }

    /**
     * Accepts either wrapper, and each one needs its closing "}}}": "sendFILE:{{{x}}}" matches,
     * "sendFILE:{{{x}}" does not.
     */
    public static boolean isFileMessageText(String s) {
        return (s.startsWith("sendFILE:{{{") && s.endsWith("}}}"))
                || (s.startsWith("senderSendFILESender:{{{") && s.endsWith("}}}"));
    }

    /**
     * True only when the body starts with the askLocation wrapper and ends with "}}}".
     */
    public static boolean isLocationMessage(String msg) {
        return msg.startsWith("askLocation:{{{") && msg.endsWith("}}}");
    }

    /**
     * This is the mirror of isOutgoingFileMessage for direction 0. The same sender wrapper is used
     * for both directions, and the direction field decides which one applies; the type that marks
     * an incoming file is 100, not 2.
     */
    public static boolean isIncomingFileMessage(CallLogItem callLogItem) {
        return (callLogItem.content.startsWith("senderSendFILESender:{{{") && callLogItem.content.endsWith("}}}") && callLogItem.direction == 0) ||
                (callLogItem.type == 100 && callLogItem.direction == 0);
    }

    /**
     * Direction is ignored here, and type 100 does not count, so an incoming file known only by
     * type 100 is not reported as an attachment.
     */
    public static boolean isFileAttachment(CallLogItem callLogItem) {
        return (callLogItem.content.startsWith("senderSendFILESender:{{{") && callLogItem.content.endsWith("}}}")
                || (callLogItem.type == 2));
    }
}
