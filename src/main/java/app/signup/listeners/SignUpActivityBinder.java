/*
 * Wraps a SignUpActivity so it can be supplied where a CodeMarker is expected; it adds no
 * behaviour.
 */
package app.signup.listeners;

import com.elvalio.itelmobiledialer.signup.SignUpActivity;

import app.codeinput.CodeMarker;

public final class SignUpActivityBinder implements CodeMarker {

    public final SignUpActivity activity;

    public SignUpActivityBinder(SignUpActivity activity) {
        this.activity = activity;
    }
}
