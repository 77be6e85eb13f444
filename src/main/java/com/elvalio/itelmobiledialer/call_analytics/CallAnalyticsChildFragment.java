/*
 * Shows three ring-shaped pie charts that summarize the current user's incoming, outgoing and
 * internal calls, each as total versus successful calls with a success rate in the center.
 * onCreateView reads the start time from the arguments, binds the views, marks the fragment alive,
 * registers it with CallAnalyticsRefreshCallHock and starts a load. The refresh button and
 * doCallAnalyticsRefresh start further loads. onLoadCallHistory requests a call summary from the
 * billing server. Its callback rebuilds six counter fields from the response and redraws the
 * charts through updateViews. Those counters are the state shared between the network callback and
 * the drawing methods.
 */
package com.elvalio.itelmobiledialer.call_analytics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.callanalytics.CallAnalyticsLoadClickListener;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.DialerConstants;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.Ion;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves as both a fragment and a refresh listener: the hook it registers with in onCreateView
 * calls doCallAnalyticsRefresh to reload.
 */
public class CallAnalyticsChildFragment extends Fragment implements CallAnalyticsRefreshCallListener {

    /*
     * store inbound call summary
     * */
    private int inboundCall = 0, successfulInbound = 0;

    /*
     * store outbound call summary
     * */
    private int outboundCall = 0, successOutbound = 0;

    /*
     * store internal call summary
     * */
    private int internalCall = 0, successInternal = 0;

    /*
     * Pie-chart for incoming
     * */
    public PieChart pcIncoming;

    /*
     * Pie-chart for outgoing
     * */
    public PieChart pcOutgoing;

    /*
     * Pie-chart for internal
     * */
    public PieChart pcInternal;

    /*TextViews for incoming total calls and successful calls*/
    public TextView tvTotalIncoming, tvSucceededIncoming;

    /*TextViews for outgoing total calls and successful calls*/
    public TextView tvTotalOutgoing, tvSucceededOutgoing;

    /*TextViews for in-app total calls and successful calls*/
    public TextView tvTotalInApp, tvSucceededInApp;

    /**
     * Messages shown in place of each category's chart block when that category has zero calls.
     */
    public TextView tvNoIN, tvNoOUT, tvNoAPP;

    /**
     * Containers for each category's chart and counts; they are hidden when the category has no
     * calls.
     */
    public LinearLayout llIN, llOUT, llAPP;

    /*
     * Context
     * */
    private Context context;

    public LinearLayout container;

    /*
     * It represents that if the fragment is alive as user intended.
     * */
    private boolean isAlive;

    /**
     * Progress overlay, shown from the start of the request until its callback runs, whether the
     * request succeeded or failed.
     */
    public View loadingLayout;

    private String TAG = "CallAnalytics";

    /*Start of the period to summarize, passed in the arguments*/
    public long startTime;

    public CallAnalyticsChildFragment() {

    }

