package app.group;

import androidx.lifecycle.ViewModel;

/**
 * The group chat window's view model; the window only creates it (ViewModelProvider) so that it
 * lives as long as the window.
 */
public class GroupActionViewModel extends ViewModel {
}
