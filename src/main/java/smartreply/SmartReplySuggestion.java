/*
 * Formats a fixed string through h7, with a valueless "text" entry and a confidence of 0.0. The
 * class holds no state.
 */
package smartreply;

import app.proto.ml.h7;
import app.proto.ml.i6;

@Deprecated
public class SmartReplySuggestion {
  @Override
  public String toString() {
    h7 helper = new h7(SmartReplySuggestion.class.getSimpleName(), null);
    // Append a "text" entry without a value.
    i6 textEntry = new i6(null);
    // Links the new entry after the helper's current tail c and makes it the tail.
    helper.c.c = textEntry;
    helper.c = textEntry;
    textEntry.b = null;
    textEntry.a = "text";
    helper.a("confidence", 0.0F);
    return helper.toString();
  }
}
