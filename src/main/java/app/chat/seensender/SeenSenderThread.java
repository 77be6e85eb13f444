/*
 * Runs a thread that drains a queue of call ids and broadcasts one intent per id, carrying the
 * seenBy value and the isGroup flag fixed at construction. The constructor starts the thread
 * itself, so producers such as SeenCallIdChecker can add ids as soon as it returns.
 */
package app.chat.seensender;

import android.content.Intent;

import com.elvalio.itelmobiledialer.chat.chatWindow.seenSending.SetBlockingQueue;

import app.broadcast.BroadcastSender;
import app.dialer.ui.TagLogger;

public class SeenSenderThread extends Thread {

    public static final TagLogger LOG = new TagLogger("SeenSenderThread");

    /**
     * Shared with the producers that add ids. run removes them one at a time.
     */
    public final SetBlockingQueue<String> queue = new SetBlockingQueue<>(3000);
    public final String seenBy;
    public final boolean isGroup;
    /**
     * Set to true before start. run checks it only between iterations.
     */
    public boolean running;

    public SeenSenderThread(String seenBy, boolean isGroup) {

        this.queue.clear();
        this.seenBy = seenBy;
        this.isGroup = isGroup;

        running = true;

        start();

    }

    @Override
    public void run() {

        // Any exception is printed and the loop carries on, so one failed id does not stop the ids
        // after it.
        while (running) {

            try {

                String callId = queue.take();

                LOG.logInfo("sending " + callId);

                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                intent.putExtra("seen", seenBy);
                intent.putExtra("callID", callId);
                intent.putExtra("isGroup", isGroup);
                BroadcastSender.send(intent);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }

}
