/*
 * Handles the server reply that lists a contact's numbers. On success it fills the activity's
 * userNumbers, binds the job title and role, gives the list to the adapter and switches the screen
 * from the syncing view to the number list. On failure it hides the syncing view and the list and
 * shows the no-numbers view with a sync-failed message. The syncing, numberList and noNumbers
 * views are set together in each path, so exactly one of them ends visible.
 */
package app.contact.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.PbxContactDetailsActivity;

import app.account.RoleNames;
import app.network.auth.JsonResponseCallback;
import app.resources.ids.ResourceIds;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContactNumbersResponseHandler implements JsonResponseCallback {
    public final PbxContactDetailsActivity activity;
    public final PhoneNumberAdapter adapter;

    public ContactNumbersResponseHandler(PbxContactDetailsActivity pbxContactDetailsActivity, PhoneNumberAdapter phoneNumberAdapter) {
        this.activity = pbxContactDetailsActivity;
        this.adapter = phoneNumberAdapter;
    }

    @Override
    public void onJSONResponseFailed(String error) {
        ((LinearLayout) this.activity.findViewById(ResourceIds.syncing)).setVisibility(View.GONE);
        ((RecyclerView) this.activity.findViewById(ResourceIds.numberList)).setVisibility(View.GONE);
        ((LinearLayout) this.activity.findViewById(ResourceIds.noNumbers)).setVisibility(View.VISIBLE);
        ((TextView) this.activity.findViewById(ResourceIds.noNumbersText)).setText(this.activity.getString(R.string.contactSyncFailed));
    }

    @Override
    public void onJSONResponseSuccess(JSONObject response) throws JSONException {
        // The list is cleared before anything else. A reply whose status is false, or that has no
        // data, therefore leaves the list empty while the adapter and views stay as they were.
        this.activity.userNumbers.clear();
        if (response.has("status") && response.getBoolean("status") && response.has("data")) {
            JSONObject data = response.getJSONObject("data");
            // A missing contactNumbers array makes getJSONArray throw a JSONException, which this
            // method passes on to its caller.
            JSONArray numbers = data.getJSONArray("contactNumbers");
            // An empty array skips parsing and keeps the cleared list.
            if (numbers.length() > 0) {
                Gson gson = new Gson();
                Type type = new ContactNumbersTypeToken().getType();
                Object fromJson = gson.fromJson(numbers.toString(), type);
                // The parsed list replaces the old list object instead of filling it, which is why
                // the adapter is handed the activity's current list below.
                activity.userNumbers = (ArrayList) fromJson;
            }
            String role = data.getString("role");
            String title = data.getString("title");
            activity.bindText((TextView) activity.findViewById(ResourceIds.tvJobTitle), title);
            TextView textView = (TextView) activity.findViewById(ResourceIds.tvRole);
            // The role string must parse as an integer key into RoleNames.roleNames. For example,
            // "2" looks up key 2, and a non-numeric role throws NumberFormatException.
            activity.bindText(textView, RoleNames.roleNames.get(Integer.parseInt(role)));
            adapter.numbers = this.activity.userNumbers;
            adapter.notifyDataSetChanged();
            ((LinearLayout) this.activity.findViewById(ResourceIds.syncing)).setVisibility(View.GONE);
            ((RecyclerView) this.activity.findViewById(ResourceIds.numberList)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.activity.findViewById(ResourceIds.noNumbers)).setVisibility(View.GONE);
            // The views above assume numbers exist; an empty list then swaps the number list out
            // for the no-numbers view.
            if (this.activity.userNumbers.size() == 0) {
                ((RecyclerView) this.activity.findViewById(ResourceIds.numberList)).setVisibility(View.GONE);
                ((LinearLayout) this.activity.findViewById(ResourceIds.noNumbers)).setVisibility(View.VISIBLE);
            }
        }
    }
}
