/*
 * Empty ViewModel requested by FrequentMessagesFragment; it holds no state.
 */
package dashboard.shortcut.messages;

import androidx.lifecycle.ViewModel;

public class FrequentMessagesViewModel extends ViewModel {}
