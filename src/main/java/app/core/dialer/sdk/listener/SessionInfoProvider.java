package app.core.dialer.sdk.listener;

import app.dialer.config.ServiceInfo;
import app.listener.ExtraListener;

/**
 * What the signalling side asks the app about the current account: whether the app is started
 * and signed up, its operator code, and the credentials to register with.
 */
public interface SessionInfoProvider extends ExtraListener {

    boolean isApplicationStarted();

    boolean isSignedUp();

    String getOperatorCode();

    ServiceInfo getServiceInfo();
}