    /**
     * The only factory that sets the start time. A fragment made with the bare constructor has no
     * arguments, so its startTime stays 0.
     */
    public static CallAnalyticsChildFragment getInstance(long startTime) {
        Bundle args = new Bundle();
        args.putLong("start_time", startTime);
        CallAnalyticsChildFragment fragment = new CallAnalyticsChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * @return a ratio in percent
     * @params success, failed
     * */
    private String getRatioInPercent(final int success, final int failed) {
        // Callers pass (successes, total minus successes), so total is the category's call count.
        // Example: success 3 and failed 1 give 3/4*100 = 75, formatted as 75; 2 of 3 gives
        // 66.666..., formatted as 66.67 by the two-decimal pattern.
        final int total = success + failed;
        float ratio = (success * 1f / total) * 100;
        DecimalFormat format = new DecimalFormat("##.##");
        // With no calls the float ratio is 0/0 = NaN, so the zero case returns "0" instead of
        // formatting it.
        if (total != 0) {
            return format.format(ratio);
        } else {
            return "0";
        }
    }

    /*
     * sets up the pie chart for incoming calls
     * */
    private void setPieChartForIncomingCalls() {

      /*if call is zero, hide pie chart*/
        if (inboundCall == 0) {
            tvNoIN.setVisibility(View.VISIBLE);
            llIN.setVisibility(View.GONE);
        } else {
            tvNoIN.setVisibility(View.GONE);
            llIN.setVisibility(View.VISIBLE);
        }

        tvTotalIncoming.setText(inboundCall + "");
        tvSucceededIncoming.setText(successfulInbound + "");
        /*Pie chart data entry*/
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Two slices: the successes, then the remaining calls. Example: 10 calls with 7 successful
        // give slices of 7 and 3, so the first color covers 70% of the ring.
        entries.add(new PieEntry(successfulInbound));
        entries.add(new PieEntry(inboundCall - successfulInbound));

        // chart setup
        PieDataSet set = new PieDataSet(entries, null);
        // This setColors overload takes color resource ids and resolves them through the context,
        // so getContext() must be non-null at this point.
        set.setColors(new int[]{R.color.appBlue, R.color.translucent_gray}, getContext()); //setting colors into [] bulk
        // end creating set

        PieData data = new PieData(set);
        pcIncoming.setData(data);
        pcIncoming.setUsePercentValues(true);
        // Values are scaled to percent but not drawn, so the only number on the chart is the
        // center text.
        pcIncoming.getData().setDrawValues(false);
        pcIncoming.setDrawEntryLabels(false);
        pcIncoming.setDescription(null);
        pcIncoming.getLegend().setEnabled(false);
        // Example: 7 successes out of 10 calls give getRatioInPercent(7, 3), so the center reads
        // "70% Success Rate".
        pcIncoming.setCenterText(getRatioInPercent(successfulInbound, inboundCall - successfulInbound) + "% Success Rate");
        pcIncoming.setCenterTextRadiusPercent(60f);
        // A hole radius of 75 percent turns the pie into a ring and leaves room for the center
        // text.
        pcIncoming.setHoleRadius(75);
        pcIncoming.setTransparentCircleColor(R.color.translucentWhiteBackground);
        pcIncoming.setTransparentCircleRadius(0f);
        // Animates over 800 ms on both axes; invalidate then requests a redraw with the new data.
        pcIncoming.animateXY(800, 800);
        pcIncoming.invalidate();
    }

    /*
     * sets up the pie chart for internal/app calls
     * */
    private void setPieChartForInternalCalls() {
        /*if call is zero, hide pie chart*/
        if (internalCall == 0) {
            tvNoAPP.setVisibility(View.VISIBLE);
            llAPP.setVisibility(View.GONE);
        } else {
            tvNoAPP.setVisibility(View.GONE);
            llAPP.setVisibility(View.VISIBLE);
        }

        tvTotalInApp.setText(internalCall + "");
        tvSucceededInApp.setText(successInternal + "");
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(successInternal));
        entries.add(new PieEntry(internalCall - successInternal));

        // chart setup
        PieDataSet set = new PieDataSet(entries, null);
        // Same setup as the incoming chart, but with dialogYellow for the success slice.
        set.setColors(new int[]{R.color.dialogYellow, R.color.translucent_gray}, getContext());
        // end creating set

        PieData data = new PieData(set);
        pcInternal.setData(data);
        pcInternal.setNoDataText("No data available");
        pcInternal.setUsePercentValues(true);
        pcInternal.getData().setDrawValues(false);
        pcInternal.setDrawEntryLabels(false);
        pcInternal.setDescription(null);
        pcInternal.getLegend().setEnabled(false);
        pcInternal.setCenterText(getRatioInPercent(successInternal, internalCall - successInternal) + "% Success Rate");
        pcInternal.setCenterTextRadiusPercent(60f);
        pcInternal.setHoleRadius(75);
        pcInternal.setTransparentCircleColor(R.color.translucentWhiteBackground);
        pcInternal.setTransparentCircleRadius(0f);
        pcInternal.animateXY(800, 800);
        pcInternal.invalidate();
    }

    /*
     * sets up the pie chart for outgoing calls
     * */
    private void setPieChartForOutgoingCalls() {

        /*if call is zero, hide pie chart*/
        if (outboundCall == 0) {
            tvNoOUT.setVisibility(View.VISIBLE);
            llOUT.setVisibility(View.GONE);
        } else {
            tvNoOUT.setVisibility(View.GONE);
            llOUT.setVisibility(View.VISIBLE);
        }

        tvTotalOutgoing.setText(outboundCall + "");
        tvSucceededOutgoing.setText(successOutbound + "");
        /*Pie chart data entry*/
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(successOutbound));
        entries.add(new PieEntry(outboundCall - successOutbound));

        // chart setup
        PieDataSet set = new PieDataSet(entries, null);
        // appGreen marks the successful outgoing calls; the rest mirrors the incoming chart.
        set.setColors(new int[]{R.color.appGreen, R.color.translucent_gray}, getContext());
        // end creating set

