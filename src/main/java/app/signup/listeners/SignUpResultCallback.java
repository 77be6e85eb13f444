package app.signup.listeners;

// Receiver of FirebaseSignUpTask results; implemented by SignUpActivity.
public interface SignUpResultCallback {
}
