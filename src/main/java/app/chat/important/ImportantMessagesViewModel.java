package app.chat.important;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members; all behavior comes from ViewModel.
 */
public class ImportantMessagesViewModel extends ViewModel {
}
