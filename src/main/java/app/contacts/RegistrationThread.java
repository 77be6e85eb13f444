/*
 * Runs a registration loop on its own thread with rounds about one second apart. Each active round
 * notifies the provider's registration listeners. On round-counter conditions it sends a
 * registration with the shared expiry and, when IM is enabled, publishes presence; otherwise it
 * may refresh the social bypass. scheduleDelay injects a one-off sleep by interrupting the thread,
 * and a paused thread blocks in wait() until resumeRegistration notifies it. Creating a newer
 * instance makes older threads exit at their next round.
 */
package app.contacts;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.listener.PresenceListener;
import h.c0.e.contacts.UserSession;

import java.util.Iterator;

import timber.log.Timber;

public class RegistrationThread extends Thread {
    /**
     * Each constructor increments this, so the newest thread holds the highest value, and older
     * threads compare their threadId against it to stop.
     */
    public static int instanceCounter;
    /**
     * Static and reset to 60 each time a thread starts running. It is passed to the listeners and
     * to sendRegistration.
     */
    public static int registerExpirySeconds;
    public long lastSendTime = 0;
    /**
     * One-off delay in milliseconds, read at the top of each round.
     */
    public int pendingDelay = 0;
    public SIPProvider provider;
    public volatile boolean running = false;
    public volatile boolean started = false;
    public volatile boolean paused = true;
    public int sleepCount = 0;
    public int threadId = 0;

    public RegistrationThread(SIPProvider sipProvider, String suffix) {
        // The name ends with the incremented counter, for example SIPRegistration_x_3 for the
        // third instance with suffix x.
        super("SIPRegistration_" + suffix + "_" + (++instanceCounter));
        this.threadId = instanceCounter;
        this.provider = sipProvider;
        Timber.w("starting...", new Object[0]);
        ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service.onRegistrationAttempt();
    }

    /**
     * The interrupt wakes whichever sleep or wait the thread is in. If that was the delay sleep,
     * the round restarts with the new value; otherwise the catch logs it and the next round reads
     * the delay.
     */
    public void scheduleDelay(int i) {
        this.pendingDelay = i;
        if (this.running) {
            interrupt();
        }
    }

    /**
     * Sets paused to false before notifying, so the check inside the synchronized block in run
     * either skips waiting or is woken by this notify.
     */
    public void resumeRegistration() {
        Timber.v("Resuming registration", new Object[0]);
        this.paused = false;
        synchronized (this) {
            notify();
        }
    }

    @Override
    public void run() {
        this.started = true;
        this.running = true;
        this.paused = false;
        registerExpirySeconds = 60;
        while (this.running) {
            int delay = this.pendingDelay;
            if (delay > 0) {
                try {
                    Thread.sleep((long) delay);
                    // Cleared only after an uninterrupted sleep. An interrupt restarts the round,
                    // which sleeps for whatever pendingDelay holds at that point.
                    this.pendingDelay = 0;
                } catch (InterruptedException unused) {
                    continue;
                }
            }
            if (this.paused) {
                Timber.d("pausing registration", new Object[0]);
                synchronized (this) {
                    try {
                        // Re-checked under the monitor so that a resume arriving between the outer
                        // check and wait() does not leave the thread blocked.
                        if (this.paused) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        Timber.e(e);
                    }
                }
            }
            // Exits when stopped, or when a newer instance exists because threadId is then below
            // the static counter.
            if (!this.running || this.threadId < instanceCounter) {
                break;
            }
            try {
                this.sleepCount++;
                // Keeps rounds at least 1000 ms apart: if the last round ended 300 ms ago, it
                // sleeps 700 ms.
                while (System.currentTimeMillis() - this.lastSendTime < 1000) {
                    long currentTimeMillis = 1000 - (System.currentTimeMillis() - this.lastSendTime);
                    if (SIPProvider.debugLogging) {
                        Timber.w("rescheduling registration send sleeptime " + currentTimeMillis, new Object[0]);
                    }
                    Thread.sleep(currentTimeMillis);
                }
                // An empty user name or password pauses the thread, which then blocks at the next
                // round until resumeRegistration.
                if (this.provider.getUserName().length() <= 0 || this.provider.getPassword().length() <= 0) {
                    Timber.v("Pausing registration", new Object[0]);
                    this.paused = true;
                } else {
                    // Listeners receive onConnected on every round with credentials, not only on
                    // rounds that send a registration.
                    Iterator<PresenceListener> it = this.provider.registrationListeners.iterator();
                    while (it.hasNext()) {
                        it.next().onConnected();
                    }
                    if (SIPProvider.debugLogging) {
                        Timber.d("registration sending sleeptime 1000 and IM Available: " + SIPProvider.getStunInfo().IM, new Object[0]);
                    }
                    // Re-register every 30 rounds once registered, or every 3 rounds while unreplied, unregistered or IM pending
                    if ((this.sleepCount >= 30 && SIPProvider.registrationFlag)
                            || (this.sleepCount % 3 == 0 && (this.provider.registrationUnrepliedCount > 0 || !SIPProvider.registrationFlag || (SIPProvider.getStunInfo().IM && !SIPProvider.imRegistered)))) {
                        ((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service.onRegistrationAttempt();
                        if (SIPProvider.debugLogging) {
                            Timber.d("sleepCount==" + this.sleepCount + " &&  SIPProvider.registrationFlag: " + SIPProvider.registrationFlag + " && sipProvider.registrationUnrepliedCount: " + this.provider.registrationUnrepliedCount, new Object[0]);
                        }
                        Iterator<PresenceListener> it2 = this.provider.registrationListeners.iterator();
                        while (it2.hasNext()) {
                            it2.next().setRetryCount(registerExpirySeconds);
                        }
                        this.provider.sendRegistration(registerExpirySeconds);
                        // When IM is enabled, each registration is followed by a presence publish:
                        // the session status if presence is online, otherwise "offline", both with
                        // the session message.
                        if (SIPProvider.getStunInfo().IM) {
                            if (((DialerService.DialerAccountHolder) SIPProvider.current.dialerCallback).service.isPresenceOnline()) {
                                SIPProvider sipProvider = this.provider;
                                String status = UserSession.getPresenceStatus();
                                sipProvider.publishPresence(status, UserSession.getPresenceMessage());
                            } else {
                                SIPProvider sipProvider2 = this.provider;
                                sipProvider2.publishPresence("offline", UserSession.getPresenceMessage());
                            }
                        }
                        // The count resets only here, so sends triggered on multiples of 3 leave
                        // it running toward the 30-round refresh.
                        if (this.sleepCount >= 30) {
                            this.sleepCount = 0;
                        }
                    } else if (this.sleepCount % 3 == 0 && SIPProvider.registrationFlag && SIPProvider.getStunInfo().enableSocialBypass == 1) {
                        // When no registration is due, this runs every third round while
                        // registered, if the STUN info sets enableSocialBypass to 1.
                        this.provider.refreshSocialBypass();
                        if (SIPProvider.debugLogging) {
                            Timber.d("SIPProvider.registrationFlag && SIPProvider.getStunInfo().enableSocialBypass==1", new Object[0]);
                        }
                    }
                }
                // Stamped on every round, including those that paused for missing credentials; the
                // 1000 ms spacing check above reads it.
                this.lastSendTime = System.currentTimeMillis();
                Thread.sleep(1000);
            } catch (Exception e2) {
                // Any failure in a round is logged and the loop continues, including an interrupt
                // during the sleeps and errors from listeners or the provider.
                Timber.e(e2);
            }
        }
    }
}
