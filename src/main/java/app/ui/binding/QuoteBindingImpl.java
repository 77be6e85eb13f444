/*
 * Binds the quote strip. mapBindings fills slots from sViewsWithIds, and the private constructor
 * passes slots 1 to 6 to the parent and keeps slot 0 as the root. Dirty bits record that a quote
 * was set (bit 0) or that everything was invalidated (bit 1). executeBindings reads neither bit
 * nor the quote; it only clears the bits.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.window.callbacks.model.QuoteData;

import com.kloudtalk.app.R;

/**
 * Binds message_quote_view, the quoted message above the chat input. The chat window fills its
 * views; setStatus only keeps the quote and asks for a rebind.
 */
public class QuoteBindingImpl extends StatusItemBindingBase {

    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2 before any caller sees
     * it.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCloseQuote, 1);
        sViewsWithIds.put(R.id.ivQuote, 2);
        sViewsWithIds.put(R.id.ivQuoteFilePreview, 3);
        sViewsWithIds.put(R.id.messageQuoteHolder, 4);
        sViewsWithIds.put(R.id.tvNameOfQuotee, 5);
        sViewsWithIds.put(R.id.tvQuotedTextMessage, 6);
    }

    public QuoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private QuoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5],
                (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setStatus(QuoteData status) {
        this.status = status;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 0 from setStatus is dropped; both
            // bits lead to the same empty pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
