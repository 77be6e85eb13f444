/*
 * Replaces the typed '@' at a stored position with a padded mention key for the chosen member. It
 * records that key in the helper's replacements map against "@(number)", so the displayed name can
 * later be swapped for the member's number. It then closes the member dialog.
 */
package app.chat.window.callbacks;

import android.widget.EditText;

import app.chat.members.MemberListDialog;

// Handles mention insertion when user picks a member
public final class MentionInsertCallback implements MemberListDialog.MemberSelectionListener {
    public final MentionTextHelper holder;
    public final EditText editText;
    public final int mentionPosition;
    public final MemberListDialog dialog;

    public MentionInsertCallback(MentionTextHelper holder, EditText editText,
                                  int atPosition, MemberListDialog dialog) {
        this.holder = holder;
        this.editText = editText;
        this.mentionPosition = atPosition;
        this.dialog = dialog;
    }

    @Override
    public final void onMemberSelected(MemberListDialog.MemberItem member) {

        String fullText = editText.getText().toString();
        String beforeAt = fullText.substring(0, mentionPosition);

        // Generate unique mention key
        char[] uuidChars = new char[holder.mentionMode];
        char[] idChars = new char[holder.mentionMode];
        for (int i = 0; i < holder.mentionMode; i++) {
            uuidChars[i] = '\0';
            idChars[i] = '\0';
        }
        // Raising the counter after use makes each later key longer, so two mentions of the same
        // name still map to distinct keys.
        holder.mentionMode++;

        String mentionKey = "@" + new String(uuidChars) + member.name + new String(idChars);
        System.out.println("Chat mention name part: " + mentionKey + " " + mentionKey.length());

        String extractionSafe = "@(" + member.number + ")";
        holder.replacements.put(mentionKey, extractionSafe);

        // Skips exactly one character at mentionPosition, the '@' itself. For "hi @x" with
        // position 3, beforeAt is "hi " and afterAt is "x".
        String afterAt = fullText.length() > mentionPosition + 1 ? fullText.substring(mentionPosition + 1) : "";
        String updatedText = beforeAt + mentionKey + " " + afterAt;
        editText.setText(updatedText);
        // The cursor lands right after the key, before the added space.
        editText.setSelection(mentionPosition + mentionKey.length());
        dialog.dismiss();
    }
}
