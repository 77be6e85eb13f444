package app.referral;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binds a referral history item and its resolved name
 * to the view holder on the main thread.
 */
public final class ReferralItemBinder implements Runnable {
    public final ReferralHistoryAdapter adapter;
    public final ReferralHistoryAdapter.ReferralViewHolder holder;
    public final String name;
    public final ReferralHistoryItem item;
    public final Context context;

    @Override
    public final void run() {
        // A holder that was recycled for another item while the name was looked up is left to
        // that item's binder.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.items.get(position) != item)
            return;
        // This runs after the name was resolved in the background. Field names differ from what
        // they show: amountText gets the name, dateText the type, dayText the amount, numberText
        // the date.

        holder.binding.amountText.setText(name);
        TextView descriptionView = holder.binding.dateText;

        // referral type 6 is an invite, whose channel tells where it was sent
        String description;
        // Types other than 2, 6 and 7 fall back to "Invite", as do invites on channels other than
        // 3 to 6.
        if (item.referralType == 2) {
            description = "On Share";
        } else if (item.referralType == 7) {
            description = "On Recharge";
        } else if (item.referralType == 6) {
            if (item.channel == 3) {
                description = "Twitter Invite";
            } else if (item.channel == 4) {
                description = "Facebook Invite";
            } else if (item.channel == 5) {
                description = "LinkedIn Invite";
            } else if (item.channel == 6) {
                description = "SMS Invite";
            } else {
                description = "Invite";
            }
        } else {
            description = "Invite";
        }

        descriptionView.setText(description);

        // referral_amount is a format string that takes the double amount.
        holder.binding.dayText.setText(String.format(context.getString(R.string.referral_amount), item.amount));
        // The note text is set even while hidden.
        holder.binding.typeText.setVisibility(!item.hasNote ? View.GONE : View.VISIBLE);
        holder.binding.typeText.setText(item.note);
        // Locale.ENGLISH fixes the digits whatever the device locale. timestamp is read as epoch
        // milliseconds and shown in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        holder.binding.numberText.setText(dateFormat.format(new Date(item.timestamp)));
    }

    public ReferralItemBinder(ReferralHistoryAdapter adapter, ReferralHistoryAdapter.ReferralViewHolder holder, String name, ReferralHistoryItem item, Context context) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.name = name;
        this.item = item;
        this.context = context;
    }
}
