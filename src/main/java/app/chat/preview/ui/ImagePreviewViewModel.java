package app.chat.preview.ui;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members of its own; all behaviour comes from ViewModel.
 */
public class ImagePreviewViewModel extends ViewModel {

}
