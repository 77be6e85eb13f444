/*
 * Builds the chat attachment menu as a PopupWindow over a data-bound layout. The constructor picks
 * one of two sizes from btnHeight and wires six buttons to click listeners. Those listeners share
 * one Handler and the ChatCallback, and the outside area is wired to dismiss. The binding field is
 * public so the listeners can swap button icons. A custom transition reveals the content as a
 * circle growing from the root's top-left corner.
 */
package h.c0.e.q.f.attachment;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionValues;

import com.kloudtalk.app.R;

import app.ui.binding.AttachMenuBindingBase;
import app.chat.window.callbacks.ChatCallback;

public class AttachmentPopup extends PopupWindow {

    public AttachmentPopup(final Activity activity,
                           final int btnHeight,
                           final ChatCallback listener,
                           final int preferredXOffset,
                           final int preferredYOffset) {
        super(activity);
        binding = (AttachMenuBindingBase) DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.chat_attachment_dialog,
                null,
                false
        );

        // This is pixels per dp on this display: at density 3.0, dp is 3.0 and popupHeight is 900
        // pixels.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            1,
            activity.getResources().getDisplayMetrics());
        setContentView(binding.getRoot());

        // Bound to the looper of the constructing thread, which must have one; the button
        // listeners post their delayed runnables to it.
        final Handler handler = new Handler();
        // change background color
        setBackgroundDrawable(null);
        int popupHeight 	= (int)(300 * dp);
        binding.getRoot().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Above 100, the popup takes btnHeight as its height at full width, with a white outside
        // area, no pointer and the bottom animation. At 100 or less, it is 300 dp tall with a
        // transparent outside area, a visible pointer and the upward animation.
        if (btnHeight > 100)
            setAnimationStyle(R.style.PopUpWindowAnimBottom);
        else
            setAnimationStyle(R.style.PopUpWindowAnimUp);
        if (btnHeight > 100) {
            setHeight(btnHeight);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            binding.outsideView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            binding.pointer.setVisibility(View.GONE);
        } else {
            setHeight(popupHeight);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            binding.outsideView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
            binding.pointer.setVisibility(View.VISIBLE);
        }
        binding.outsideView.setOnClickListener(new DismissClickListener(this));
        binding.documentButton.setOnClickListener(new DocumentClickListener(this, handler, listener));
        binding.cameraButton.setOnClickListener(new CameraClickListener(this, handler, listener));
        binding.galleryButton.setOnClickListener(new GalleryClickListener(this, handler, listener));
        binding.audioButton.setOnClickListener(new AudioClickListener(this, handler, listener));
        binding.locationButton.setOnClickListener(new LocationClickListener(this, handler, listener));
        binding.contactButton.setOnClickListener(new ContactClickListener(this, handler, listener));

        // The reveal applies to the root's next layout change after this call.
        TransitionManager.beginDelayedTransition((ViewGroup) binding.getRoot(), new RevealTransition());
    }

    public AttachMenuBindingBase binding;

    /**
     * Captures no values and ignores the start and end data, so every animator it makes reveals
     * the whole scene root.
     */
    public static class RevealTransition extends Transition {
        public RevealTransition() {
        }

        @Override
        public void captureStartValues(TransitionValues transitionValues) {
        }

        @Override
        public void captureEndValues(TransitionValues transitionValues) {
        }

        @Override
        public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
            int width = sceneRoot.getWidth();
            int height = sceneRoot.getHeight();
            int startX = 0;
            int startY = 0;
            float startRadius = 0;
            // The end radius is the diagonal, so a circle from (0,0) reaches every corner; a 1080
            // by 900 root gives sqrt(1976400), about 1405.8, cast to 1405.
            double endRadius = Math.sqrt(width*width + height*height);
            Animator revealAnim = ViewAnimationUtils.createCircularReveal(sceneRoot, startX, startY, startRadius, (int)endRadius);
            // Five seconds for the full reveal.
            revealAnim.setDuration(5000);

            return revealAnim;
        }
    }
}
