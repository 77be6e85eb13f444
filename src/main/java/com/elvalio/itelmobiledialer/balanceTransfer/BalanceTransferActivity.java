/*
 * Balance transfer screen: it picks one of two layouts by the configured GUI type, looks up the
 * input and button views into public fields, sets up a toolbar with a back arrow, and hands this
 * activity to the contact-picker and transfer click listeners. A "number" intent extra, when
 * present, prefills the receiver field, and requestAmount copies a tapped view's text into the
 * amount field.
 */
package com.elvalio.itelmobiledialer.balanceTransfer;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.balancetransfer.ui.AmountCursorRunnable;
import app.balancetransfer.ui.ContactPickerClickListener;
import app.balancetransfer.ui.TransferClickListener;
import app.chat.message.util.ThemeConfig;
import app.chat.message.util.GuiConfig;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

public final class BalanceTransferActivity extends BaseDialerActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * These view fields are public and are assigned only in onCreate, so they are null until it
     * has run.
     */
    public EditText amountInput, receiverInput;
    public View transferButton, pickContactButton, rootView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must define the same view ids, because every view looked up below is used
        // without a null check and a missing button would throw on setOnClickListener.
        setContentView(GuiConfig.guiType == GuiType.Amber
                ? R.layout.activity_balance_transfer_amber : R.layout.activity_balance_transfer_base);

        rootView = findViewById(R.id.root);
        receiverInput = findViewById(R.id.etReceiver);
        amountInput = findViewById(R.id.etAmount);
        pickContactButton = findViewById(R.id.bPickFromContact);
        transferButton = findViewById(R.id.bTransfer);
        progressBar = findViewById(R.id.progress);

        String title = getString(R.string.balanceTransfer);
        ToolbarHelper.setupToolbar(this, title, true);

        pickContactButton.setOnClickListener(new ContactPickerClickListener(this));
        transferButton.setOnClickListener(new TransferClickListener(this));

        // The "number" extra is optional; when it is absent, the receiver field keeps whatever its
        // layout shows.
        String receiver = getIntent().getStringExtra("number");
        if (receiver != null) {
            receiverInput.setText(receiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A boxed Integer stands for "no item": a null item returns true at once without
        // finishing.
        Integer integer;
        if (item == null) {
            integer = null;
        } else {
            integer = item.getItemId();
        }
        if ((integer == null)) {
            return true;
        }

        // Only the home (up) item closes the screen, but every path returns true, so other menu
        // items are also reported as handled.
        if (integer == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException; AmountCursorRunnable is
     * posted to run 200 ms after the new text has been set.
     */
    public final void requestAmount(final View view) {
        String s = ((TextView) view).getText().toString();
        amountInput.setText(s);
        amountInput.postDelayed(new AmountCursorRunnable(this), 200L);
    }

}
