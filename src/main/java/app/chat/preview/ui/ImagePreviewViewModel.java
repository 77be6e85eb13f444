package app.chat.preview.ui;

import d.t.j0;

/**
 * Declares no members of its own; all behaviour comes from j0.
 */
public class ImagePreviewViewModel extends j0 {

}
