/*
 * An empty ViewModel that MediaLinkFragment obtains, scoped to itself.
 */
package app.chat.ui;

import androidx.lifecycle.ViewModel;

public class MediaLinkViewModel extends ViewModel {

}
