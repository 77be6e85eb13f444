package app.chat.ui;

import d.t.j0;

/**
 * Holds no state, and MediaLinkFragment does not keep it.
 */
public class MediaLinkViewModel extends j0 {

}
