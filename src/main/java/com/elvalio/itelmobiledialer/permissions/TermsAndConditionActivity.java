/*
 * Shows the terms screen, where the privacy policy text has its Terms of Service phrase coloured
 * blue and made clickable to open the terms page in a web view. The back key is ignored, and the
 * confirm button hands acceptance to a listener.
 */
package com.elvalio.itelmobiledialer.permissions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.WebViewActivity;

import app.permissions.TermsAcceptClickListener;
import app.ui.binding.ActionButtonsBinding;

public class TermsAndConditionActivity extends AppCompatActivity {
    public ActionButtonsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_terms_condition);

        String privacyPolicy = getString(R.string.privacy_policy);


        SpannableString spanText = new SpannableString(privacyPolicy);
        int textLength = "Terms of Service".length();
        // The phrase must appear in the string; otherwise indexOf returns -1 and setSpan rejects
        // the range. Example: a match at index 10 covers 10 to 26, since the phrase is 16
        // characters.
        int startIndex = privacyPolicy.indexOf("Terms of Service");
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), startIndex, startIndex + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String termToS = "Terms of Service";
        textLength = termToS.length();
        // This is the same phrase, so these lines recompute the very range used for the colour
        // span.
        startIndex = privacyPolicy.indexOf(termToS);

        spanText.setSpan(new ClickableSpan() {
            @Override
            public CharacterStyle getUnderlying() {
                return super.getUnderlying();
            }

            @Override
            public void onClick(View view) {
                Activity activity = TermsAndConditionActivity.this;
                // Launches WebViewActivity on the terms link, titled with the terms string.
                WebViewActivity.launch(activity, activity.getString(R.string.termsAndConditionLink), null, getString(R.string.term_and_conditions), true);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the link blue without the underline that ClickableSpan draws by default.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#007AFF"));
                binding.titleText.invalidate();

            }
        }, startIndex, startIndex + textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        binding.titleText.setText(spanText);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        Intent intent = getIntent();
        String openedFrom = intent.getStringExtra("activity_opened_from");

        binding.confirmButton.setOnClickListener(new TermsAcceptClickListener(this));

    }


    /**
     * Empty and without a super call, so back never leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }


}
