/*
 * PermissionListener that is also told when a denial is permanent.
 */
package app.permission;

public interface PermanentDenialListener extends PermissionListener {
    void onPermissionPermanentlyDenied();
}
