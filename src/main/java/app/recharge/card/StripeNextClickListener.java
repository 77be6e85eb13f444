/*
 * Moves from the amount screen to card entry. When the amount field is not empty, its text is
 * passed as the "amount" extra to CreditCardActivity, and the current activity finishes so it is
 * removed from the back stack.
 */
package app.recharge.card;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;
import com.elvalio.itelmobiledialer.recharge.authorizeNet.StripeInfoTakerActivity;

public final class StripeNextClickListener implements View.OnClickListener {

    public final StripeInfoTakerActivity activity;

    public StripeNextClickListener(StripeInfoTakerActivity stripeInfoTakerActivity) {
        this.activity = stripeInfoTakerActivity;
    }

    @Override
    public final void onClick(View view) {
        StripeInfoTakerActivity stripeInfoTakerActivity = this.activity;
        // An empty field does nothing, and the text is not checked to be a number here.
        if (stripeInfoTakerActivity.amountInput.getText().length() != 0) {
            String amount = stripeInfoTakerActivity.amountInput.getText().toString();
            String tag = CreditCardActivity.TAG;
            Intent intent = new Intent(stripeInfoTakerActivity, CreditCardActivity.class);
            intent.putExtra("amount", amount);
            stripeInfoTakerActivity.startActivity(intent);
            stripeInfoTakerActivity.finish();
        }
    }
}
