/*
 * Makes part of the sign-up text a link that opens the terms and conditions page.
 */
package app.signup.listeners;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.signup.SignUpActivity;
import com.elvalio.itelmobiledialer.util.WebViewActivity;

public class TermsClickableSpan extends ClickableSpan {
    public final SignUpActivity activity;

    public TermsClickableSpan(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        // The link address and the page title both come from string resources.
        WebViewActivity.launch(activity, activity.getString(R.string.termsAndConditionLink), null, this.activity.getString(R.string.term_and_conditions), true);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(true);
        // The link is underlined and takes the control-activated color, overriding the default
        // link styling.
        textPaint.setColor(this.activity.getResources().getColor(R.color.controlActivated));
    }
}
