/*
 * Callback set for balance updates, with a SIPProvider.BalanceSource passed alongside each loaded
 * value.
 */
package app.listener;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public interface BalanceListener extends BaseListener {

   void refreshBalance();

   void onBalanceLoaded(String balance, SIPProvider.BalanceSource balanceSource);

   void onError(String message);
}
