/*
 * Callback set for sign-up and credential events, plus raw byte-array delivery with a separate
 * length argument.
 */
package app.listener;

public interface BlockListener extends BaseListener {

   void onSignUpSuccess();

   void onCredentialsReceived(String type, String data,String name);

   void onPasswordNonceReceived();

   void onPinSignUpResult(boolean isActive, String id);

   void onSignUpFailed(String data);

   void onClientSignUpStatus(int sentCount);

   void onBytesReceived(byte[] data, int length);
}
