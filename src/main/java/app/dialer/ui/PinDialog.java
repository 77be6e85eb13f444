/*
 * Keypad dialog that collects a PIN of fixed length. addDigit appends a character, counts it and
 * redraws the dot row, and the dialog dismisses itself when the count reaches pinLength.
 * DotAdapter draws pinLength dots and fills one for each entered position. onCreate inflates the
 * layout, wires a listener object to each key and registers KeypadDismissListener, so addDigit and
 * getAdapter rely on onCreate having run first.
 */
package app.dialer.ui;

import androidx.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PinKeypadBaseBinding;

import com.kloudtalk.app.R;

public final class PinDialog extends Dialog {
    /**
     * Digits entered so far, starting empty.
     */
    public String pin;
    /**
     * Drives which dots are filled. addDigit raises it together with pin, but setPin and
     * setEnteredCount each change only one value, so callers removing a digit must update both to
     * keep the dots matching the text.
     */
    public int enteredCount;
    public int pinLength;
    public String header;
    public PinKeypadBaseBinding binding;
    public PinListener listener;
    public DotAdapter adapter;

    public PinDialog(Context context, String header, int pinLength, PinListener pinListener) {
        super(context);

        this.header = header;
        this.pinLength = pinLength;
        this.listener = pinListener;

        pin = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // Color 0 is fully transparent, leaving only the inflated layout visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        PinKeypadBaseBinding binding = (PinKeypadBaseBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.set_pin_dialog_layout, null, false);
        // Stores into the field; the local variable of the same name shadows it for the rest of
        // onCreate.
        setBinding(binding);

        setContentView(binding.getRoot());
        binding.titleView.setText(header);

        adapter = new DotAdapter();
        binding.rvPinList.setAdapter(adapter);

        binding.oneView.setOnClickListener(new DigitOneClickListener(this));
        binding.twoView.setOnClickListener(new DigitTwoClickListener(this));
        binding.threeView.setOnClickListener(new DigitThreeClickListener(this));
        binding.fourView.setOnClickListener(new DigitFourClickListener(this));
        binding.fiveView.setOnClickListener(new DigitFiveClickListener(this));
        binding.sixView.setOnClickListener(new DigitSixClickListener(this));
        binding.sevenView.setOnClickListener(new DigitSevenClickListener(this));
        binding.eightView.setOnClickListener(new DigitEightClickListener(this));
        binding.nineView.setOnClickListener(new DigitNineClickListener(this));
        binding.zeroView.setOnClickListener(new DigitZeroClickListener(this));
        binding.backPressView.setOnClickListener(new BackspaceClickListener(this));

        setOnDismissListener(new KeypadDismissListener(this));
    }

    public final void addDigit(char ch) {
        pin = pin + ch;

        enteredCount++;

        getAdapter().notifyDataSetChanged();
        // The test is exact equality: with pinLength 4 the fourth digit dismisses, but a count
        // already set past pinLength through setEnteredCount never matches.
        if (enteredCount == pinLength) {
            dismiss();
        }
    }

    public final DotAdapter getAdapter() {
        return adapter;
    }

    public final String getPin() {
        return pin;
    }

    public final void setPin(String pin) {
        this.pin = pin;
    }

    public final int getEnteredCount() {
        return enteredCount;
    }

    public final void setEnteredCount(int enteredCount) {
        this.enteredCount = enteredCount;
    }

    public final int getPinLength() {
        return pinLength;
    }

    public final PinListener getListener() {
        return listener;
    }

    public final PinKeypadBaseBinding getBinding() {
        return binding;
    }

    private void setBinding(PinKeypadBaseBinding binding) {
        this.binding = binding;
    }

    public final class DotAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return pinLength;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DotViewHolder holder = (DotViewHolder) viewHolder;
            ImageView view = (ImageView) holder.itemView;
            // Position is zero-based, so enteredCount 2 fills dots 0 and 1 and leaves 2 and 3
            // blank when pinLength is 4.
            if (enteredCount > position) {
                view.setImageResource(R.drawable.pin_dialog_dot_fill);
            } else {
                view.setImageResource(R.drawable.pin_dialog_dot_blank);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.set_pin_dialog_layout_dot, parent, false);
            return new DotViewHolder(view);
        }
    }

    public final class DotViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView. The constructor points both at the same view,
         * and onBindViewHolder reads this one through the DotViewHolder type.
         */
        public View itemView;

        public DotViewHolder(View view) {
            super(view);
            setView(view);
        }

        public final void setView(View view) {
            this.itemView = view;
        }
    }
}
