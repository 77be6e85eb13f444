/*
 * Callback pair that receives the outcome of a permission request.
 */
package app.permission;

public interface PermissionListener {
    void onPermissionGranted();
    void onPermissionRejected();
}
