package dashboard.shortcut.calls;

import d.t.j0;

/**
 * Declares no members of its own; FrequentCallsFragment requests it during setup.
 */
public class FrequentCallsViewModel extends j0 {}
