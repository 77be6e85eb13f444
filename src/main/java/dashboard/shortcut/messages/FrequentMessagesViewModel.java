package dashboard.shortcut.messages;

import d.t.j0;

/**
 * Declares no members of its own; FrequentMessagesFragment requests it during setup.
 */
public class FrequentMessagesViewModel extends j0 {}
