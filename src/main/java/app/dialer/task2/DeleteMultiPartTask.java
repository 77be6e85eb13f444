/*
 * Wraps one deletion as a Runnable. The message ID is fixed at construction, and run() passes it
 * to the message-history DAO of the SDKDatabase singleton.
 */
package app.dialer.task2;

import com.elvalio.itelmobiledialer.sdkdb.SDKDatabase;

/**
 * Deletes the stored multi-part message for the given ID.
 */
public final class DeleteMultiPartTask implements Runnable {

    private final String messageId;

    public DeleteMultiPartTask(String paramString) {
        this.messageId = paramString;
    }

    public final void run() {
        String str = this.messageId;
        SDKDatabase.getInstance().messageHistoryDao().deleteMultiPartMessage(str);
    }
}
