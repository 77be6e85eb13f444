/*
 * Runnable that marks a number as verified in the user-number repository. It reads the number and
 * country code from the verification activity when run() executes, not when the task is built.
 */
package app.account;

import com.elvalio.itelmobiledialer.account.KloudTalkNumberVerificationActivity;
import com.elvalio.itelmobiledialer.appDatabase.repo.UserNumberRepo;

public final class MarkNumberVerifiedTask implements Runnable {
    public final KloudTalkNumberVerificationActivity activity;

    public MarkNumberVerifiedTask(KloudTalkNumberVerificationActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        UserNumberRepo.Companion.get().markedAsVerified(activity.getNumber(), activity.getCountryCode());
    }

}
