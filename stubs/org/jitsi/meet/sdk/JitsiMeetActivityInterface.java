package org.jitsi.meet.sdk;

import com.facebook.react.modules.core.PermissionListener;

/**
 * Stand-in for the meeting SDK's host activity interface (jitsi-meet-sdk, not served): a host
 * asks for permissions with a listener that hears the result.
 */
public interface JitsiMeetActivityInterface {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
