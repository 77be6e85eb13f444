/*
 * Keeps the contact details screen's calling options and unblock panel in step with an observed
 * blocked flag, so that each change of the value shows exactly one of the two panels.
 */
package app.contact.details;

import android.view.View;
import android.widget.LinearLayout;

import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

import app.resources.ids.ResourceIds;
import androidx.lifecycle.Observer;

public final class BlockStateObserver implements Observer {
    public final PbxContactDetailsActivity activity;

    public BlockStateObserver(PbxContactDetailsActivity pbxContactDetailsActivity) {
        this.activity = pbxContactDetailsActivity;
    }

    @Override
    public final void onChanged(Object value) {
        // The observed value must be a Boolean, because it is unboxed by the test below.
        Boolean blocked = (Boolean) value;
        // The two panels always flip opposite ways: blocked hides calling options and shows
        // unblock.
        if (blocked) {
            ((LinearLayout) activity.findViewById(ResourceIds.callingOption)).setVisibility(View.GONE);
            ((LinearLayout) activity.findViewById(ResourceIds.vUnBlock)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) activity.findViewById(ResourceIds.callingOption)).setVisibility(View.VISIBLE);
            ((LinearLayout) activity.findViewById(ResourceIds.vUnBlock)).setVisibility(View.GONE);
        }
    }
}
