/*
 * Shows either a connecting panel or an error panel with an optional action button. The choice
 * comes from the integer "fragment_message" in the fragment arguments. onCreateView binds the four
 * views before applying the arguments, so showStateFromArguments and showError need the view to
 * exist. Tapping the action label starts a new chat connection when it reads retry or reconnect
 * and the network is up; otherwise the no-internet error is shown again.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.resources.ids.ResourceIds;
import app.resources2.LayoutRes;
import app.resources2.StringIds;
import h.revechat.common.AppUtils;
import app.util.text.TextHelper;

public class MainFragment extends Fragment implements View.OnClickListener {

    public TextView errorMessage, errorAction;
    public LinearLayout errorLayout, progressLayout;

    /**
     * Code 1 shows progress and connects, 2 shows no internet with retry, 3 shows a queue position
     * when "queue_no" is positive, and 4 shows a connection problem with reconnect. A null bundle
     * or any other code changes nothing.
     */
    public void showStateFromArguments(Bundle b) {
        if(b != null) {

            // getInt gives 0 when the key is missing, and 0 matches no case.
            int messageType = b.getInt("fragment_message");
            TextHelper.logDebugWithInt("message Type is :", messageType, "MainFragment");

            switch (messageType) {
                case 1:
                    progressLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    AppIconNotification.connectChat(getContext());
                    break;

                case 2:
                    this.showError(getString(StringIds.revechatsdk_common_no_internet), getString(StringIds.revechatsdk_retry));
                    break;

                case 3:
                    // Reads getArguments() rather than b, so the two match only when called from
                    // onCreateView.
                    int qNumber = getArguments().getInt("queue_no");
                    if (qNumber > 0) {
                        // For queue number 3 the text is msg1, space, 3, space, msg2. The null
                        // action hides the button, so a queue message cannot trigger a reconnect.
                        showError(getString(StringIds.revechatsdk_main_frag_queue_msg1)+" "+qNumber+" "+getString(StringIds.revechatsdk_main_frag_queue_msg2), null);
                    }
                    break;

                case 4:
                    this.showError(getString(StringIds.revechatsdk_common_connection_problem), getString(StringIds.revechatsdk_reconnect));
                    break;
            }
        }
    }

    /**
     * Hides progress and shows the error panel. A null action hides the action view; otherwise it
     * shows text a.
     */
    public final void showError(String m, String a) {
        progressLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(m);
        if (a != null) {
            errorAction.setVisibility(View.VISIBLE);
            errorAction.setText(a);
        } else {
            errorAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceIds.errorAction)
        {
            Log.d("MainFragment", "error action");

            // The action is recognised by its label, compared ignoring case, so only labels
            // showError set from the retry or reconnect strings lead to a connection attempt.
            String s = errorAction.getText().toString();
            if (s.equalsIgnoreCase(getString(StringIds.revechatsdk_retry)) || s.equalsIgnoreCase(getString(StringIds.revechatsdk_reconnect)))
            {
                // Checks connectivity first, so a tap while offline refreshes the error instead of
                // showing progress that cannot finish.
                if (AppUtils.isNetworkConnected(getContext()))
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    AppIconNotification.connectChat(getContext());
                }
                else
                {
                    this.showError(getString(StringIds.revechatsdk_common_no_internet), getString(StringIds.revechatsdk_retry));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.revechatsdk_fragment_start, container,
                false);

        progressLayout = (LinearLayout) v.findViewById(ResourceIds.progressLayout);
        errorLayout = (LinearLayout) v.findViewById(ResourceIds.error_layout);
        errorMessage = (TextView) v.findViewById(ResourceIds.error_message);
        errorAction = (TextView) v.findViewById(ResourceIds.errorAction);
        errorAction.setOnClickListener(this);

        ProgressBar pb = (ProgressBar)v.findViewById(ResourceIds.progressLoading);
              
        // Runs last because every state writes to the views bound above.
        showStateFromArguments(getArguments());

        return v;
    }
}
