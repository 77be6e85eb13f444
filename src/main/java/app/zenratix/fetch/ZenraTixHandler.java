/*
 * Keeps one lazily created handler plus static state that HistoryMessageProcessor reads directly:
 * the SIP provider and the view-entry builder. addHistoryMessages wraps each batch in a
 * HistoryMessageProcessor and hands it to Executor.ex. The builder is created in the constructor,
 * so it exists only after getInstance has run.
 */
package app.zenratix.fetch;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.processor.zenratix.model.HistoryMessage;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.dialer.callback.ResponseListener;
import app.dialer.callback.StatusListener;
import app.util.SdkLogger;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public final class ZenraTixHandler {

    /**
     * Read directly by HistoryMessageProcessor; while it is null, fetched messages get no view
     * entries.
     */
    public static SIPProvider sipProvider;
    public static ResponseListener sessionStore;
    public static StatusListener sessionCache;
    /**
     * Volatile so that the double-checked lock in Companion.getInstance publishes a fully
     * constructed handler.
     */
    public static volatile ZenraTixHandler instance;
    public static HistoryFetchingUtil historyFetchingUtil;
    public static final Companion Companion = new Companion();

    static {
        new ArrayBlockingQueue<>(1000);
    }

    public ZenraTixHandler() {
        // Each construction overwrites the shared builder; getInstance limits construction to
        // once.
        historyFetchingUtil = new HistoryFetchingUtil();
    }

    public static ZenraTixHandler getInstance() {
        return Companion.getInstance();
    }

    public final void addHistoryMessages(ArrayList<HistoryMessage> messages) {
        SdkLogger.logInfo("ZenraTixResponseHandler", "addHistoryMessage: count: " + messages.size());
        Executor.ex(new HistoryMessageProcessor(this, messages));
    }

    public static final class Companion {

        public Companion() {
        }

        public final ZenraTixHandler getInstance() {
            if (ZenraTixHandler.instance == null) {
                synchronized (ZenraTixHandler.class) {
                    // The second check stops a thread that waited on the lock from creating
                    // another handler.
                    if (ZenraTixHandler.instance == null) {
                        ZenraTixHandler.instance = new ZenraTixHandler();
                    }
                }
            }
            return ZenraTixHandler.instance;
        }
    }
}
