/*
 * An empty ViewModel that the favourite contacts fragment obtains through ViewModelProvider.
 */
package app.dashboard.shortcut;

import androidx.lifecycle.ViewModel;

public class FavoriteContactsViewModel extends ViewModel {}
