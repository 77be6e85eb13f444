package notification;

import d.t.j0;

/**
 * Declares no state or behaviour of its own beyond its superclass.
 */
public final class NotificationViewModel extends j0 {}
