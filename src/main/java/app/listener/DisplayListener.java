package app.listener;

import com.elvalio.itelmobiledialer.signalling.data.DisplayStatus;

/**
 * Callbacks that drive the display: show, hide, refresh, screen switches, progress, titles, busy
 * state and added contacts.
 */
public interface DisplayListener extends BaseListener {

   void onDisplayReset();

   void onShow();

   void onHide(String screen);

   void onRefresh();

   void onContactAdded(String displayId, String name, String number,String email,long timestamp,String photo,String statusHead);

   void onProgress(int status, String data);

   void onTitleChanged(String title);

   /**
    * The welcome message the server sends after a sign-up: the user name, then the text.
    */
   void showWelcomeMessage(String userName, String message);

   void setDisplayStatus(DisplayStatus status);

   void setBusy(boolean busy);
}
