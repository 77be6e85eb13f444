package app.listener;

/**
 * Callbacks for blocking, contact updates, alerts, queries, count changes and received bytes.
 */
public interface BlockListener extends BaseListener {

   void onBlocked();

   void onContactUpdated(String type, String data,String name);

   void onReset();

   void onAlert(boolean isActive, String id);

   void onQuery(String data);

   void onCountChanged(int sentCount);

   void onBytesReceived(byte[] data, int length);
}
