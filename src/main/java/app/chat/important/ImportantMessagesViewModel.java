package app.chat.important;

import d.t.j0;

/**
 * Declares no members; all behavior comes from j0.
 */
public class ImportantMessagesViewModel extends j0 {
}
