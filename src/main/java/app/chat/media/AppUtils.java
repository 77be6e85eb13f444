/*
 * Static helpers shared by the chat screens and the services behind them, plus static fields
 * describing the chat window that is open. The permission helpers return the permissions not yet
 * granted. The JSON helpers write chat bodies tagged with content-type and message-type, and
 * parseMessage reads them back. Avatar and presence helpers read the local repositories and
 * caches. Database work goes to Executor as the small Runnable tasks at the end, which write back
 * into currentGroup or the history timeline.
 */
package app.chat.media;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elvalio.itelmobiledialer.Config.DashboardType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Group;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.chat.tenor.tools.params.GlideTaskParams;
import com.elvalio.itelmobiledialer.dashboard.AlaapDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.DogDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.ElephantDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.FoxDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.GiraffeDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.HorseDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.TelePortDashboardActivity;
import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;
import com.elvalio.itelmobiledialer.signalling.data.PresenceState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.callerid.CallerIdRecord;
import app.chat.event.JsonBaseMessage;
import app.chat.event.JsonEventGroup;
import app.chat.event.JsonEventItem;
import app.chat.event.JsonEventMessage;
import app.chat.event.ReactionMessage;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.ThemeConfig;
import app.chat.sendtasks.MessageSender2;
import app.dialer.ui.AppContextHolder;
import app.group.info.GroupInfo;
import app.group.info.GroupInfoCallback;
import app.group.info.GroupInfoFetcher;
import app.imagecache.ImageCache;
import app.transfer.callbacks.ProfileInfoHelper;
import chat.preview.PdfPreviewGenerator;
import chat.preview.PreviewGenerator;
import h.c0.e.contacts.PreferencesHolder;
import h.c0.e.contacts.StringCipher;

/**
 * Shared helpers of the chat screens and of the services that feed them: dialogs, permissions,
 * avatars, presence, the JSON bodies of polls, events and reactions, and the state of the chat
 * window that is open (its number, group and sync tag).
 */
public final class AppUtils {

    /**
     * Number (or group id) of the chat window that is open; empty when none is.
     */
    public static String userName = "";

    /**
     * Group of the open group chat, or null.
     */
    public static Group currentGroup;

    /**
     * Tag of the last history sync of the open chat; cleared when a chat window opens.
     */
    public static String lastSyncTag;

    /**
     * Hands the stored burn-timer index from LoadBurnTimerTask to RefreshAdapterTask.
     */
    public static int retryCount;

    /**
     * Captures the text between "@(" and the next ")"; the captured number may be empty, as in
     * "@()".
     */
    private static final Pattern MENTION = Pattern.compile("@\\(([^)]*)\\)");

    private AppUtils() {
    }

    /**
     * The shared resources are set only once, from the application context so no activity is held,
     * while the saved language is applied on every call.
     */
    public static void initialize(Context context) {
        if (ChatMessageUtils.resources == null) {
            ChatMessageUtils.resources = context.getApplicationContext().getResources();
        }
        applyLocale(context);
    }

    /**
     * Applies the language chosen in the settings (stored as its index; 1 is Bengali, any other
     * index keeps the device language).
     */
    public static void applyLocale(Context context) {
        // Preferences that are not loaded yet leave the locale untouched.
        if (PreferencesHolder.prefs == null) {
            return;
        }
        // The key goes through StringCipher.encryptIfEnabled, as in savePrivacy, so reads and
        // writes must use the same key form.
        int language = PreferencesHolder.prefs.getInt(StringCipher.encryptIfEnabled("language"), 0);
        if (language != 1) {
            return;
        }
        Locale locale = new Locale("bn");
        Locale.setDefault(locale);
        // A copy of the current configuration is changed so only the locale differs;
        // updateConfiguration then replaces the configuration of this context's resources.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void executeBackground(Runnable runnable) {
        Executor.ex(runnable);
    }

    // ---- permissions ----

