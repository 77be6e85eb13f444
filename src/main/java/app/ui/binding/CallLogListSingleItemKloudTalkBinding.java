/*
 * Abstract data-binding base for a call-log list row. It stores three row views and two bindable
 * variables, a CallLogItem and a CallListCallback, as public fields. It leaves setContact and
 * setPresenter to the subclass, which records the value in the matching field and schedules a
 * rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;

public abstract class CallLogListSingleItemKloudTalkBinding extends ViewDataBinding {
    public CallLogListSingleItemKloudTalkBinding(Object bindingComponent, View root, int localFieldCount,
                                   final ImageView ivImageBadge,
                                   final RoundedImageView profileImage,
                                   final TextView tvSMSCount) {
        super(bindingComponent, root, localFieldCount);
        // Parameter names differ from the fields: ivImageBadge becomes avatarImage and tvSMSCount
        // becomes titleText, so callers must pass views by position, not by name.
        this.avatarImage = ivImageBadge;
        this.profileImage = profileImage;
        this.titleText = tvSMSCount;
    }

    // views
    public final ImageView avatarImage;
    public final RoundedImageView profileImage;
    public final TextView titleText;

    // data
    public CallLogItem subscriber;
    public CallListCallback presenter;

    public abstract void setContact(CallLogItem contact);

    public abstract void setPresenter(CallListCallback presenter);
}
