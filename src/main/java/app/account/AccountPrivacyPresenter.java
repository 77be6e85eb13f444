/*
 * An ApiListener that declares no methods of its own; the constructor takes the activity but keeps
 * no reference to it.
 */
package app.account;

import com.elvalio.itelmobiledialer.account.AccountPrivacyActivity;

import app.prefs.ApiListener;

public class AccountPrivacyPresenter implements ApiListener {

    public AccountPrivacyPresenter(AccountPrivacyActivity activity) {
    }
}
