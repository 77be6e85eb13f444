/*
 * Mention handling is checked directly on an EditText and MentionTextHelper. The pick helper shows
 * the shared member dialog, then hands a member to MentionInsertCallback at the last '@'. The
 * tests assert the NUL-wrapped name that is shown, the "@(number)" text the helper returns, and
 * that emptying the input drops the mentions.
 */
package app.chat.window.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.members.MemberListDialog;

/** A member picked after '@' shows by name but is sent as "@(number)"; an emptied input forgets it. */
@RunWith(RobolectricTestRunner.class)
public class MentionRulesTest {

    private static void pick(MentionTextHelper helper, EditText input, String name, String number) {
        MemberListDialog picker = MemberListDialog.instance;
        // The dialog needs a host activity's fragment manager to be shown before a member can be
        // picked.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        picker.show(host.getSupportFragmentManager(), "");
        // Runs the show transaction so the dialog is up when the callback uses it.
        shadowOf(Looper.getMainLooper()).idle();
        MemberListDialog.MemberItem member = new MemberListDialog.MemberItem();
        member.name = name;
        member.number = number;
        // For "hi @" the last '@' is at index 3; on the second pick it is the '@' after "and", not
        // the first one.
        new MentionInsertCallback(helper, input, input.getText().toString().lastIndexOf('@'), picker).onMemberSelected(member);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedMembersAreSentAsNumbersAndForgottenWhenTheInputEmpties() {
        EditText input = new EditText(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        MentionTextHelper helper = new MentionTextHelper(null, input, false);

        input.setText("hi @");
        pick(helper, input, "Ann", "15550001");
        // The name is shown between NUL characters with a trailing space.
        assertTrue(input.getText().toString().startsWith("hi @\0Ann\0 "));
        assertEquals("hi @(15550001) ", helper.getText());

        input.append("and @");
        pick(helper, input, "Ann", "15550001");
        // The same member picked twice is converted at both places.
        assertEquals("hi @(15550001) and @(15550001) ", helper.getText());

        String shown = input.getText().toString();
        input.setText("");
        // Emptying the input puts the helper in mode 1; restoring the same text then comes back
        // unchanged, so the NUL-marked names are no longer read as mentions.
        assertEquals(1, helper.mentionMode);
        input.setText(shown);
        assertEquals(shown, helper.getText());
    }
}
