/*
 * Gives screen code direct access to the ten settings menu rows through public final LinearLayout
 * fields, each set once by the constructor. Because the class is abstract, a subclass supplies the
 * rows and the rebinding methods.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The settings menu: one row for each settings screen (profile, blocked contacts, privacy,
 * chats, notifications, the phone maker's push setting, data usage, chat storage, about and voice
 * mail).
 */
public abstract class SettingsBindingBase extends ViewDataBinding {

    public final LinearLayout about;
    public final LinearLayout privacy;
    public final LinearLayout blockedContacts;
    public final LinearLayout chatStorage;
    public final LinearLayout chatSettings;
    public final LinearLayout dataUsage;
    public final LinearLayout notificationSettings;
    public final LinearLayout editProfile;
    public final LinearLayout brand;
    public final LinearLayout voiceMail;

    /**
     * All ten row parameters have the same type, LinearLayout, so callers must pass them in
     * exactly this order. A swapped argument compiles and silently exchanges two rows.
     */
    public SettingsBindingBase(Object bindingComponent, View root, int localFieldCount,
            LinearLayout about, LinearLayout privacy, LinearLayout blockedContacts,
            LinearLayout chatStorage, LinearLayout chatSettings, LinearLayout dataUsage,
            LinearLayout notificationSettings, LinearLayout editProfile, LinearLayout brand,
            LinearLayout voiceMail) {
        super(bindingComponent, root, localFieldCount);
        this.about = about;
        this.privacy = privacy;
        this.blockedContacts = blockedContacts;
        this.chatStorage = chatStorage;
        this.chatSettings = chatSettings;
        this.dataUsage = dataUsage;
        this.notificationSettings = notificationSettings;
        this.editProfile = editProfile;
        this.brand = brand;
        this.voiceMail = voiceMail;
    }
}
