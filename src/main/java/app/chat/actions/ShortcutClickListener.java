/*
 * Turns a chat row into a home-screen shortcut that opens that chat. On API 25 and later it first
 * registers a dynamic shortcut with a label and a circular avatar or default icon, plus a
 * long-lived person from API 29. On every level it then broadcasts the legacy install-shortcut
 * request with a trimmed name and a bitmap icon. Any failure is only logged, and the dialog is
 * dismissed either way.
 */
package app.chat.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import app.chat.media.AppUtils;
import app.chat.message.util.ChatMessageUtils;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.util.Collections;

public final class ShortcutClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ ChatListAdapter f$0;
    public final /* synthetic */ ChatListItem f$1;

    public /* synthetic */ ShortcutClickListener(ChatListAdapter chatHost, ChatListItem chatListItem) {
        this.f$0 = chatHost;
        this.f$1 = chatListItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Bitmap bitmap;
        ChatListAdapter chatHost = this.f$0;
        ChatListItem chatListItem = this.f$1;
        try {
            Context context = chatHost.context;
            boolean isGroup = chatListItem.isGroup;
            // The chat id fills the group slot for groups and the number slot otherwise, with an
            // empty string in the other; the same intent backs both shortcut kinds.
            Intent createChatIntent = ChatListAdapter.createChatIntent(context, isGroup ? "" : chatListItem.numberOrGroupId, isGroup ? chatListItem.numberOrGroupId : "", chatHost.chatType, false, chatListItem.encrypted, null);
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 25) {
                String label;
                IconCompat icon;
                String shortcutId;
                Person person;
                if (chatListItem.isGroup) {
                    label = chatListItem.name;
                    // A null name falls back to the raw number or group id, and a missing avatar
                    // to the default group icon.
                    if (label == null) {
                        label = chatListItem.numberOrGroupId;
                    }
                    Bitmap loadBitmap = AppUtils.loadBitmap(chatHost.context, chatListItem.numberOrGroupId);
                    if (loadBitmap == null) {
                        icon = IconCompat.createWithResource(chatHost.context, R.drawable.ic_group);
                    } else {
                        icon = IconCompat.createWithBitmap(ImageUtil.getCircularBitmap(loadBitmap));
                    }
                    // The g- and u- prefixes keep a group and a contact with the same id, say 42,
                    // on separate shortcuts g-42 and u-42. Adding an existing id again updates
                    // that dynamic shortcut.
                    shortcutId = "g-" + chatListItem.numberOrGroupId;
                    Person.Builder builder = new Person.Builder();
                    builder.setName(label);
                    builder.setKey(shortcutId);
                    builder.setIcon(icon);
                    person = builder.build();
                } else {
                    label = chatListItem.name;
                    if (label == null) {
                        label = chatListItem.numberOrGroupId;
                    }
                    Bitmap loadBitmap2 = AppUtils.loadBitmap(chatHost.context, chatListItem.numberOrGroupId);
                    if (loadBitmap2 == null) {
                        icon = IconCompat.createWithResource(chatHost.context, R.drawable.person);
                    } else {
                        icon = IconCompat.createWithBitmap(ImageUtil.getCircularBitmap(loadBitmap2));
                    }
                    shortcutId = "u-" + chatListItem.numberOrGroupId;
                    Person.Builder builder2 = new Person.Builder();
                    builder2.setName(label);
                    builder2.setKey(shortcutId);
                    builder2.setIcon(icon);
                    person = builder2.build();
                }
                ShortcutInfo.Builder builder3 = new ShortcutInfo.Builder(chatHost.context, shortcutId);
                // setLongLived and setPerson exist only from API 29, so older devices get a
                // shortcut without a person.
                if (sdkInt >= 29) {
                    builder3.setLongLived(true);
                    builder3.setPerson(person.toAndroidPerson());
                }
                builder3.setIntent(createChatIntent);
                builder3.setIcon(icon.toIcon(chatHost.context));
                builder3.setShortLabel(label);
                ShortcutInfo build3 = builder3.build();
                try {
                    chatHost.context.getSystemService(ShortcutManager.class).addDynamicShortcuts(Collections.singletonList(build3));
                } catch (IllegalArgumentException e) {
                    // the launcher's limit of dynamic shortcuts is reached; the launcher request below still goes out
                    e.printStackTrace();
                }
            }
            // Legacy launcher shortcut request
            String callerId = chatListItem.callerId;
            // The legacy broadcast is sent on every API level, after the dynamic shortcut where
            // one was made.
            Intent intent = new Intent();
            intent.putExtra("android.intent.extra.shortcut.INTENT", createChatIntent);
            String shortcutName = chatListItem.name;
            // An empty or null name falls back to the group-message string, for one-to-one chats
            // as well.
            if (TextUtils.isEmpty(shortcutName)) {
                shortcutName = ChatMessageUtils.getResourceString(R.string.groupMessage);
            }
            // Names over 20 characters keep their first 16 plus an ellipsis, so a 25-character
            // name becomes 19 characters; a name of exactly 20 is kept whole.
            if (shortcutName.length() > 20) {
                String substring = shortcutName.substring(0, 16);
                shortcutName = substring + "...";
            }
            intent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
            // false asks the launcher not to add a second copy of an existing shortcut.
            intent.putExtra("duplicate", false);
            String imagePath = chatListItem.imageUrl;
            if (imagePath != null) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } else {
                bitmap = null;
            }
            // A null path or an undecodable file leaves bitmap null, so the default group or
            // person image is used.
            if (bitmap == null) {
                if (chatListItem.isGroup) {
                    bitmap = BitmapFactory.decodeResource(ChatMessageUtils.resources, R.drawable.ic_group);
                } else {
                    bitmap = ImageUtil.getBitmapFromDrawableResource(chatHost.context, R.drawable.person);
                }
            }
            intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
            AppLogger.log("ShortCut : " + shortcutName + " " + callerId + " " + imagePath);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            chatHost.context.getApplicationContext().sendBroadcast(intent);
            Toast.makeText(chatHost.context, "Shortcut created", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(e.getLocalizedMessage());
        }
        dialogInterface.dismiss();
    }
}
