/*
 * Binds chat messages read from a database Cursor into RecyclerView rows. getItemViewType maps
 * each row's message_type column to one of twelve row layouts and picks compact variants for runs
 * of matching text messages on one day. onCreateViewHolder inflates the matching layout into a
 * MessageViewHolder, and onBindViewHolder fills it with name, time, HTML text, date header, image,
 * document or map preview. getItemViewType and onBindViewHolder both move the one shared cursor,
 * so binding seeks back to its position before returning. Received images and documents are shown
 * from local files only when the canonical path stays inside the expected folder, and
 * pendingDownloadIds decides whether such a row shows a progress bar or a download button.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.resources2.DrawableRes;
import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.common.AppUtils;
import h.revechat.common.FileUtils;
import app.util.text.TextHelper;

public class ChatListCursorAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ChatFragment fragment;
    /**
     * Starts null, and every method treats null as an empty list: zero items, view type 0 and no
     * binding. Reads always seek by position first, because the binding methods leave the cursor
     * moved.
     */
    public Cursor cursor = null;
    public String logTag = "ChatListCursorAdapter";
    /**
     * Row _id values checked while binding received images and documents: a listed id makes the
     * row show its progress bar and hide the download button, and an unlisted one shows the button
     * and the size text.
     */
    public ArrayList<Long> pendingDownloadIds = new ArrayList<>();

    /**
     * The activity comes from the fragment at construction, so it is null if the fragment is not
     * yet attached. Binding uses it for strings and for the app directory.
     */
    public ChatListCursorAdapter(ChatFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    // Maps the stored message type to a row layout; a message following one of the same type
    // on the same day uses the compact "re" layout.
    @Override
    public int getItemViewType(int position) {
        TextHelper.logDebugWithInt("getItemViewType: ", position, logTag);
        if (cursor == null) {
            return 0;
        }
        int viewType = 0;
        // Moves the shared cursor. Callers that read columns afterwards must seek again, which
        // onBindViewHolder does.
        cursor.moveToPosition(position);
        int messageType = cursor.getInt(cursor.getColumnIndex("message_type"));
        TextHelper.logDebugWithInt("messageType: ", messageType, logTag);
        // Message types outside 1 to 10 keep view type 0 and skip the compaction check below.
        switch (messageType) {
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 3;
                break;
            case 3:
                viewType = 6;
                break;
            case 4:
                viewType = 5;
                break;
            case 5:
                viewType = 7;
                break;
            case 6:
                viewType = 8;
                break;
            case 7:
                viewType = 9;
                break;
            case 8:
                viewType = 10;
                break;
            case 9:
                viewType = 11;
                break;
            case 10:
                viewType = 12;
                break;
            default:
                break;
        }
        TextHelper.logDebugWithInt("viewType:", viewType, logTag);
        // Only own text rows (type 1) and peer text rows (type 2) can collapse into the compact
        // layouts 2 and 4.
        if (viewType == 1 || viewType == 3) {
            String pearName = cursor.getString(cursor.getColumnIndex("pear_name"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int min = cal.get(Calendar.MINUTE);
            // The first row has no predecessor and always keeps its full layout.
            if (position != 0) {
                cursor.moveToPosition(position - 1);
                int previousMessageType = cursor.getInt(cursor.getColumnIndex("message_type"));
                String previousPearName = cursor.getString(cursor.getColumnIndex("pear_name"));
                long previousTime = cursor.getLong(cursor.getColumnIndex("time"));
                Calendar previousCal = Calendar.getInstance();
                previousCal.setTimeInMillis(previousTime);
                int previousYear = previousCal.get(Calendar.YEAR);
                int previousMonth = previousCal.get(Calendar.MONTH);
                int previousDay = previousCal.get(Calendar.DAY_OF_MONTH);
                int previousHour = previousCal.get(Calendar.HOUR_OF_DAY);
                int previousMin = previousCal.get(Calendar.MINUTE);
                // Compares calendar days, not elapsed time: messages at 08:00 and 20:00 on one day
                // match, while 23:59 and 00:01 on the next day do not. The day fields come from
                // the device's default time zone through Calendar.getInstance.
                if (year == previousYear && month == previousMonth && day == previousDay && messageType == previousMessageType) {
                    // Peer rows also need the same pear_name, ignoring case, so consecutive type 2
                    // messages named A and a give view type 4, while A then B keeps 3. Own type 1
                    // rows need no name match and become 2.
                    if (pearName != null && pearName.equalsIgnoreCase(previousPearName) && messageType == 2) {
                        viewType = 4;
                    } else if (messageType == 1) {
                        viewType = 2;
                    }
                }
            }
        }
        // Returns with the cursor on position - 1 when the comparison ran, otherwise on position.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder that onCreateViewHolder creates is a MessageViewHolder, so the cast holds
        // for the view types it handles.
        MessageViewHolder holderV2 = (MessageViewHolder) holder;
        TextHelper.logDebugWithInt("onBindViewHolder: ", position, logTag);
        if (cursor != null) {
            cursor.moveToPosition(position);

            // For media and location rows this column holds JSON or a local file path instead of
            // display text.
            String message = cursor.getString(cursor.getColumnIndex("message"));
            final int messageType = cursor.getInt(cursor.getColumnIndex("message_type"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            String pearName = cursor.getString(cursor.getColumnIndex("pear_name"));
            TextHelper.logDebugPair("pearName:", pearName, logTag);
            TextHelper.logDebugWithInt("messageType:", messageType, logTag);

            final long _id = cursor.getLong(cursor.getColumnIndex("_id"));
            // getItemViewType may leave the cursor on position - 1, so this row's columns were
            // read first. The cursor is sought again in each typing branch and once more at the
            // end.
            final int viewType = getItemViewType(position);
            // View types 11 and 12 share the typing layout and differ only in whether typingLayout
            // is shown. They get no time, text or date header.
            if (viewType == 11) {
                holderV2.typingLayout.setVisibility(View.VISIBLE);
                cursor.moveToPosition(position);
            } else if (viewType == 12) {
                holderV2.typingLayout.setVisibility(View.GONE);
                cursor.moveToPosition(position);
            } else {
                // Formats the time as 12-hour time with an AM/PM marker in the US locale, so 14:05
                // becomes 02:05 PM.
                holderV2.timeView.setText(new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date(time)));
                // 1: own message, 3: peer message, 5: agent status, 6/7: sent image/document,
                // 8: sent location, 9/10: received image/document
                switch (viewType) {
                    case 1:
                        holderV2.nameView.setVisibility(View.VISIBLE);
                        holderV2.nameView.setText(StringIds.revechatsdk_chat_adapter_me_txt);
                        break;
                    case 3:
                        holderV2.nameView.setVisibility(View.VISIBLE);
                        holderV2.nameView.setText(pearName);
                        break;
                    case 5:
                        break;
                    // The message is JSON with lat and lon strings, and both must parse as
                    // doubles. Otherwise the map click is cleared and the break leaves only the
                    // switch, so the date header below is still set.
                    case 8:
                        String lat = null;
                        String lon = null;
                        double latVal;
                        double lonVal;
                        try {
                            JSONObject obj = new JSONObject(message);
                            lat = obj.getString("lat");
                            lon = obj.getString("lon");
                            latVal = Double.parseDouble(lat);
                            lonVal = Double.parseDouble(lon);
                        } catch (Exception ex) {
                            Log.w(this.logTag, "Exception:", ex);
                            holderV2.mapView.setOnClickListener(null);
                            break;
                        }
                        // The preview file name uses the parsed doubles, not the raw JSON text:
                        // lat 23.80 and lon 90.4 give Loc_23.8_90.4.jpg inside the location folder
                        // of the app directory.
                        String path = AppUtils.getAppDirectory(activity) + "/" + activity.getString(StringIds.revechatsdk_location_folder) + "/Loc_" + latVal + "_" + lonVal + ".jpg";
                        final File imagePath = new File(path);

                        Log.e(this.logTag, "location in bind view is " + path);
                        if (imagePath.exists()) {
                            Bitmap mySendBitmap = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
                            holderV2.mapView.setImageBitmap(mySendBitmap);
                        }

                        // The click listener is set whether or not the preview file exists.
                        holderV2.mapView.setOnClickListener(new MapOpenListener(this, latVal, lonVal, pearName));

                        break;
                    case 6:
                        // For sent images the message is a local file path. A missing file gets
                        // the missing-image drawable as background and no new click listener.
                        final File myFile = new File(message);
                        if (myFile.exists()) {
                            Bitmap mySendBitmap = BitmapFactory.decodeFile(myFile.getAbsolutePath());

                            holderV2.imageView.setImageBitmap(mySendBitmap);
                            // FIT_XY stretches the bitmap to the view bounds without keeping its
                            // aspect ratio.
                            holderV2.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The transition name is unique per row through _id (for example
                            // myImage_42), which lets a shared-element transition find this image
                            // view.
                            ViewCompat.setTransitionName(holderV2.imageView, "myImage_" + _id);
                            holderV2.imageView.setOnClickListener(new ActionClickListener(this, _id, message, holderV2));
                        } else {
                            holderV2.imageView.setBackgroundResource(DrawableRes.revechatsdk_ic_support_img_missing);
                        }
                        break;
                    case 7:
                        // Sent documents always show the generic document icon, and the listener
                        // gets the row id and the stored message.
                        holderV2.imageView.setBackgroundResource(DrawableRes.revechatsdk_document);
                        holderV2.imageView.setOnClickListener(new TextClickListener(this, _id, message));
                        break;
                    case 10:
                        Log.d(logTag, "VIEW_TYPE_DOC_RECEIVE");
                        holderV2.imageView.setBackgroundResource(DrawableRes.revechatsdk_document);
                        String localFileName = null;
                        String docReceiveFilePath;
                        int sizeInKb = 0;
                        try {
                            // The JSON holds the stored file name under image and the size in kb
                            // under size. If parsing fails, size falls back to 0, which skips
                            // setting the size text below.
                            JSONObject jsonObject = new JSONObject(message);
                            localFileName = jsonObject.getString("image");
                            sizeInKb = jsonObject.getInt("size");
                        } catch (Exception ex) {
                            Log.w(this.logTag, "Exception:", ex);
                            sizeInKb = 0;
                        }
                        String directoryPath = AppUtils.getAppDirectory(activity);

                        File doc_receiver_dir = new File(directoryPath + "/" + activity.getString(StringIds.revechatsdk_doc_receive));
                        // Creates the receive folder when it is absent. The return value is
                        // ignored, so a folder that already exists is fine.
                        doc_receiver_dir.mkdir();
                        docReceiveFilePath = directoryPath + "/" + activity.getString(StringIds.revechatsdk_doc_receive);
                        String externalFilePath = docReceiveFilePath + "/" + localFileName;
                        Log.d(logTag, "receive doc path:" + externalFilePath);
                        File mediaImage = new File(externalFilePath);
                        // The stored name is joined onto the folder path, so a name containing ..
                        // could resolve outside the folder. The canonical check rejects such a
                        // name, and the row then gets no click action, no download button and no
                        // progress bar.
                        if (!isInsideDirectory(doc_receiver_dir, mediaImage)) {
                            holderV2.imageView.setOnClickListener(null);
                            holderV2.downloadLayout.setVisibility(View.GONE);
                            holderV2.progressBar.setVisibility(View.GONE);
                        } else if (mediaImage.exists()) {
                            // decodeFile gives null for files it cannot decode as images, such as
                            // most documents, which leaves only the document background icon
                            // visible.
                            Bitmap mySendBitmap = BitmapFactory.decodeFile(externalFilePath);
                            holderV2.imageView.setImageBitmap(mySendBitmap);
                            holderV2.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewCompat.setTransitionName(holderV2.imageView, "myImage_" + _id);
                            holderV2.imageView.setOnClickListener(new TextTapListener(this, _id, externalFilePath));
                            holderV2.downloadLayout.setVisibility(View.GONE);
                            holderV2.progressBar.setVisibility(View.GONE);
                        } else {
                            // Not yet saved locally: the listener gets the remote address
                            // (ChatUtils.fileServerUrl plus the stored name) and the local target
                            // path.
                            String filePath = ChatUtils.fileServerUrl("/files//", "https://files.example/files//") + localFileName;
                            holderV2.imageView.setOnClickListener(new SelectToggleListener(this, _id, filePath, externalFilePath));
                            // An id already in pendingDownloadIds shows the progress bar in place
                            // of the download button, so rebinding the row keeps the loader.
                            if (pendingDownloadIds.contains(_id)) {
                                Log.d(logTag, "showing loader");
                                holderV2.downloadLayout.setVisibility(View.GONE);
                                holderV2.progressBar.setVisibility(View.VISIBLE);
                            } else {
                                if (sizeInKb != 0) {
                                    TextHelper.setTextWithPrefix(sizeInKb, " kb", holderV2.sizeView);
                                }
                                holderV2.downloadLayout.setVisibility(View.VISIBLE);
                                holderV2.progressBar.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 9:
                        Log.d(this.logTag, "VIEW_TYPE_IMAGE_RECEIVE");
                        String image = null;
                        String thumb = null;
                        int size = 0;
                        try {
                            // The JSON names a thumbnail file in the thumbnail directory under
                            // thumb and the full image in the images directory under image, with
                            // the size in kb under size.
                            JSONObject jsonObject = new JSONObject(message);
                            thumb = jsonObject.getString("thumb");
                            image = jsonObject.getString("image");
                            size = jsonObject.getInt("size");
                        } catch (Exception ex) {
                            Log.w(this.logTag, "Exception:", ex);
                            size = 0;
                        }
                        String pathExt = FileUtils.getImagesDirectory(activity);
                        String filePath = pathExt + "/" + image;
                        Log.d(logTag, "receive image path:" + filePath);

                        File f = new File(filePath);
                        // Uses the same containment check as documents, here against the images
                        // directory. A rejected name shows the missing-image drawable with no
                        // action.
                        if (!isInsideDirectory(new File(pathExt), f)) {
                            holderV2.imageView.setBackgroundResource(DrawableRes.revechatsdk_ic_support_img_missing);
                            holderV2.imageView.setOnClickListener(null);
                            holderV2.downloadLayout.setVisibility(View.GONE);
                            holderV2.progressBar.setVisibility(View.GONE);
                        } else if (f.exists()) {
                            Bitmap mySendBitmap = BitmapFactory.decodeFile(filePath);

                            holderV2.imageView.setImageBitmap(mySendBitmap);
                            holderV2.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ViewCompat.setTransitionName(holderV2.imageView, "myImage_" + _id);

                            holderV2.imageView.setOnClickListener(new ItemActionClickListener(this, _id, filePath, holderV2));
                            holderV2.downloadLayout.setVisibility(View.GONE);
                            holderV2.progressBar.setVisibility(View.GONE);
                        } else {
                            // Without the full image the thumbnail stands in, and the row offers
                            // the download button, or the progress bar for a pending id. With
                            // neither file present, only the missing-image drawable is set.
                            String thumbFilePath = FileUtils.getThumbDirectory(activity) + "/" + thumb;
                            File thumbFile = new File(thumbFilePath);
                            if (thumbFile.exists()) {
                                Bitmap mySendBitmap = BitmapFactory.decodeFile(thumbFilePath);
                                holderV2.imageView.setImageBitmap(mySendBitmap);
                                holderV2.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                String url = ChatUtils.fileServerUrl("/files//", "https://files.example/files//") + image;
                                holderV2.imageView.setOnClickListener(new SelectClickListener(this, _id, url, filePath));

                                if (pendingDownloadIds.contains(_id)) {
                                    holderV2.downloadLayout.setVisibility(View.GONE);
                                    holderV2.progressBar.setVisibility(View.VISIBLE);
                                } else {
                                    if (size != 0) {
                                        TextHelper.setTextWithPrefix(size, " kb", holderV2.sizeView);
                                    }
                                    holderV2.downloadLayout.setVisibility(View.VISIBLE);
                                    holderV2.progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                holderV2.imageView.setBackgroundResource(DrawableRes.revechatsdk_ic_support_img_missing);
                            }
                        }
                        break;
                    default:
                        // The compact view types 2 and 4 land here. nameView is null-checked
                        // because findViewById gives null when a layout lacks that id.
                        if (holderV2.nameView != null)
                            holderV2.nameView.setVisibility(View.GONE);
                        break;
                }
                // Media and location rows carry no HTML text
                if (messageType != 3 && messageType != 5 && messageType != 6 && messageType != 7 && messageType != 8)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Text rows and agent status rows (message type 4) get their message here,
                        // parsed as HTML so tags such as b render. From API 24 the flagged
                        // overload is used, and FROM_HTML_MODE_LEGACY matches the behaviour of the
                        // single-argument call below it.
                        holderV2.messageView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        holderV2.messageView.setText(Html.fromHtml(message));
                    }


                // Every row except agent status decides on a date header, shown only when this
                // message's calendar day differs from the previous row's.
                if (viewType != 5) {
                    // -1 for the first row is one millisecond before the epoch, so the first row
                    // shows its header unless its own time falls on that same day.
                    long time2 = -1;
                    if (position != 0) {
                        cursor.moveToPosition(position - 1);
                        time2 = cursor.getLong(cursor.getColumnIndex("time"));
                    }
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(time2);
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int min = cal.get(Calendar.MINUTE);
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTimeInMillis(time);
                    int year2 = cal2.get(Calendar.YEAR);
                    int month2 = cal2.get(Calendar.MONTH);
                    int day2 = cal2.get(Calendar.DAY_OF_MONTH);
                    int hour2 = cal2.get(Calendar.HOUR_OF_DAY);
                    int min2 = cal2.get(Calendar.MINUTE);
                    if (year == year2 && month == month2 && day == day2) {
                        Log.d(this.logTag, "same time");
                        holderV2.dateView.setVisibility(View.GONE);
                    } else {
                        Log.d(this.logTag, "different time");
                        // The label compares formatted day strings: today's date gives the today
                        // string, the day before now gives the yesterday string, and any other day
                        // shows as dd MMMM yyyy in US English.
                        String dateString = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(time));

                        Context ctx = this.activity;
                        Calendar yesterday = Calendar.getInstance();
                        // Subtracting one day from now gives yesterday's date, with Calendar
                        // handling month and year rollover.
                        yesterday.add(Calendar.DAY_OF_MONTH, -1);
                        holderV2.dateView.setText(dateString.equals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(Calendar.getInstance().getTime())) ?
                                ctx.getString(StringIds.revechatsdk_chat_util_today) :
                                dateString.equals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(yesterday.getTime())) ?
                                        ctx.getString(StringIds.revechatsdk_chat_util_yesterday) : dateString);
                        holderV2.dateView.setVisibility(View.VISIBLE);
                    }
                } else if (viewType == 5) {
                    // Status rows show the second welcome string only when the message equals the
                    // agent-join string (ignoring case) and the welcome resource is not exactly
                    // Welcome. Otherwise the welcome view is hidden.
                    if (message.equalsIgnoreCase(this.activity.getString(StringIds.revechatsdk_agent_join_chat)) && !this.activity.getString(StringIds.revechatsdk_welcome_message).equalsIgnoreCase("Welcome")) {
                        holderV2.welcomeView.setText(this.activity.getString(StringIds.revechatsdk_welcome_message2));
                        holderV2.welcomeView.setVisibility(View.VISIBLE);
                    } else {
                        holderV2.welcomeView.setVisibility(View.GONE);
                    }
                }
            }

            // Leaves the cursor on this row, undoing the moves made by getItemViewType and by the
            // date check.
            cursor.moveToPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder vh = null;
        // Each view type inflates its own row layout without attaching it to parent, since
        // RecyclerView attaches rows itself. Types 1 and 2 are the full and compact own-text rows,
        // and 3 and 4 the full and compact peer-text rows, matching getItemViewType.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_outgoing_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_re_outgoing_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 3: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_incoming_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 4: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_re_incoming_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 5: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_agent_status, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 6: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_image_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 7: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_doc_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 8: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_location_message, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 9: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_image_receive, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            case 10: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_doc_receive, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

            // Both typing view types use the same layout, and onBindViewHolder tells them apart by
            // showing or hiding typingLayout.
            case 11: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_typing_notification, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;
            case 12: {
                View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.revechatsdk_row_chat_typing_notification, parent, false);
                vh = new MessageViewHolder(v);
            }
            break;

        }
        return vh;
    }

    /**
     * Resolves both paths canonically, which removes . and .. and follows symbolic links, then
     * requires the file path to start with the folder plus a separator. For folder /a/docs, the
     * name ../x resolves to /a/x and fails, and /a/docs2/x also fails because the prefix is
     * /a/docs/. An IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Looks up every possible child id once per created row. Ids a layout lacks leave their field
     * null, so binding reads these fields according to the row's view type.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public TextView messageView;
        public TextView timeView;
        public ImageView imageView;
        public TextView welcomeView;
        public TextView dateView;
        public ImageView mapView;
        public LinearLayout typingLayout, downloadLayout;
        public ProgressBar progressBar;
        public TextView sizeView;

        public MessageViewHolder(View v) {
            super(v);
            rootView = v;
            nameView = (TextView) v.findViewById(ResourceIds.nameView);
            messageView = (TextView) v.findViewById(ResourceIds.messageView);
            timeView = (TextView) v.findViewById(ResourceIds.timeView);
            imageView = (ImageView) v.findViewById(ResourceIds.imageView);
            dateView = (TextView) v.findViewById(ResourceIds.dateView);
            mapView = (ImageView) v.findViewById(ResourceIds.mapView);
            downloadLayout = (LinearLayout) v.findViewById(ResourceIds.downloadLayout);
            progressBar = (ProgressBar) v.findViewById(ResourceIds.progressBar);
            sizeView = (TextView) v.findViewById(ResourceIds.size);
            welcomeView = (TextView) v.findViewById(ResourceIds.welcomeMessage);
            // After super has run, itemView is the same view as v.
            typingLayout = (LinearLayout) itemView.findViewById(ResourceIds.layout_typing);
        }
    }


}
