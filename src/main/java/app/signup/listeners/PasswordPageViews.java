/*
 * Caches the sign-up screen's button and progress views and toggles them between the number page
 * and the password page. Each view is looked up once in the constructor, so it must be built after
 * the activity's layout is set.
 */
package app.signup.listeners;

import android.app.Activity;
import android.view.View;

import com.kloudtalk.app.R;

public final class PasswordPageViews {
    public View confirmButton;
    public View passwordButtonLayout;
    public View numberProgressLayout;
    public View passwordProgressLayout;
    public View signupPage;
    public View waitingForPassword;

    /**
     * findViewById returns null for an id absent from the current layout, which is why each setter
     * below checks for null first.
     */
    public PasswordPageViews(Activity activity) {
        this.confirmButton = activity.findViewById(R.id.confirmButton);
        this.passwordButtonLayout = activity.findViewById(R.id.buttonLayoutPasswordPage);
        this.numberProgressLayout = activity.findViewById(R.id.progressLayoutNumberPage);
        this.passwordProgressLayout = activity.findViewById(R.id.progressLayoutPasswordPage);
        this.signupPage = activity.findViewById(R.id.signup_page);
        this.waitingForPassword = activity.findViewById(R.id.waiting_for_password);
    }

    /**
     * Shows the password buttons and hides the password
     * spinner.
     */
    public final void showPasswordPage() {
        View view = this.passwordButtonLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // The same local is reused, so each view is checked for null separately.
        if ((view = this.passwordProgressLayout) != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the confirm button and hides the number page spinner, mirroring showPasswordPage for
     * the first page.
     */
    public final void showNumberPage() {
        View view = this.confirmButton;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if ((view = this.numberProgressLayout) != null) {
            view.setVisibility(View.GONE);
        }
    }
}
