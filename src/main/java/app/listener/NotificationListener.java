/*
 * Three callbacks that each take a single string: status, notify and photo change.
 */
package app.listener;

public interface NotificationListener extends BaseListener {

   void onStatusChanged(String message);

   void onNotify(String message);

   void onPhotoChanged(String phone);
}
