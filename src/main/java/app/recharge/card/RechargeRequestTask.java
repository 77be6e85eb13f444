package app.recharge.card;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.CreditCardActivity;

import app.topup.TopUpEngine2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

/**
 * Opens the card payment over the provider's payment gateway (TCP, the provisioned top-up server
 * address TopUpEngine2.host/port): asks for a nonce (3082 with the account id); CardPaymentClient
 * then reads the gateway's packets and sends the card (269) and payment (267) requests, and the
 * outcome comes back to CreditCardActivity as a "credit_card_intent_filter" broadcast.
 */
public class RechargeRequestTask extends AsyncTask<Void, Void, Boolean> {
    public static final int NONCE_REQUEST = 3082;

    public final CreditCardActivity activity;
    public final String accountId;
    public final String accountKey;
    public final byte[] buffer;

    public RechargeRequestTask(CreditCardActivity activity, String accountId, String accountKey, byte[] buffer) {
        this.activity = activity;
        this.accountId = accountId == null ? "" : accountId;
        this.accountKey = accountKey == null ? "" : accountKey;
        this.buffer = buffer;
    }

    @Override
    protected void onPreExecute() {
        activity.binding.submit.setEnabled(false);
        activity.binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // CardSubmitClickListener leaves the form's values in these fields
        CardPaymentClient.cardNumber = activity.selectedMonth == null ? "" : activity.selectedMonth.replaceAll("-", "");
        CardPaymentClient.cvv = activity.selectedYear;
        CardPaymentClient.expirationDate = activity.customerEmail;
        CardPaymentClient.firstName = activity.cardHolderName;
        // the rest of the holder's name (CardSubmitClickListener keeps only the first names)
        CardPaymentClient.lastName = activity.getTextOrEmpty(activity.binding.nameField).replace(activity.cardHolderName, "").trim();
        CardPaymentClient.street = activity.cardNumber;
        CardPaymentClient.city = activity.cardCvv;
        CardPaymentClient.state = activity.cardExpiry;
        CardPaymentClient.zip = activity.billingAddress;
        CardPaymentClient.email = activity.billingState;
        CardPaymentClient.countryCode = activity.billingCountry;
        CardPaymentClient.apiLoginId = "";
        try {
            Socket socket = new Socket(TopUpEngine2.host, TopUpEngine2.port);
            CardPaymentClient client = new CardPaymentClient(new DataInputStream(socket.getInputStream()),
                    new DataOutputStream(socket.getOutputStream()));
            client.accountId = accountId;
            client.accountKey = accountKey;
            int length = PacketCodec.writeHeader(buffer, NONCE_REQUEST);
            length = PacketCodec.writeString(1536, accountId, buffer);
            client.output.write(buffer, 0, length);
            client.output.flush();
            new Thread(client, "CardPaymentClient").start();
            return true;
        } catch (Exception e) {
            Log.e("CreditCardAPI", "payment gateway not reached: " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (!sent) {
            Intent intent = new Intent("credit_card_intent_filter");
            intent.putExtra("payment_result", 2);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
}
