package app.signup.listeners;

/**
 * Who started one of SalamServerClient's upload tasks; the callers pass none.
 */
public interface UploadOwner {
}