        PieData data = new PieData(set);
        pcOutgoing.setData(data);
        pcOutgoing.setUsePercentValues(true);
        pcOutgoing.getData().setDrawValues(false);
        pcOutgoing.setDrawEntryLabels(false);
        pcOutgoing.setDescription(null);
        pcOutgoing.getLegend().setEnabled(false);
        pcOutgoing.setCenterText(getRatioInPercent(successOutbound, outboundCall - successOutbound) + "% Success Rate");
        pcOutgoing.setCenterTextRadiusPercent(60f);
        pcOutgoing.setHoleRadius(75);
        pcOutgoing.setTransparentCircleColor(R.color.translucentWhiteBackground);
        pcOutgoing.setTransparentCircleRadius(0f);
        pcOutgoing.animateXY(800, 800);
        pcOutgoing.invalidate();
    }

    /*
     * Updates pie chart views
     * */
    private void updateViews() {
        // Skips drawing once onDestroy has cleared isAlive, or before onCreateView has bound the
        // charts, so a late network response does not touch views that are gone or were never
        // created.
        if (isAlive == false || pcIncoming == null || pcOutgoing == null ||
                pcInternal == null) {
            return;
        }
        pcIncoming.invalidate();
        pcOutgoing.invalidate();
        pcInternal.invalidate();
        // Each of these set methods reads the six counters, so this must run only after the
        // counters are final for the current response.
        setPieChartForIncomingCalls();
        setPieChartForOutgoingCalls();
        setPieChartForInternalCalls();
    }

    /**
     * Hands loadData to Gui.get().run instead of calling it here; loadData itself shows the
     * loading view and sends the request.
     */
    @Override
    public void doCallAnalyticsRefresh() {
        /*get call analytics
         * load it to chart
         * */
        Gui.get().run(this::loadData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void loadData() {
        onLoadCallHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be set before updateViews below, or its guard would skip drawing.
        isAlive = true;
        if (getArguments() != null) {
            // Without arguments, startTime keeps its previous value, which is 0 for a fresh
            // instance.
            startTime = getArguments().getLong("start_time");
        }
        View rootView = inflater.inflate(R.layout.call_analytics_child, container, false);
        pcIncoming = rootView.findViewById(R.id.incomingCallChart);
        pcOutgoing = rootView.findViewById(R.id.outCallChart);
        pcInternal = rootView.findViewById(R.id.internalCallChart);
        tvTotalIncoming = rootView.findViewById(R.id.totalIncoming);
        tvSucceededIncoming = rootView.findViewById(R.id.totalSIncoming);
        tvTotalOutgoing = rootView.findViewById(R.id.totalOutgoing);
        tvSucceededOutgoing = rootView.findViewById(R.id.totalSOutgoing);
        tvTotalInApp = rootView.findViewById(R.id.totalInApp);
        tvSucceededInApp = rootView.findViewById(R.id.totalsInApp);
        tvNoIN = rootView.findViewById(R.id.tvNoIN);
        tvNoOUT = rootView.findViewById(R.id.tvNoOUT);
        tvNoAPP = rootView.findViewById(R.id.tvNoAPP);
        llIN = rootView.findViewById(R.id.llIN);
        llOUT = rootView.findViewById(R.id.llOUT);
        llAPP = rootView.findViewById(R.id.llAPP);
        // Draws the current counters right away. On a fresh fragment they are zero, so the
        // no-calls messages show until the response arrives. If the view is recreated, the values
        // kept from an earlier load are drawn.
        updateViews();
        rootView.findViewById(R.id.refresh).setOnClickListener(new CallAnalyticsLoadClickListener(this));
        // loadingLayout must be bound before loadData below, because onLoadCallHistory sets its
        // visibility first.
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        // Registers this fragment with the refresh hook, which can then call
        // doCallAnalyticsRefresh.
        CallAnalyticsRefreshCallHock.Companion.addListener(this);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, updateViews returns without drawing, even if a request is still
        // outstanding.
        isAlive = false;
    }

    /*
     * Download call history
     * put data into call Analytics*/
    public void onLoadCallHistory() {

        // Shown before the request goes out; the callback hides it on every outcome.
        loadingLayout.setVisibility(View.VISIBLE);

        JsonObject request_params = new JsonObject();

        // The request body holds the parent account, the window from startTime to one day past
        // now, the user, every status, and childFilter set to false.
        request_params.addProperty("parentAccountID", UserSession.getParentAccountId());
        request_params.addProperty("startTime", startTime);
        // end of the period: one day after the current time
        request_params.addProperty("endTime", AppIconNotification.getCurrentTimeMillis() + 86400000L);

        request_params.addProperty("user", UserSession.getUserId());
        request_params.addProperty("status", "All");
        request_params.addProperty("childFilter", false);

        UserSession.getAuthToken();
        int logLevel = DialerConstants.DEFAULT_INDEX;
        StringBuilder stringBuilder = new StringBuilder("onLoadCallHistory : request params: ")
                .append(request_params.toString())
                .append("\nuri: ")
                .append(SIPProvider.getInstance().billingUrl)
                .append("voiceapp/api/getSummaryCDR");
        stringBuilder.toString();
        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // The request is built on the context held by AppContextHolder, not on this fragment's own
        // context.
        LoadBuilder<B> requestBuilder = Ion.with(AppContextHolder.getInstance().context);
        String uri = SIPProvider.getInstance().billingUrl + "voiceapp/api/getSummaryCDR";
        com.koushikdutta.ion.builder.Builders.Any.B request = requestBuilder.load("GET", uri);
        // Authenticates with the session token in the x-auth-token header; the parameters are sent
        // as a JSON body.
        request.addHeader("x-auth-token", UserSession.getAuthToken());

        com.koushikdutta.ion.future.ResponseFuture<JsonObject> responseCall = request.setJsonObjectBody(request_params).asJsonObject();
        com.koushikdutta.async.future.SimpleFuture asyncRequest = (com.koushikdutta.async.future.SimpleFuture) responseCall;
        // The callback receives either an exception or the parsed JSON object.
        asyncRequest.setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                loadingLayout.setVisibility(View.GONE);
                // On failure, the counters and charts keep their previous values; only the loading
                // view changes.
                if (e != null || response == null) {
                    final String tag1 = TAG;
                    final int level = DialerConstants.DEFAULT_INDEX;
                    return;
                }
                try {
                    final String tag1 = TAG;
                    final String responseLog = "onLoadCallHistory : response length: "
                            + response.toString().length() + " response" + response;
                    final int level = DialerConstants.DEFAULT_INDEX;

                    // The summaries are read from data.childSummaryList. If either part is
                    // missing, the catch below runs before the counters are reset, so the earlier
                    // values stay on screen.
                    JsonArray dataArray = response.getAsJsonObject("data").getAsJsonArray("childSummaryList");

                    /*
                     * Reset the summaries before adding them up
                     * */
                    int i = 0;
                    // Reset so that a refresh replaces the totals instead of adding to those from
                    // the previous load.
                    inboundCall = 0;
                    successfulInbound = 0;
                    outboundCall = 0;
                    successOutbound = 0;
                    internalCall = 0;
                    successInternal = 0;
                    while (i < dataArray.size()) {
                        try {
                            JsonObject objAccount = (JsonObject) dataArray.get(i);
                            // The numeric accountID is turned into its decimal string so it can be
                            // compared with the session user id; entries for other accounts are
                            // skipped.
                            String accountID = "" + objAccount.get("accountID").getAsLong();

                            if (accountID.equals(UserSession.getUserId())) {
                                // Each category sits in its own try, so a missing or malformed
                                // incoming, outgoing or internal object loses only that category
                                // for this entry.
                                try {
                                    JsonObject inObject = objAccount.getAsJsonObject("incoming");
                                    // The totals are summed with +=, so several entries for the
                                    // same account add together.
                                    inboundCall += inObject.get("totalCall").getAsInt();
                                    successfulInbound += inObject.get("totalSuccesCall").getAsInt();
                                } catch (Exception exAcc) {
                                    exAcc.printStackTrace();
                                }

                                try {
                                    JsonObject outObject = objAccount.getAsJsonObject("outgoing");
                                    outboundCall += outObject.get("totalCall").getAsInt();
                                    successOutbound += outObject.get("totalSuccesCall").getAsInt();
                                } catch (Exception exAcc) {
                                    exAcc.printStackTrace();
                                }

                                try {
                                    JsonObject appObject = objAccount.getAsJsonObject("internal");
                                    internalCall += appObject.get("totalCall").getAsInt();
                                    successInternal += appObject.get("totalSuccesCall").getAsInt();
                                } catch (Exception exAcc) {
                                    exAcc.printStackTrace();
                                }
                            }
                        } catch (Exception exItem) {
                            // A malformed entry, such as one without accountID, is skipped, and
                            // the loop moves on to the next one.
                            exItem.printStackTrace();
                        }
                        i++;
                    }
                    // Redraws all three charts from the finished totals, subject to the alive
                    // check in updateViews.
                    updateViews();
                } catch (final Exception ex) {
                    ex.printStackTrace();

                }
            }
        });
    }
}
