/*
 * Created by ReferralHistoryAdapter.onBindViewHolder for each bound row, and hands the chosen name
 * to ReferralItemBinder through the GUI runner.
 */
package app.referral;

import android.content.Context;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

/**
 * Resolves the contact name on a background thread
 * and binds the item on the main thread.
 */
public final class ReferralNameResolver implements Runnable {

    @Override
    public final void run() {
        String name;
        // When number is the text "null", the stored contact name is shown as is; number must not
        // be Java null, since equals is called on it.
        if (item.number.equals("null")) {
            name = item.contactName;
        } else {
            name = ContactRepo.get().getNameByNumber(item.number);
            // With no contact for the number, the number itself is shown, e.g. "12345" when no
            // contact has it.
            if (name == null)
                name = item.number;
        }
        Gui.get().run(new ReferralItemBinder(adapter, holder, name, item, context));
    }

    public ReferralNameResolver(ReferralHistoryAdapter adapter, ReferralHistoryItem item,
                                ReferralHistoryAdapter.ReferralViewHolder holder, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.context = context;
    }

    public final ReferralHistoryAdapter adapter;
    public final ReferralHistoryItem item;
    public final ReferralHistoryAdapter.ReferralViewHolder holder;
    public final Context context;
}
