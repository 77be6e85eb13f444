/*
 * Maps a thirteen-slot view tree for RecordingBindingBase and runs one view update per dirty pass.
 * No values are read from data: each pass with bit 1 or 2 set writes resource id 0 to recordButton
 * and null to the time and size texts. invalidateAll() sets bit 2 and schedules the pass, and
 * hasPendingBindings() reports any set bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class RecordingBinding extends RecordingBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1L until invalidateAll() in the constructor sets it to 2.
     */
    public long mDirtyFlags = -1L;

    static  {
        // The ids cover slots 4 to 12; slots 0 to 3 are not listed, and they are the four views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.delete, 4);
        sViewsWithIds.put(R.id.shareRecording, 5);
        sViewsWithIds.put(R.id.mailRecording, 6);
        sViewsWithIds.put(R.id.playAudioLayout, 7);
        sViewsWithIds.put(R.id.recordPlayButton, 8);
        sViewsWithIds.put(R.id.seekBar, 9);
        sViewsWithIds.put(R.id.sizeText, 10);
        sViewsWithIds.put(R.id.audioDuration, 11);
        sViewsWithIds.put(R.id.save, 12);
    }

    public RecordingBinding(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 13, null, sViewsWithIds));
    }

    private RecordingBinding(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        // The sizeText field receives slot 3; the view with id sizeText is slot 10 and arrives as
        // the base's sizeLabel argument, which is not stored.
        super(mBindingComponent, view, 0, (TextView) mBindings[11], (LinearLayout) mBindings[0], (ImageView) mBindings[2], (TextView) mBindings[1], (ImageView) mBindings[4], (TextView) mBindings[3], (ImageView) mBindings[6], (LinearLayout) mBindings[7], (ImageView) mBindings[8], (ImageView) mBindings[12], (SeekBar) mBindings[9], (ImageView) mBindings[5], (TextView) mBindings[10]);
        this.playAudioContainer.setTag(null);
        this.recordButton.setTag(null);
        this.timeText.setTag(null);
        this.sizeText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the clear happen under one lock, so a flag set during the pass
            // waits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both locals stay null, so setText() is called with null on each pass.
        String recordDuration = null;
        String recordSize = null;
        // Mask 3 covers bits 1 and 2; after invalidateAll() the flags are 2, and 2 & 3 = 2, so the first pass
        // updates the views.
        long orDefault = dirtyFlags & 3;
        if (orDefault != 0) {
            this.recordButton.setImageResource(0);
            TextViewBindingAdapter.setText(this.timeText, recordDuration);
            TextViewBindingAdapter.setText(this.sizeText, recordSize);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2, one of the two bits executeBindings() checks.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
