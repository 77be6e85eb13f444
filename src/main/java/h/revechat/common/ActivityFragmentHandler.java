/*
 * Turns messages posted to this Handler into fragment changes in the host activity. The int stored
 * under "fragment_type" in each message's Bundle picks a fragment, which then replaces the content
 * of ResourceIds.container and is shown. While paused is true, incoming messages are only copied
 * into pendingMessages, and nothing in this class removes or replays them. When the
 * UiMessageHandler's fragmentTag is not null, it becomes the tag of each replacing fragment.
 */
package h.revechat.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvalio.revechatsdk.ui.ReveChatActivity;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

import app.resources.ids.ResourceIds;
import app.chat.ui2.CallReceiverFragment;
import app.chat.ui2.ChatFragment;
import app.chat.ui2.DeptFragment;
import app.chat.ui2.OfflineMessageFragment;
import app.chat.ui2.RatingFragment;
import app.chat.ui2.MainFragment;
import app.chat.ui2.VideoCallFragment;
import app.chat.ui2.VoiceCallFragment;
import app.util.text.TextHelper;

import java.util.Vector;

public abstract class ActivityFragmentHandler extends Handler {
	public final Vector<Message> pendingMessages = new Vector<>();
	public FragmentActivity activity = null;
	public boolean paused ;

	@Override
	public final void handleMessage(Message msg) {
		if (paused) {
			// A copy is queued because the Looper recycles msg once handleMessage returns, which
			// would wipe the original's fields.
			Message msgCopy = new Message();
			msgCopy.copyFrom(msg);
			pendingMessages.add(msgCopy);

		} else {
			// Assumes every subclass is ReveChatActivity.UiMessageHandler; any other subclass
			// throws ClassCastException. activity must also be set before an unpaused message
			// arrives.
			ReveChatActivity.UiMessageHandler fragmentHandler = (ReveChatActivity.UiMessageHandler) this;
			Bundle data = msg.getData();
			Fragment fragment;
			// Bundle.getInt yields 0 when the key is missing, so such a message, like any type
			// outside 1 to 9, reaches default and changes nothing.
			switch (data.getInt("fragment_type")) {
				case 1:
					// ChatFragment here and DeptFragment in case 8 get no arguments, while the
					// other cases hand over the message's Bundle.
					fragment = new ChatFragment();
					break;
				case 2:
					fragment = new OfflineMessageFragment();
					// Removing fragment_type first keeps the routing key out of the fragment's
					// arguments; MainFragment in case 3 receives the Bundle with the key still in
					// it.
					data.remove("fragment_type");
					data.getString("title_message");
					fragment.setArguments(data);
					break;
				case 3:
					Log.d("ReveChatActivity", "FRAGMENT_START_FRAGMENT");
					fragment = new MainFragment();
					fragment.setArguments(data);
					break;
				case 4:
					fragment = new RatingFragment();
					data.remove("fragment_type");
					data.getString("title_message");
					fragment.setArguments(data);
					break;
				case 5:
					fragment = new CallReceiverFragment();
					data.remove("fragment_type");
					data.getString("title_message");
					fragment.setArguments(data);
					break;
				case 6:
					fragment = new VoiceCallFragment();
					data.remove("fragment_type");
					data.getString("title_message");
					fragment.setArguments(data);
					break;
				case 7:
					fragment = new VideoCallFragment();
					data.remove("fragment_type");
					data.getString("title_message");
					fragment.setArguments(data);
					break;
				case 8:
					fragment = new DeptFragment();
					// Nothing in this method resets fragmentTag, so once it is set here it also
					// tags every later fragment that replaces the container.
					fragmentHandler.fragmentTag = "dept_fragment";
					break;
				case 9: {
					// hides the department fragment again
					Fragment deptFragment = activity.getSupportFragmentManager().findFragmentByTag("dept_fragment");
					FragmentManager fragmentManager = activity.getSupportFragmentManager();
					androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.hide(deptFragment);
					transaction.remove(deptFragment);
					transaction.commit();
				}
				// falls through
				default:
					// Reached both after case 9 commits its removal and for unknown types; a null
					// fragment skips the replacement below.
					fragment = null;
					break;
			}
			if (fragment != null) {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
				String tag = fragmentHandler.fragmentTag;
				if (tag != null) {
					transaction.replace(ResourceIds.container, fragment, tag);
				} else {
					transaction.replace(ResourceIds.container, fragment, null);
				}
				transaction.show(fragment);
				transaction.commit();
			}
		}
	}
}
