/*
 * Backs a contact-picking list in which each cursor row, read from its "number" and "name"
 * columns, shows a checkbox, and each selected contact also appears as an avatar chip in a
 * horizontal strip. selectedViewIds, keyed by number, decides each row's checkbox state on bind
 * and the "selected/total" counter. Row and checkbox clicks go through toggleSelection, which adds
 * or removes chips, while a chip's cross removes that chip directly. Rows appear only after
 * swapCursor supplies a cursor, which also sets the total.
 */
package app.group.create;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import h.c0.e.contacts.ContactUtils;
import app.dialer.ui.AppUtils;
import app.imagecache.ImageCache;
import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreateGroupAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public HorizontalScrollView scrollView;
    /**
     * Maps a contact number to the id generated for its chip; its size is the selected count shown
     * in the counter. Adding the same number twice keeps only the later chip's id.
     */
    public HashMap<String, Integer> selectedViewIds = new HashMap<>();

    public boolean multiSelect;
    public TextView numberText;
    /**
     * Row count of the current cursor, set by swapCursor; it is the right side of the counter
     * text.
     */
    public int totalCount;
    /**
     * Set to the number of the row bound last in onBindViewHolder. The click listeners read the
     * clicked row's number from the cursor instead.
     */
    public String lastNumber = "";
    /**
     * Adapter position of the last pick in pickSingle or pickMode; -1 means no earlier pick, so
     * the next pick has nothing to deselect.
     */
    public int pendingPosition = -1;
    public boolean pickSingle;
    public boolean pickMode;
    public Handler handler;
    /**
     * Numbers are appended on each accepted click and this class only appends, so a number can
     * appear more than once; in single-select mode, ticking a checkbox is accepted only for a
     * number already listed here.
     */
    public ArrayList<String> selectedNumbers = new ArrayList<>();
    /**
     * Null until swapCursor. getItemCount and numberAt handle null, but toggleSelection and
     * onBindViewHolder assume a cursor is set.
     */
    public Cursor cursor = null;

    /**
     * Both group_scroll and group_number_text must exist in the activity's layout. Previous
     * contacts are drawn as chips, with a cross only when multiSelect is true.
     */
    public CreateGroupAdapter(Cursor allContactCursor, Activity contactAdapterActivity, ArrayList<String> previousContacts, boolean pickSingle, boolean multiSelect) {
        this.totalCount = 0;
        this.activity = contactAdapterActivity;
        this.multiSelect = multiSelect;
        this.scrollView = (HorizontalScrollView) contactAdapterActivity.findViewById(R.id.group_scroll);
        this.numberText = (TextView) this.activity.findViewById(R.id.group_number_text);

        if (previousContacts != null) {
            this.scrollView.setVisibility(View.VISIBLE);
            for (int i = 0; i < previousContacts.size(); i++) {
                addSelectedPerson(previousContacts.get(i), multiSelect);
            }

            // The total is still 0 here; swapCursor later rewrites the right side, so "3/0"
            // becomes "3/40" for a 40-row cursor.
            numberText.setText(selectedViewIds.size() + "/" + totalCount);
        } else {
            // With no previous contacts the counter starts at 0 selected and the strip keeps the
            // visibility its layout gives it.
            numberText.setText(TextHelper.newBuilderWithString("0/").append(totalCount).toString());
        }

        this.pickSingle = pickSingle;
        // self-assignment: pickMode keeps its default value
        this.pickMode = pickMode;
    }

    /**
     * Builds a 60dp square chip holding a 45dp rounded avatar and, if allowed, a 20dp cross at its
     * top right. It then gives the chip a fresh id, appends it to the selected-person strip,
     * records the id under the number and scrolls the strip to the end.
     */
    public void addSelectedPerson(final String number, boolean isDeleteAllowed) {

        Resources r = activity.getResources();
        // Converts dp to pixels for the current density; at density 2.0, 45dp gives 90px, and the
        // cast truncates any fraction.
        int draweeViewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, r.getDisplayMetrics());
        int subDraweeViewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        int relativeLayoutSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());

        int deleteImageViewMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
        int deleteImageViewSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
        int deleteImageViewMarginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());


        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(relativeLayoutSize, relativeLayoutSize);
        relativeLayout.setLayoutParams(params);

        RoundedImageView draweeView = new RoundedImageView(activity);
        RelativeLayout.LayoutParams drawParams = new RelativeLayout.LayoutParams(draweeViewSize, draweeViewSize);
        // The avatar gets a 10dp top margin, and the cross sits 5dp from the top at the right, so
        // the cross overlaps the avatar's upper corner.
        drawParams.setMargins(0, deleteImageViewMarginRight, 0, 0);
        draweeView.setLayoutParams(drawParams);
        // The avatar comes from the first source that yields something: the cached 96x96 profile
        // bitmap, then loadBitmap for the number, then the person drawable as a bitmap, and
        // finally the drawable resource itself.
        Bitmap profileImage = ImageCache.loadProfileBitmap(activity, number, 96, 96);
        if (profileImage != null) {
            Resources res = activity.getResources();
            androidx.core.graphics.drawable.RoundedBitmapDrawable auVar = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, profileImage);
            // A radius of half the longer side rounds the image into a circle; a 96x96 bitmap gets
            // radius 48.
            auVar.setCornerRadius(Math.max(profileImage.getWidth(), profileImage.getHeight()) / 2.0f);
            draweeView.setImageDrawable(auVar);
        } else {
            Bitmap bm = app.chat.media.AppUtils.loadBitmap(activity, number);
            if (bm == null) {
                bm = ImageUtil.getBitmapFromDrawableResource(activity, R.drawable.person);
            }

            if (bm != null) {
                Resources res = activity.getResources();
                androidx.core.graphics.drawable.RoundedBitmapDrawable auVar = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, bm);
                auVar.setCornerRadius(Math.max(bm.getWidth(), bm.getHeight()) / 2.0f);
                draweeView.setImageDrawable(auVar);
            } else {
                draweeView.setImageResource(R.drawable.person);
            }

        }
        relativeLayout.addView(draweeView);

        if (isDeleteAllowed) {
            ImageView deleteImageView = new ImageView(activity);
            RelativeLayout.LayoutParams deleteImageParam = new RelativeLayout.LayoutParams(deleteImageViewSize, deleteImageViewSize);
            deleteImageParam.setMargins(0, deleteImageViewMarginTop, deleteImageViewMarginRight, 0);
            deleteImageParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            deleteImageView.setLayoutParams(deleteImageParam);
            deleteImageView.setImageResource(R.drawable.ic_cross);
            deleteImageView.setClickable(true);

            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cross's parent is the chip, and the chip's id is matched against the
                    // map's values to recover its number. If no entry matches, num stays "" and
                    // only the view is removed.
                    View relativeLayout = (View) v.getParent();
                    int viewId = relativeLayout.getId();
                    String num = "";
                    for (Map.Entry<String, Integer> entry : selectedViewIds.entrySet()) {
                        // getValue() is unboxed for this comparison against the int id, so the
                        // values are compared numerically rather than by reference.
                        if (entry.getValue() == viewId) {
                            num = entry.getKey();
                            break;
                        }
                    }

                    RelativeLayout mainRelativeLayout = (RelativeLayout) activity.findViewById(viewId);
                    LinearLayout layout = (LinearLayout) activity
                            .findViewById(R.id.group_selected_person_layout);
                    layout.removeView(mainRelativeLayout);

                    selectedViewIds.remove(num);

                    // Rebinds every row so the removed number's checkbox is unticked from the
                    // updated map.
                    notifyDataSetChanged();
                    TextView numberText = (TextView) activity.findViewById(R.id.group_number_text);
                    numberText.setText(selectedViewIds.size() + "/" + totalCount);
                }
            });
            relativeLayout.addView(deleteImageView);
        }

        // The generated id identifies the chip both for findViewById and in selectedViewIds.
        int thisViewId = View.generateViewId();
        relativeLayout.setId(thisViewId);

        LinearLayout layout = (LinearLayout) activity
                .findViewById(R.id.group_selected_person_layout);
        layout.addView(relativeLayout);
        selectedViewIds.put(number, thisViewId);

        // The Handler is created lazily on the first chip and binds to the calling thread's
        // looper, so the first call must come from a thread that has one.
        if (handler == null) handler = new Handler();
        // Posting delays the scroll until after the new chip is laid out, so fullScroll reaches
        // the real end of the strip.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * In single-select mode, deselect requests return here unchanged, except in the pick modes,
     * where a new pick deselects the previous one. Requires a cursor and a valid pos.
     */
    public void toggleSelection(int pos, boolean value) {
        if (multiSelect == false && value == false && !(pickSingle || pickMode))
            return;

        // Shows the strip for the first selection if it is hidden as GONE.
        if (selectedViewIds.size() == 0 && scrollView.getVisibility() == View.GONE) {
            scrollView.setVisibility(View.VISIBLE);
        }

        cursor.moveToPosition(pos);
        String num = cursor.getString(cursor.getColumnIndex("number"));
        // The rebind runs on a later layout pass, after the map is updated below, so the row
        // reflects the new state.
        notifyItemChanged(pos);

        if (value == true) {
            // A chip gets a cross only in multi-select mode.
            addSelectedPerson(num, multiSelect);
        } else {
            // Deselecting a number that has no chip changes nothing but the counter text.
            if (selectedViewIds != null && num != null && selectedViewIds.containsKey(num)) {
                int selectedViewId = selectedViewIds.get(num);
                RelativeLayout mainRelativeLayout = (RelativeLayout) activity.findViewById(selectedViewId);
                LinearLayout layout = (LinearLayout) activity
                        .findViewById(R.id.group_selected_person_layout);
                layout.removeView(mainRelativeLayout);
                selectedViewIds.remove(num);
            }
        }

        TextView numberText = (TextView) activity.findViewById(R.id.group_number_text);
        // With 2 chips and 40 rows the counter reads "2/40".
        numberText.setText(selectedViewIds.size() + "/" + totalCount);
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
        totalCount = cursor==null?0:cursor.getCount();
        notifyDataSetChanged();

        // Keeps the selected count on the left of the text and replaces only the total; "2/0"
        // becomes "2/40". If the text has no "/", tmp[0] is the whole text.
        String tmp[] = numberText.getText().toString().split("/");
        numberText.setText(tmp[0] + "/" + totalCount);
    }

    @Override
    public int getItemCount() {
        if(cursor==null)
            return 0;

        return cursor.getCount();
    }

    /**
     * Returns "" when there is no cursor or the position is invalid, for example the -1 that
     * getAdapterPosition gives while a row is being removed; the click handlers treat "" as a
     * reason to ignore the click.
     */
    private String numberAt(int pos) {
        if (cursor == null || !cursor.moveToPosition(pos))
            return "";
        return cursor.getString(cursor.getColumnIndex("number"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;

        // The cursor is shared, so every reader, including numberAt and toggleSelection, moves it
        // to its own position before reading.
        cursor.moveToPosition(position);
        String PERSON_MOBILENO = cursor.getString(cursor.getColumnIndex("number"));
        lastNumber = PERSON_MOBILENO;
        String PERSON_NAME = cursor.getString(cursor.getColumnIndex("name"));
        Log.v("CreateGroupAdapter", "name: " + PERSON_MOBILENO + " name: " + PERSON_NAME);
        // A missing or empty name is shown as "Text".
        if (PERSON_NAME == null || PERSON_NAME.length() == 0) PERSON_NAME = "Text";
        viewHolder.nameView.setText(PERSON_NAME);

        // Any ASCII letter or a space marks the value as an id rather than a phone number; the
        // converted form is then used both for display and for the avatar lookup.
        if (PERSON_MOBILENO.matches(".*[a-z A-Z].*"))
        {
            PERSON_MOBILENO = AppUtils.replaceUnderscoreWithAt(PERSON_MOBILENO);
        }

        viewHolder.numberView.setText(PERSON_MOBILENO);

        // The cache is queried with the normalized number, while the fallback loader receives the
        // displayed form.
        Bitmap profileImage = ImageCache.loadProfileBitmap(activity, AppUtils.normalizeNumber(PERSON_MOBILENO), 96, 96);
        if (profileImage != null) {
            Resources res = activity.getResources();
            androidx.core.graphics.drawable.RoundedBitmapDrawable auVar = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, profileImage);
            auVar.setCornerRadius(Math.max(profileImage.getWidth(), profileImage.getHeight()) / 2.0f);
            viewHolder.imageView.setImageDrawable(auVar);
        } else {
            Bitmap bm = app.chat.media.AppUtils.loadBitmap(activity, PERSON_MOBILENO);
            if (bm == null) {
                bm = ImageUtil.getBitmapFromDrawableResource(activity, R.drawable.person);
            }

            if (bm != null) {
                Resources res = activity.getResources();
                androidx.core.graphics.drawable.RoundedBitmapDrawable auVar = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(res, bm);
                auVar.setCornerRadius(Math.max(bm.getWidth(), bm.getHeight()) / 2.0f);
                viewHolder.imageView.setImageDrawable(auVar);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.person);
            }
        }

        // Checkbox state is set on every bind, so recycled rows never keep a stale tick; both the
        // displayed and the normalized forms are looked up.
        if (selectedViewIds.containsKey(PERSON_MOBILENO) || selectedViewIds.containsKey(AppUtils.normalizeNumber(PERSON_MOBILENO)))
            viewHolder.checkBox.setChecked(true);
        else
            viewHolder.checkBox.setChecked(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TextHelper.inflateLayout(parent, R.layout.group_add_contacts_row, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Listeners are attached once per holder and find their row at click time through
     * getAdapterPosition, so they stay correct after the holder is recycled.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public AppCompatCheckBox checkBox;
        public RelativeLayout rowLayout;
        public ImageView imageView;

        public ContactViewHolder(final View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.group_person_name);
            numberView = (TextView) view.findViewById(R.id.group_mobile_no);
            imageView = (ImageView) view.findViewById(R.id.group_person_image);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.group_check_box);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while the clicked row has no number, or when the number formats as
                    // an email address.
                    String number = numberAt(getAdapterPosition());
                    if (number.equals("") || AppUtils.isValidEmail(ContactUtils.formatNumber(number)))
                        return;
                    Log.e("printing number1 ", ContactUtils.formatNumber(number));
                    // v is the checkbox itself, and findViewById on a view returns the view when
                    // its own id matches.
                    CheckBox checkBox = (AppCompatCheckBox) v.findViewById(R.id.group_check_box);
                    // The checkbox has already toggled when onClick runs, so isChecked() is the
                    // new state. In single-select mode, checking a number not yet in
                    // selectedNumbers is ignored and the box is unticked again.
                    if (checkBox.isChecked() && !multiSelect && !selectedNumbers.contains(number)) { // single select is true
                        checkBox.setChecked(false);
                        return;
                    }
                    selectedNumbers.add(number);
                    // In the pick modes the previous pick is deselected before this row becomes
                    // pending; picking row 3 and then row 7 calls toggleSelection(3, false) before
                    // row 7 is selected.
                    if (pickSingle || pickMode) {
                        if (pendingPosition != -1) {
                            toggleSelection(pendingPosition, false);
                        }
                        pendingPosition = getAdapterPosition();
                    }
                    // Passes the checkbox's new state, so unticking a row in multi-select mode
                    // removes its chip.
                    toggleSelection(getAdapterPosition(), checkBox.isChecked());
                }
            });
            rowLayout = (RelativeLayout) view.findViewById(R.id.group_row_layout);
            rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = numberAt(getAdapterPosition());
                    if (number.equals("") || AppUtils.isValidEmail(ContactUtils.formatNumber(number)))
                        return;
                    Log.e("printing number1 ", ContactUtils.formatNumber(number));
                    // Searches down from the row layout to find this row's checkbox.
                    CheckBox checkBox = (AppCompatCheckBox) v.findViewById(R.id.group_check_box);
                    // Here isChecked() is the state before the flip below, so in single-select
                    // mode a click on an already ticked row whose number is not in selectedNumbers
                    // is ignored.
                    if (checkBox.isChecked() && !multiSelect && !selectedNumbers.contains(number)) // single select
                        return;
                    selectedNumbers.add(number);
                    if (pickSingle || pickMode) {
                        if (pendingPosition != -1) {
                            toggleSelection(pendingPosition, false);
                        }
                        pendingPosition = getAdapterPosition();
                    }
                    // Tapping the row does not toggle the checkbox, so the state is flipped by
                    // hand before toggleSelection reads it.
                    checkBox.setChecked(!checkBox.isChecked());
                    toggleSelection(getAdapterPosition(), checkBox.isChecked());
                }
            });
        }
    }
}