    private static String[] missing(Context context, String... permissions) {
        // Checks each permission on its own and keeps the given order; an empty result means all
        // are granted.
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    public static String[] getUngrantedStartupPermissions() {
        // Uses the application context held by AppContextHolder, so it can be called without an
        // activity.
        return missing(AppContextHolder.getInstance().context, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
    }

    public static String[] getUngrantedMediaPermissions(Context context) {
        return missing(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static String[] getUngrantedStoragePermissions(Context context) {
        return missing(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static String[] getUngrantedPermissions(Context context) {
        return missing(context, Manifest.permission.CAMERA);
    }

    public static String[] getUngrantedLocationPermissions(Context context) {
        return missing(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * These getMissing methods only delegate to the getUngranted methods above.
     */
    public static String[] getMissingLocationPermissions(Context context) {
        return getUngrantedLocationPermissions(context);
    }

    public static String[] getMissingGalleryPermissions(Context context) {
        return getUngrantedStoragePermissions(context);
    }

    public static String[] getMissingCameraPermissions(Context context) {
        return getUngrantedPermissions(context);
    }

    /**
     * True when every result is PERMISSION_GRANTED (0); an empty array counts as refused.
     */
    public static boolean allZero(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // One result that is not granted is enough to fail; for example {0, -1} returns false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ---- Room converters ----

    public static Long toLongValue(Date date) {
        // Null passes through both conversions, so a null column stays null instead of becoming
        // the epoch.
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    // ---- files ----

    public static File getTempDir(Context context) {
        // The directory sits in app-private storage and is created on first use, along with any
        // missing parents.
        File dir = new File(context.getFilesDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Zips a long text into a file of the temp directory and returns the file's name.
     */
    public static String zipTextFile(Context context, String name, String text) {
        String fileName = name + ".zip";
        File file = new File(getTempDir(context), fileName);
        // try-with-resources closes the stream, and with it the archive, even when writing fails.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(name + ".txt"));
            // The archive holds one entry named name plus ".txt" with the text in UTF-8; for
            // example name "log" gives log.zip containing log.txt.
            out.write(text.getBytes("UTF-8"));
            out.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller no file was made; on success only the file name is returned,
            // relative to getTempDir.
            return null;
        }
        return fileName;
    }

    /**
     * Sends a stored file to a chat other than the open one, then restores the sender's target.
     */
    public static void sendFile(String filePath, String target, boolean isGroup, boolean encrypted) {
        MessageSender2 sender = MessageSender2.getInstance();
        // The sender keeps one pending request as its current target, so the open chat's request
        // is saved here and put back after the send.
        MessageSender2.SendRequest previous = sender.pendingRequest;
        MessageSender2.SendRequest request = sender.new SendRequest();
        request.target = target;
        request.isGroup = isGroup;
        request.secure = encrypted;
        request.encrypted = encrypted;
        // The new request is dispatched before sendFile is called, so the file goes out under this
        // target.
        request.dispatch();
        sender.sendFile(filePath);
        sender.restorePendingRequest(previous);
    }

    public static String getAudioDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds; for example "125400" gives 125 seconds,
            // shown as "02:05", and missing metadata gives "00:00".
            long seconds = millis == null ? 0 : Long.parseLong(millis) / 1000;
            return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "00:00";
        } finally {
            try {
                // Release is attempted even after a failure, and any error from it is ignored so
                // the duration text is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static PreviewGenerator getPdfPreview(Message message) {
        // Only paths ending in .pdf, in any letter case, get a generator.
        if (message == null || message.filePath == null || !message.filePath.toLowerCase(Locale.ENGLISH).endsWith(".pdf")) {
            return null;
        }
        return new PdfPreviewGenerator(message);
    }

    // ---- images and avatars ----

    /**
     * Path of the stored profile picture of a number or group, or null when there is none.
     */
    public static String resolveDisplayName(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        // The cached file must exist at this moment; an entry whose file has been removed gives
        // null.
        File file = ImageCache.getProfileImageFile(number);
        return file != null && file.exists() ? file.getAbsolutePath() : null;
    }

    public static String resolveImagePath(Context context, String number) {
        return resolveDisplayName(number);
    }

    /**
     * Photo of the phone-book contact with this number, or null.
     */
    public static Bitmap getContactPhoto(Context context, String number) {
        // Without READ_CONTACTS the lookup is skipped and null is returned, so the query cannot
        // fail with a SecurityException.
        if (context == null || TextUtils.isEmpty(number)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The number is URL-encoded into the lookup path, so characters such as '+' or '#' keep
        // their meaning.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(lookup,
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // When several contacts share the number, only the first row's contact is used.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0));
            try (java.io.InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contactUri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String number) {
        // Same lookup as getContactPhoto, with the same null results.
        return getContactPhoto(context, number);
    }

    /**
     * A round avatar of the given size with the name's first letter.
     */
    public static Bitmap createTextAvatar(String name, int size) {
        // The bitmap is size by size pixels, so size must be positive or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Null or blank names show "?"; otherwise the first character after trimming, upper-cased
        // in the default locale, so " ann" gives "A".
        String text = TextUtils.isEmpty(name) || name.trim().isEmpty() ? "?" : name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText places text on its baseline, so the baseline is moved by half of ascent plus
        // descent to centre the letter vertically.
        float y = size / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(text, size / 2f, y, paint);
        return bitmap;
    }

    public static Bitmap getTextAvatar(String name, int size) {
        return createTextAvatar(name, size);
    }

    public static void setAvatarImage(String name, ImageView imageView) {
        // The avatar is drawn at 128 by 128 pixels whatever the view's size.
        imageView.setImageBitmap(createTextAvatar(name, 128));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadTenorImage(Context context, GlideTaskParams params) {
        final ImageView target = params.getTarget();
        final app.image.callback.ImageLoadListener listener = params.getListener();
        RequestBuilder request = Glide.with(context).load(params.getPath());
        // Both sizes must be positive to resize; otherwise Glide takes the size from the target
        // view.
        if (params.getWidth() > 0 && params.getHeight() > 0) {
            request = (RequestBuilder) request.override(params.getWidth(), params.getHeight());
        }
        if (params.getPlaceholder() != null) {
            request = (RequestBuilder) request.placeholder(params.getPlaceholder());
        }
        if (listener != null) {
            // Both callbacks return false, so Glide still sets the image or error drawable itself
            // and the listener only learns the outcome.
            request = request.listener(new com.bumptech.glide.request.RequestListener() {
                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target t, boolean isFirstResource) {
                    listener.onImageFailed(target);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target t, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    listener.onImageLoaded(target);
                    return false;
                }
            });
        }
        request.into(target);
    }

    /**
     * Downloads the group's picture into the profile image cache and announces it.
     */
    public static void loadGroupImage(Context context, String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Completion is announced by GroupImageDownloadCallback as a local broadcast carrying the
        // group id.
        ProfileInfoHelper.sendFileRequest(context, "downloadImage", groupId, new GroupImageDownloadCallback(context, groupId));
    }

    // ---- groups, presence, subscribers ----

    /**
     * The stored group as the chat screens show it, or null when it is not stored.
     */
    public static com.elvalio.itelmobiledialer.chat.chatWindow.group.Group getGroupModel(String groupId) {
        Group group = GroupRepo.get().getGroupById(groupId);
        // convertGroupModel maps the database entity to the chat window package's Group, a
        // different type from the entity.
        return group == null ? null : group.convertGroupModel();
    }

    public static com.elvalio.itelmobiledialer.chat.chatWindow.group.Group getGroupById(String groupId) {
        return getGroupModel(groupId);
    }

    /**
     * Path of the stored profile picture of a number, or null.
     */
    public static String getProfileImagePath(String number) {
        return resolveDisplayName(number);
    }


    /**
     * Re-reads the open group so that the title and the member checks see its latest state.
     */
    public static void refreshGroupTitle() {
        // Runs only while a group chat is open, and uses userName as the group id because it holds
        // the open chat's id.
        if (currentGroup != null && !TextUtils.isEmpty(userName)) {
            // The read runs on the Executor thread, so currentGroup changes later, not when this
            // method returns.
            Executor.ex(new GroupRefreshTask(userName));
        }
    }

    public static void fetchGroupE2eKeys(String groupId) {
        // The result goes to GroupKeysCallback, which logs a failure together with the group id.
        GroupInfoFetcher.getInstance().fetchGroupInfo(groupId, new GroupKeysCallback(groupId));
    }

    public static PresenceState getPresenceState(String number) {
        if (TextUtils.isEmpty(number)) {
            // An empty number, or one with no stored subscriber row, counts as Offline.
            return PresenceState.Offline;
        }
        Subscriber subscriber = SubscriberRepo.get().getSubscriberByNumber(number);
        if (subscriber == null) {
            return PresenceState.Offline;
        }
        return PresenceState.getState(subscriber.presenceState);
    }

    public static boolean isOnline(String number) {
        return getPresenceState(number) == PresenceState.Online;
    }

    public static boolean isSubscriber(String number) {
        // An empty number is never a subscriber and skips the repository query.
        return !TextUtils.isEmpty(number) && SubscriberRepo.get().isSubscriber(number);
    }

    /**
     * "Last seen" text of a subscriber, or null when the time is not known.
     */
    public static String formatLastOnline(Context context, String number) {
        Subscriber subscriber = TextUtils.isEmpty(number) ? null : SubscriberRepo.get().getSubscriberByNumber(number);
        // A missing time, or one at or before the epoch, gives null, so no last-seen text is
        // shown.
        if (subscriber == null || subscriber.lastOnlineTime == null || subscriber.lastOnlineTime.getTime() <= 0) {
            return null;
        }
        // The span is counted in whole minutes, so a time 90 seconds ago reads like "1 minute ago"
        // in English.
        return DateUtils.getRelativeTimeSpanString(subscriber.lastOnlineTime.getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Writes the time of a message into the history timeline of its chat, so that history
     * fetches know which span is stored locally.
     */
    public static void recordTimeLineItem(String user, String groupId, long timestamp) {
        // A non-empty groupId decides the owner: group messages are recorded under the group,
        // others under the user.
        boolean isGroup = !TextUtils.isEmpty(groupId);
        String owner = isGroup ? groupId : user;
        if (TextUtils.isEmpty(owner)) {
            return;
        }
        Executor.ex(new TimeLineRecorder(owner, isGroup, timestamp));
    }

    public static void processProfilePicturePrivacy(byte[] data) {
        savePrivacy("profile_picture_privacy", data);
    }

    public static void processStatusPrivacy(byte[] data) {
        savePrivacy("status_privacy", data);
    }

    private static void savePrivacy(String key, byte[] data) {
        // Null or empty data, or preferences that are not loaded yet, write nothing.
        if (data == null || data.length == 0 || PreferencesHolder.prefs == null) {
            return;
        }
        // Only the first byte is stored, read as unsigned 0 to 255, so byte -1 is stored as 255;
        // later bytes are ignored.
        PreferencesHolder.prefs.edit().putInt(StringCipher.encryptIfEnabled(key), data[0] & 0xFF).apply();
    }

    public static int getE2eSupport() {
        // Delegates to the AppUtils of app.dialer.ui, a different class with the same simple name.
        return app.dialer.ui.AppUtils.getE2eSupport();
    }

    // ---- text ----

    /**
     * Replaces each "@(number)" mention with "@" and the contact's name (or the number).
     */
    public static String expandMentions(String text) {
        // Text without "@(" is returned as it is, which skips the regex and the contact lookups.
        if (TextUtils.isEmpty(text) || !text.contains("@(")) {
            return text;
        }
        Matcher matcher = MENTION.matcher(text);
        // Matcher.appendReplacement and appendTail take a StringBuffer here.
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String number = matcher.group(1);
            String name = ContactRepo.get().getNameByNumber(number);
            // quoteReplacement stops '$' and '\' in names from being read as group references; for
            // example "@(123)" with no stored name becomes "@123".
            matcher.appendReplacement(out, Matcher.quoteReplacement("@" + (TextUtils.isEmpty(name) ? number : name)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static JSONObject jsonBody(String messageType) throws JSONException {
        JSONObject object = new JSONObject();
        // Every JSON chat body carries these two keys, and parseMessage chooses the type by
        // message-type.
        object.put("content-type", "json");
        object.put("message-type", messageType);
        return object;
    }

    private static JSONObject itemJson(JsonEventItem item) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("timestamp", item.timestamp);
        object.put("label", item.label);
        object.put("priority", item.priority);
        return object;
    }

    private static JsonEventItem itemFromJson(JSONObject object) {
        JsonEventItem item = new JsonEventItem();
        item.timestamp = object.optLong("timestamp");
        // A missing label reads as null, a missing priority as -1 and a missing timestamp as 0.
        item.label = object.optString("label", null);
        item.priority = object.optInt("priority", -1);
        return item;
    }

    public static String toPollJson(JsonEventGroup poll) throws JSONException {
        JSONObject object = jsonBody("poll-message");
        object.put("name", poll.name);
        JSONArray tags = new JSONArray();
        // Null tags or events are written as empty arrays, so parseMessage rebuilds non-null
        // lists.
        if (poll.tags != null) {
            for (String tag : poll.tags) {
                tags.put(tag);
            }
        }
        object.put("tags", tags);
        JSONArray events = new JSONArray();
        if (poll.events != null) {
            for (JsonEventItem item : poll.events) {
                events.put(itemJson(item));
            }
        }
        object.put("events", events);
        return object.toString();
    }

    public static String toPollVoteJson(JsonEventItem vote) throws JSONException {
        // A vote is a flat item object with the two type keys added, not nested under a key, which
        // is why parseMessage reads it with itemFromJson directly.
        JSONObject object = itemJson(vote);
        object.put("content-type", "json");
        object.put("message-type", "poll-vote");
        return object.toString();
    }

    public static String toEventJson(JsonEventMessage event) throws JSONException {
        JSONObject object = jsonBody("event");
        object.put("title", event.title);
        object.put("description", event.description);
        object.put("time", event.time);
        object.put("location", event.location);
        return object.toString();
    }

    public static String toReactionJson(ReactionMessage reaction) throws JSONException {
        JSONObject object = jsonBody("reaction-message");
        object.put("from", reaction.from);
        object.put("code", reaction.code);
        object.put("timestamp", reaction.timestamp);
        return object.toString();
    }

    /**
     * Reads a JSON chat body written by the to...Json methods; null for other JSON bodies and for
     * empty text. Text that is not JSON throws JSONException.
     */
    public static JsonBaseMessage parseMessage(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject object = new JSONObject(content);
        // An absent message-type reads as an empty string and falls to default, returning null.
        switch (object.optString("message-type")) {
            case "poll-message": {
                JsonEventGroup poll = new JsonEventGroup();
                poll.name = object.optString("name");
                poll.tags = new ArrayList<>();
                JSONArray tags = object.optJSONArray("tags");
                for (int i = 0; tags != null && i < tags.length(); i++) {
                    poll.tags.add(tags.getString(i));
                }
                poll.events = new ArrayList<>();
                JSONArray events = object.optJSONArray("events");
                for (int i = 0; events != null && i < events.length(); i++) {
                    // getJSONObject throws if an events entry is not an object, so one bad entry
                    // fails the whole parse.
                    poll.events.add(itemFromJson(events.getJSONObject(i)));
                }
                return poll;
            }
            case "event": {
                JsonEventMessage event = new JsonEventMessage();
                event.title = object.optString("title");
                event.description = object.optString("description");
                event.time = object.optLong("time");
                event.location = object.optString("location");
                return event;
            }
            case "poll-vote":
                return itemFromJson(object);
            case "reaction-message":
                // Missing fields default to an empty string for from and 0 for code and timestamp.
                return new ReactionMessage(object.optString("from"), object.optInt("code"), object.optLong("timestamp"));
            default:
                return null;
        }
    }

    // ---- screens ----

    public static Class<?> getHomeActivityClass() {
        DashboardType type = ThemeConfig.dashboardType;
        // No configured dashboard type means the KloudTalk dashboard, as does any type without its
        // own case below.
        if (type == null) {
            return KloudTalkDashboardActivity.class;
        }
        switch (type) {
            case DOG:
                return DogDashboardActivity.class;
            case ELEPHANT:
                return ElephantDashboardActivity.class;
            case FOX:
                return FoxDashboardActivity.class;
            case GIRAFFE:
                return GiraffeDashboardActivity.class;
            case HORSE:
                return HorseDashboardActivity.class;
            case TELEPORT:
                return TelePortDashboardActivity.class;
            case ALAAP:
                return AlaapDashboardActivity.class;
            default:
                return KloudTalkDashboardActivity.class;
        }
    }

    public static Class<?> getDashboardClass() {
        return getHomeActivityClass();
    }

    /**
     * Opens the conference dashboard's navigation drawer.
     */
    public static void open(KloudConferenceDashboardActivity activity) {
        // The activity's drawer layout must already be set; the drawer opens from the start edge,
        // the left in left-to-right layouts.
        activity.drawerLayout.openDrawer(GravityCompat.START);
    }

    // ---- background work ----

    static final class GroupRefreshTask implements Runnable {
        final String groupId;

        GroupRefreshTask(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void run() {
            // A group that is no longer stored leaves currentGroup as it was instead of clearing
            // it.
            Group group = GroupRepo.get().getGroupById(groupId);
            if (group != null) {
                currentGroup = group;
            }
        }
    }

    static final class GroupKeysCallback implements GroupInfoCallback {
        final String groupId;

        GroupKeysCallback(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onResult(Exception ex, GroupInfo groupInfo) {
            if (ex != null) {
                timber.log.Timber.e(ex, "group keys of %s not fetched", groupId);
            }
        }
    }

    static final class GroupImageDownloadCallback implements app.upload.callback.FileDownloadCallback {
        final Context context;
        final String groupId;

        GroupImageDownloadCallback(Context context, String groupId) {
            this.context = context;
            this.groupId = groupId;
        }

        @Override
        public void onError(com.elvalio.api.fileApi.FileApiError e) {
        }

        @Override
        public void onComplete(String s) {
            // Receivers registered for this action with LocalBroadcastManager learn from the
            // image_updated extra which group's picture changed.
            Intent intent = new Intent("com.elvalio.itelmobiledialer.messageintent");
            intent.putExtra("image_updated", groupId);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        @Override
        public void onProgress(int progress) {
        }
    }

    static final class TimeLineRecorder implements Runnable {
        final String owner;
        final boolean isGroup;
        final long timestamp;

        TimeLineRecorder(String owner, boolean isGroup, long timestamp) {
            this.owner = owner;
            this.isGroup = isGroup;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            // Looks up the owner's timeline row; if one exists only its to_date can move forward,
            // otherwise a new row is made.
            app.messagehistory.dao.MessageHistoryDao dao = SDKDatabase.getInstance().multipartMessageDao();
            try (Cursor cursor = dao.getTimeLineItemByUserOrGroupID(owner)) {
                if (cursor != null && cursor.moveToFirst()) {
                    long toDate = cursor.getLong(cursor.getColumnIndexOrThrow("to_date"));
                    // Only a later time extends the span: with to_date 1000, timestamp 900 leaves
                    // the row unchanged while 1200 raises it to 1200.
                    if (timestamp > toDate) {
                        dao.updateToDate(cursor.getString(cursor.getColumnIndexOrThrow("id")), timestamp);
                    }
                    // Returning inside the try still closes the cursor first, and no new row is
                    // inserted.
                    return;
                }
            }
            // A new row starts and ends at the message time, with the owner id in name and the
            // isGroup flag in enabled.
            CallerIdRecord.CallerIdRecordBuilder builder = new CallerIdRecord.CallerIdRecordBuilder();
            builder.name = owner;
            builder.startDate = new Date(timestamp);
            builder.endDate = new Date(timestamp);
            builder.enabled = isGroup;
            dao.insert(new CallerIdRecord(builder));
        }
    }
}
