/*
 * Empty ViewModel obtained by FrequentCallsFragment; it holds no state.
 */
package dashboard.shortcut.calls;

import androidx.lifecycle.ViewModel;

public class FrequentCallsViewModel extends ViewModel {}
