package app.dashboard.shortcut;

import d.t.j0;

/**
 * Declares no state or behaviour of its own; the fragment only obtains an instance of it.
 */
public class FavoriteContactsViewModel extends j0 {}
