package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.t.q_2;

/**
 * Implementers expose the OnBackPressedDispatcher that back presses are routed through.
 */
public interface c_2 extends q_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
