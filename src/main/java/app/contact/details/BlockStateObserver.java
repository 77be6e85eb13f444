package app.contact.details;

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
        PbxContactDetailsActivity activity = this.activity;
        // A null value would throw on unboxing at the check below.
        Boolean blocked = (Boolean) value;
        // The two panels always flip opposite ways: blocked hides calling options and shows
        // unblock. 8 is GONE, 0 is VISIBLE.
        if (blocked) {
            ((LinearLayout) activity.findViewById(ResourceIds.callingOption)).setVisibility(8);
            ((LinearLayout) activity.findViewById(ResourceIds.vUnBlock)).setVisibility(0);
        } else {
            ((LinearLayout) activity.findViewById(ResourceIds.callingOption)).setVisibility(0);
            ((LinearLayout) activity.findViewById(ResourceIds.vUnBlock)).setVisibility(8);
        }
    }
}
