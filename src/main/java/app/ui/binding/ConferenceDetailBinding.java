/*
 * Binds one conference's details into a detail screen. The constructor locates the views, fills
 * the inherited button, list and toolbar fields plus its own six text fields, and tags the root
 * with this binding. setConference stores the item and sets dirty bit 0, while invalidateAll sets
 * the flags to bit 1; both schedule a rebind. executeBindings then takes and clears the flags
 * under the lock and, if either bit was set, copies the item's formatted text and visibility
 * values into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.conference.ConferenceData;

public class ConferenceDetailBinding extends ConferenceBinding {

    /**
     * Gives views found by id, not by layout tag, their slot in the bindings array; the static
     * block fills it before any constructor runs.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final LinearLayout rootLayout;
    public final TextView agendaText;
    public final TextView dateText;
    public final TextView durationText;
    public final TextView nameText;
    public final TextView passwordText;
    public final TextView timeText;
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 2.
     */
    public long dirtyFlags = -1L;

    public ConferenceDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private ConferenceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 12 to 16 come from viewIdMap; slots 0 to 11 are tagged views, and the setTag(null)
        // calls below clear those layout tags.
        super(bindingComponent, root, 0, (MaterialButton) bindings[9], (AppBarLayout) bindings[12],
                (MaterialButton) bindings[11], (MaterialButton) bindings[16], (MaterialButton) bindings[8],
                (RecyclerView) bindings[15], (MaterialButton) bindings[10], (MaterialButton) bindings[7],
                (Toolbar) bindings[13], (TextView) bindings[14]);

        joinButton.setTag(null);
        leaveButton.setTag(null);
        muteButton.setTag(null);

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        nameText = (TextView) bindings[1];
        nameText.setTag(null);

        agendaText = (TextView) bindings[2];
        agendaText.setTag(null);

        dateText = (TextView) bindings[3];
        dateText.setTag(null);

        timeText = (TextView) bindings[4];
        timeText.setTag(null);

        durationText = (TextView) bindings[5];
        durationText.setTag(null);

        passwordText = (TextView) bindings[6];
        passwordText.setTag(null);

        speakerButton.setTag(null);
        endButton.setTag(null);

        // Tagging the root with this binding lets the library hand back this instance when asked
        // for the root's binding.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules a first pass even if setConference is never called, leaving every text empty
        // and every button visible.
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.appBar, 12);
        viewIdMap.put(R.id.toolbar, 13);
        viewIdMap.put(R.id.tvEdit, 14);
        viewIdMap.put(R.id.rvParticipants, 15);
        viewIdMap.put(R.id.inviteVia, 16);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a setConference during the pass sets a
        // fresh bit and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ConferenceData data = conference;
        // 0 is View.VISIBLE, so these defaults show every button when the item is null.
        int joinVisibility = 0;
        int muteVisibility = 0;
        int leaveVisibility = 0;
        String name = null;
        String agenda = null;
        String date = null;
        String duration = null;
        String time = null;
        String password = null;
        int speakerVisibility = 0;
        int endVisibility = 0;

        // Bit 0 marks a new bound item, bit 1 a full invalidation.
        long bindingFlags = dirtyFlags & 3L;
        // Example: flags 1 after setConference or 2 after invalidateAll both give a nonzero mask;
        // flags 0 leaves the views untouched.
        if (bindingFlags != 0 && data != null) {
            agenda = data.getFormatedAgenda();
            date = data.getFormatedDate();
            duration = data.getFormatedDuration();
            time = data.getFormatedTime();
            joinVisibility = data.getJoinButtonVisibility();
            name = data.getConferenceName();
            password = data.getFormatedPassword();
            endVisibility = data.getStartButtonVisibility();
            leaveVisibility = data.getDeleteButtonVisibility();
            speakerVisibility = data.getActionButtonVisibility();

            // Because of this copy, joinButton and speakerButton always receive the same
            // visibility.
            muteVisibility = speakerVisibility;
        }

        if (bindingFlags != 0) {
            joinButton.setVisibility(speakerVisibility);
            leaveButton.setVisibility(leaveVisibility);
            muteButton.setVisibility(joinVisibility);
            TextViewBindingAdapter.setText(nameText, name);
            TextViewBindingAdapter.setText(agendaText, agenda);
            TextViewBindingAdapter.setText(dateText, date);
            TextViewBindingAdapter.setText(timeText, time);
            TextViewBindingAdapter.setText(durationText,duration);
            TextViewBindingAdapter.setText(passwordText, password);
            speakerButton.setVisibility(muteVisibility);
            endButton.setVisibility(endVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending bit 0; bit 1 alone already makes the
            // next pass rebind everything.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setConference(ConferenceData data) {
        this.conference = data;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Tells registered property callbacks that property id 5 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(5);
        requestRebind();
    }
}
