/*
 * Builds the on-screen card for one call participant from looked-up call info. It picks a layout,
 * binds the name, status and email views into a CallInfoHolder, registers the holder under the
 * caller id, and then has the activity relayout and redraw. A null info takes only the error path.
 */
package app.call.ui;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;

import app.chat.message.util.ThemeConfig;

import java.util.Objects;

/**
 * Calls showCallInfoError() when there is no call info; otherwise inflates
 * the call info view into a new CallInfoHolder, fills in name and number,
 * adds it to the activity and refreshes the layout.
 */
public final class ShowCallInfoRunnable implements Runnable {

    public final CallFrameGUIActivityAppRTC activity;
    public final CallInfoData info;

    public ShowCallInfoRunnable(CallFrameGUIActivityAppRTC activity, CallInfoData info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
        if (info == null) {
            activity.showCallInfoError();
            return;
        }
        // activity.new ties the inner holder to this activity instance.
        CallFrameGUIActivityAppRTC.CallInfoHolder holder = activity.new CallInfoHolder();
        View infoView = View.inflate(activity, R.layout.call_info_layout, null);
        // The paid-call layout replaces the default only for the Alaap theme on a paid call. The
        // default has already been inflated and is then discarded.
        if (ThemeConfig.contactType == GuiType.Alaap && activity.callSession.paidCall) {
            infoView = View.inflate(activity, R.layout.call_info_layout_alaap_paid_call, null);
        }
        holder.view = infoView;
        holder.nameView = (TextView) infoView.findViewById(R.id.nametview);
        holder.statusView = (TextView) infoView.findViewById(R.id.statustview);
        TextView designationView = (TextView) infoView.findViewById(R.id.tvDesignation);
        TextView officeNameView = (TextView) infoView.findViewById(R.id.tvOfficeName);
        TextView locationView = (TextView) infoView.findViewById(R.id.tvLocation);
        holder.number = info.number;
        holder.name = info.name;
        holder.nameView.setText(holder.name);
        holder.emailView = (TextView) infoView.findViewById(R.id.email);
        // emailText gets the number in the same expression that sets the view's text.
        holder.emailView.setText(holder.emailText = info.number);
        // The card is registered before updateLayout and refreshDisplay so that both of them see
        // it.
        activity.addCallInfoView(info.callerId, holder);
        activity.updateLayout();
        activity.refreshDisplay();
    }
}
