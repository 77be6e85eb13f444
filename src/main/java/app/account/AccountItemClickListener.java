/*
 * Click handler for one row of the account's number list. It opens the number verification screen
 * and passes that row's number and country code as the "number" and "country_code" intent extras.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.account.AccountActivityKloudTalk;
import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;

public final class AccountItemClickListener implements View.OnClickListener {
    public final AccountActivityKloudTalk activity;
    public final AccountActivityKloudTalk.NumberAdapter holder;
    /**
     * This is the row index captured when the listener was made; it is not looked up again at
     * click time.
     */
    public final int position;

    public AccountItemClickListener(AccountActivityKloudTalk activity, AccountActivityKloudTalk.NumberAdapter
            holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    public final void onClick(View it) {

        Intent intent = new Intent(activity, KloudTalkNumberVerificationActivity.class);
        // position must still index adapter.numbers when clicked; if the list shrank since binding,
        // get throws.
        intent.putExtra("number", holder.numbers.get(position).getNumber());
        intent.putExtra("country_code", holder.numbers.get(position).getCountryCode());

        // The activity that holds the list starts the screen, so the verification screen opens on
        // top of it.
        activity.startActivity(intent);

    }
}
