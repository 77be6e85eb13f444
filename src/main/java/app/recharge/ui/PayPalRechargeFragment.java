/*
 * Screen for topping up the balance with PayPal. It shows the current balance, colours the amount
 * field by validity and gives the button to RechargeButtonClickListener. When the payment screen
 * returns, onActivityResult passes the result to handlePaymentResult. On success,
 * handlePaymentResult takes the payment id from the confirmation and starts a RechargeClient task
 * with the amount still in the field. resultListener is created in onCreate and handed to
 * RechargeClient; its showNextScreen swaps in RechargeAddMoneyFragment.
 */
package app.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.IntentUtil;

import androidx.fragment.app.FragmentTransaction;

import app.bundle.net.RechargeClient;
import app.chat.message.util.ThemeConfig;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalRechargeFragment extends Fragment {
   public EditText amountInput;
   public Button addButton;
   public TextView balanceText;
   public static Fragment currentFragment;
   /**
    * This URL is built once, when the fragment object is created, so it uses DialerService.baseUrl
    * as it is at that moment.
    */
   public String apiUrl = TextHelper.appendTwoStrings(new StringBuilder(), DialerService.baseUrl, "/api/rechargeHistoryAPINEW.jsp?");
   public RechargeScreenListener resultListener;

   /**
    * Accepts only text that parses as a float greater than zero. "12.5" is true and "0" or "-3"
    * are false; "" or "abc" print a stack trace and return false.
    */
   public final boolean isPositiveAmount(String rechargeAmount) {
      try {
         return Float.parseFloat(rechargeAmount) > 0;
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
      return false;
   }

   /**
    * RESULT_OK with a confirmation starts the recharge and RESULT_CANCELED shows a toast. Code 2
    * is only logged, code 10 sends the registration broadcast, and any other code does nothing.
    */
   public void handlePaymentResult(int resultCode, Intent data) {
      if (resultCode == Activity.RESULT_OK) {
         PaymentConfirmation confirmation = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
         if (confirmation != null) {
            try {
               Log.i("PurchaseFragment",confirmation.toJSONObject().toString(4));
               Log.i("PurchaseFragment", confirmation.getPayment().toJSONObject()
                    .toString(4));

               JSONObject object = confirmation.toJSONObject();
               // The payment id is read from response.id in the confirmation JSON. A missing key
               // throws JSONException, which is printed, and no recharge task starts.
               String getPaymentId = object.getJSONObject("response").getString("id");
               Log.d("PurchaseFragment", getPaymentId);

               RechargeClient rechargeClient = new RechargeClient(getActivity(), resultListener);
               // The amount is read from the input when the result arrives, so the field must
               // still hold the paid amount. It is cleared only after the task has been queued.
               String paymentAmount = amountInput.getText().toString();
               String currency = "USD";
               rechargeClient.amountText = "";
               rechargeClient.paymentMethod = "paypalExpress";
               RechargeClient.RechargeTask nonceTask = rechargeClient.new RechargeTask(apiUrl, UserSession.getUserName(),
                     UserSession.getPassword(), 2);
               // The task runs on the shared thread pool with the amount, the payment id, "USD"
               // and "paypalExpress" as its arguments.
               nonceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                     new String[]{paymentAmount, getPaymentId, currency, "paypalExpress"});
               amountInput.setText("");
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      } else if (resultCode == Activity.RESULT_CANCELED) {
         Log.i(
                 "PurchaseFragment",
                 "The user canceled.");
         Toast.makeText(
                 getActivity(),
                 "Payment procedure canceled",
                 Toast.LENGTH_SHORT).show();
      } else if (resultCode == 2) {
         Log.i(
                 "PurchaseFragment",
                 "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
      } else if (resultCode == 10) {
         IntentUtil.sendRegistrationBroadcast(getActivity());
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // requestCode is not consulted, so any result delivered to this fragment is treated as a
      // PayPal result.
      handlePaymentResult(resultCode, data);
   }
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Replaces the content of R.id.frame with RechargeAddMoneyFragment and adds the change to
      // the back stack, so Back returns to this screen. resultType is not used.
      resultListener = new RechargeScreenListener() {
         @Override
         public void showNextScreen(RechargeTag resultType) {
            Fragment fragment = RechargeAddMoneyFragment.getInstance();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame, fragment, "--");
            transaction.addToBackStack(null);
            transaction.commit();
         }
      };
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // The vertex layout is used when countrySelectType's ordinal is 1. Both layouts must provide
      // the ids looked up below.
      View view = layoutInflater.inflate(ThemeConfig.countrySelectType.ordinal() == 1 ? R.layout.recharge_via_code_layout_vertex : R.layout.recharge_via_code_layout, viewGroup, false);
      getActivity();
      balanceText = (TextView) view.findViewById(R.id.balanceText);
      String format = String.format(getResources().getString(R.string.price), UserSession.getBalance(), "$");
      balanceText.setText(format);
      amountInput = (EditText) view.findViewById(R.id.enterAmountText);
      // For STV, the balance is formatted again with the SIP user name in place of "$" and the
      // heading text changes. Otherwise, only the hint is set.
      if (ThemeConfig.callType == GuiType.STV) {
         balanceText.setText(String.format(getResources().getString(R.string.price), UserSession.getBalance(), AppUtils.getSipUsername()));
         ((TextView) view.findViewById(R.id.headingForEditTextView)).setText(getResources().getString(R.string.enterAmountText));
      } else {
         amountInput.setHint(R.string.enterRechargeAmount);
      }
      amountInput.addTextChangedListener(new TextWatcher() {
         @Override
         public void afterTextChanged(Editable editable) {
         }
         @Override
         public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
         }
         @Override
         public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // This check runs on every change and only sets the background.
            if (isPositiveAmount(charSequence.toString())) {
               amountInput.setBackgroundResource(R.drawable.input_area_background_design);
            } else {
               amountInput.setBackgroundResource(R.drawable.invalid_input_area_background_design);
            }
         }
      });
      addButton = (Button) view.findViewById(R.id.addRechargeButton);
      addButton.setOnClickListener(new RechargeButtonClickListener(this));
      return view;
   }
}
