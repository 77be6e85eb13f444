/*
 * Dialog builder that keeps the title, message, button texts and listeners in its own fields
 * rather than in the superclass. create() inflates layoutId into a fresh AlertDialog and fills any
 * title, message and button views it finds there, hiding those with no text or listener. Once
 * setAdapter or setItems has been called, create() returns the stock super.create() instead.
 * Button clicks go through PositiveClickListener, NegativeClickListener and NeutralClickListener,
 * which read this builder's listener fields at click time.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;


import com.kloudtalk.app.R;

import androidx.appcompat.app.AlertDialog;

public class AlertBuilder extends AlertDialog.Builder {

    /**
     * Kept for building the dialog and inflating the layout in create().
     */
    public Context context;
    /**
     * Used by the resource-id setters to turn ids into strings at call time.
     */
    public Resources resources;

    /**
     * Set by setAdapter and setItems; once true, create() returns super.create() and the custom layout fields are not used.
     */
    public boolean hasItems = false;

    /**
     * Layout inflated by create() on the custom path. No setter is shown, so callers assign this
     * field before calling create().
     */
    public int layoutId = 0;

    /**
     * A null title or message hides the matching text view.
     */
    public String title = null;
    public String message = null;
    public String positiveText = null, negativeText = null,neutralText=null;

    /**
     * A null listener hides its button, whatever the button's text.
     */
    public DialogInterface.OnClickListener positiveListener = null, negativeListener = null, neutralListener = null;

    public AlertBuilder(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public AlertDialog create() {
        // list dialogs use the default layout
        if(hasItems)
        return super.create();
        else
        {
            // A separate Builder is used, so nothing stored in the superclass params reaches this
            // dialog; everything shown comes from the fields.
            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(layoutId, null);
            if (dialog.getWindow() != null) {
                // The background is transparent and inset 50 pixels on every side, so only the
                // inflated layout's own background shows, with a margin around it.
                dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 50));
            }

            dialog.setView(view);
            {
                // Each view is looked up by id and skipped when the layout lacks it, so a layout
                // may omit any of them.
                TextView tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    if (title != null) {
                        tvTitle.setVisibility(View.VISIBLE);

                        tvTitle.setText(title);

                    } else {
                        tvTitle.setVisibility(View.GONE);
                    }
                }
                TextView tvMessage = view.findViewById(R.id.tvMessage);
                if (tvMessage != null) {
                    if (message != null) {
                        tvMessage.setVisibility(View.VISIBLE);

                        tvMessage.setText(message);

                    } else {
                        tvMessage.setVisibility(View.GONE);
                    }
                }
                View btnPositive = view.findViewById(R.id.vPositiveButton);
                if (btnPositive != null) {
                    // The text is set even when null, which leaves the view empty; visibility
                    // depends only on the listener.
                    if(btnPositive instanceof TextView)
                    {
                        ((TextView)btnPositive).setText(positiveText);
                    }
                    if (positiveListener != null) {

                        btnPositive.setVisibility(View.VISIBLE);

                        // The dialog is not dismissed here. The listener receives the dialog with
                        // index 0 and decides what happens.
                        btnPositive.setOnClickListener(new PositiveClickListener(this, dialog));
                    } else {
                        btnPositive.setVisibility(View.GONE);
                    }
                }
                View btnNegative = view.findViewById(R.id.vNegativeButton);
                if (btnNegative != null) {
                    if(btnNegative instanceof TextView)
                    {
                        ((TextView)btnNegative).setText(negativeText);
                    }
                    if (negativeListener != null) {
                        btnNegative.setVisibility(View.VISIBLE);

                        btnNegative.setOnClickListener(new NegativeClickListener(this, dialog));
                    } else {
                        btnNegative.setVisibility(View.GONE);
                    }
                }

                View btnNeutral = view.findViewById(R.id.vNeutralButton);
                if (btnNeutral != null) {
                    if(btnNeutral instanceof TextView)
                    {
                        ((TextView)btnNeutral).setText(neutralText);
                    }
                    if (neutralListener != null) {
                        btnNeutral.setVisibility(View.VISIBLE);

                        btnNeutral.setOnClickListener(new NeutralClickListener(this, dialog));
                    } else {
                        btnNeutral.setVisibility(View.GONE);
                    }
                }




            }
            return dialog;
        }
    }

    @Override
    public AlertDialog.Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        // Sets the flag that switches create() over to super.create().
        hasItems = true;
        // Adapter and listener go into the superclass params, which super.create() uses and the custom
        // layout path does not.
        super.setAdapter(adapter, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        hasItems = true;
        super.setItems(items, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        // These setters only fill fields, so super.create() on the list path sees none of them. A
        // list dialog therefore shows no title, message or buttons set this way.
        message = resources.getString(messageId);
        return this;
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        // toString() throws NullPointerException on a null message; the same holds for the other
        // CharSequence setters.
        this.message = message.toString();
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeText = resources.getString(textId);
        negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text.toString();
        this.negativeListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        // the neutral button's listener is not used
        this.neutralText = resources.getString(textId);
        this.neutralListener = null;
        return this;
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.neutralText = text.toString();
        this.neutralListener = null;
        return this;
    }
    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        positiveText = resources.getString(textId);
        positiveListener = listener;
        return this;
    }
    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveText = text.toString();
        positiveListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        title = resources.getString(titleId);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        this.title = title.toString();
        return this;
    }
}
