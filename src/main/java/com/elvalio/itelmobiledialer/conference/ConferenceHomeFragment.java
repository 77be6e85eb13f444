/*
 * Shows the account's conferences in two tabs, upcoming and completed, which share one
 * RecyclerView adapter, and shows a personal meeting room panel. When the view is created,
 * onViewCreated wires the click handlers and fires four asynchronous requests: the plan check, one
 * conference search per range, and the personal room lookup. refreshConferenceData fires the same
 * four again. Each search callback refills its own cached list and also puts every entry into the
 * shared ID map on ConferenceList, but it redraws the screen only when its range matches the tab
 * held in tabIndex. The tab labels swap the adapter between the two cached lists without making
 * new requests.
 */
package com.elvalio.itelmobiledialer.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.service.DialerService;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.resources.ids.ResourceIds;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.builder.Builders.Any.F;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.Ion;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements the refresh listener, so code holding the refresh hook can ask this fragment to
 * reload everything once onViewCreated has registered it.
 */
public final class ConferenceHomeFragment extends Fragment implements ConferenceDataRefreshListener {

    /**
     * Single shared factory holder, used by the static newInstance below.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Filled by callApi with the "upcoming" range and kept between tab switches, so switching back
     * redraws from this cache without a request.
     */
    private ArrayList<ConferenceData> upcomingConferenceList = new ArrayList();
    /**
     * Filled by callApi with the "previous" range; every entry in it is flagged as a completed
     * meeting.
     */
    private ArrayList<ConferenceData> completedConferenceList = new ArrayList();
    /**
     * Created in onViewCreated and shared by both tabs, which swap their list into it with
     * setList.
     */
    private ConferenceListAdapter conferenceListAdapter;
    /**
     * Set only from a successful personal room response; while it is null, the start and
     * invitation buttons do nothing.
     */
    private ConferenceData personalConference;
    // 0 = upcoming tab, 1 = completed tab
    private int tabIndex;

    public static final ConferenceHomeFragment newInstance() {
        return Companion.newInstance();
    }

    // Loads the conferences of the given range into the list and refreshes the visible tab if it matches.
    private final void callApi(ArrayList<ConferenceData> arrayList, String type) {
        // The body pairs the account with the range string. Callers pass either "upcoming" or
        // "previous", and that same string later decides the completed flag and which tab may
        // redraw.
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("accountID", UserSession.getAccountId());
        requestBody.addProperty("range", type);
        String baseurl = DialerService.baseUrl;

        Intrinsics.stringPlus("Conference Api: Body Param", requestBody);

        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadBuilder<B> rBuilder = Ion.with(AppContextHolder.getInstance().context);
        String url = Intrinsics.stringPlus(DialerService.baseUrl, "voicehub/api/searchConference");
        com.koushikdutta.ion.builder.Builders.Any.B request = rBuilder.load("GET", url);
        request.addHeader("x-auth-token", UserSession.getAuthToken());
        F requestCall = request.setJsonObjectBody(requestBody);

        // Ion sends the header and JSON body and parses the reply as a JsonObject. The callback
        // runs later, after this method has already returned.
        com.koushikdutta.async.future.SimpleFuture asyncRequest = (com.koushikdutta.async.future.SimpleFuture) requestCall.asJsonObject();
        asyncRequest.setCallback(
                (FutureCallback<JsonObject>) (error, response) -> {
                    // On a transport error or a null response nothing changes: the list keeps its
                    // old contents and the screen is not touched.
                    if (error == null) {
                        if (response != null) {
                            Intrinsics.stringPlus("Conference Api: Respone ", response);
                            // Only a message of "Success" replaces the list; any other message
                            // leaves the previous contents in place.
                            if (Intrinsics.areEqual(response.get("message").getAsString(), "Success")) {
                                // Clearing first makes a refresh replace the entries rather than
                                // append duplicates. The cleared object is the field itself, so
                                // the tab handlers see the new contents.
                                arrayList.clear();
                                Gson gson = new Gson();
                                JsonArray data = response.get("data").getAsJsonArray();
                                for (int i = 0; i < data.size(); i++) {
                                    ConferenceData conferenceData = gson.fromJson(data.get(i), ConferenceData.class);
                                    // Example: a call with type "previous" marks every parsed
                                    // entry as completed, while a call with "upcoming" marks each
                                    // one as not completed.
                                    conferenceData.setCompletedMeeting(Intrinsics.areEqual(type, "previous"));
                                    arrayList.add(conferenceData);

                                    // Every entry also goes into the shared map keyed by
                                    // conference ID, so an ID returned by both ranges maps to
                                    // whichever response was processed last.
                                    Map<Integer, ConferenceData> conferenceDataIdHashMap = ConferenceList.Companion.getConferenceDataIdHashMap();
                                    Integer conferenceID = conferenceData.getConferenceID();
                                    conferenceDataIdHashMap.put(conferenceID, conferenceData);
                                }
                                // The response can arrive after the view is gone. The list and map
                                // are already updated by this point, but no view is touched.
                                if (ConferenceHomeFragment.this.getView() == null) return;
                                // Redraws only when the response's range is the one the visible
                                // tab shows. For example, a "previous" reply that arrives while
                                // tabIndex is 0 updates only completedConferenceList, and the
                                // completed tab shows it from cache later.
                                if (tabIndex == 0 && Intrinsics.areEqual(type, "upcoming")) {

                                    // An empty result shows the empty-state text and hides the
                                    // RecyclerView instead of showing an empty list.
                                    if (arrayList.size() == 0) {
                                        ((TextView) this.getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.VISIBLE);
                                        ((RecyclerView) this.getView().findViewById(ResourceIds.meetingList)).setVisibility(View.GONE);

                                    } else {
                                        // The adapter gets the list object itself, and
                                        // notifyDataSetChanged then rebinds every row.
                                        conferenceListAdapter.setList(arrayList);
                                        conferenceListAdapter.notifyDataSetChanged();
                                        ((RecyclerView) this.getView().findViewById(ResourceIds.meetingList)).setVisibility(View.VISIBLE);
                                        ((TextView) this.getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.GONE);
                                    }
                                } else if (tabIndex == 1 && Intrinsics.areEqual(type, "previous")) {
                                    // Same empty-or-filled handling as the upcoming branch,
                                    // applied to the completed tab.
                                    if (arrayList.size() == 0) {
                                        ((TextView) this.getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.VISIBLE);
                                        ((RecyclerView) this.getView().findViewById(ResourceIds.meetingList)).setVisibility(View.GONE);

                                    } else {
                                        conferenceListAdapter.setList(arrayList);
                                        conferenceListAdapter.notifyDataSetChanged();
                                        ((RecyclerView) this.getView().findViewById(ResourceIds.meetingList)).setVisibility(View.VISIBLE);
                                        ((TextView) this.getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each wrapper binds one range string to its own list, so the two searches never write into
     * each other's list.
     */
    private final void callForCompletedConference() {
        callApi(completedConferenceList, "previous");
    }

    private final void callForUpComingConference() {
        callApi(upcomingConferenceList, "upcoming");
    }

    // Marks the app as a demo when the account's active plan is FREE.
    private final void checkDemoVersion() {
        // Sent on every view creation and refresh. The result is stored on ConferenceData's
        // companion, not in this fragment, so other code that reads that flag sees it.
        JsonObject subscriber = new JsonObject();
        subscriber.addProperty("accountID", UserSession.getAccountId());
        subscriber.addProperty("action", "get");
        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadBuilder<B> rBuilder = Ion.with(AppContextHolder.getInstance().context);
        String url = Intrinsics.stringPlus(DialerService.baseUrl, "voicehub/api/conferencePlan");
        com.koushikdutta.ion.builder.Builders.Any.B request = rBuilder.load("GET", url);
        request.addHeader("x-auth-token", UserSession.getAuthToken());
        F requestCall = request.setJsonObjectBody(subscriber);

        com.koushikdutta.async.future.SimpleFuture asyncRequest = (com.koushikdutta.async.future.SimpleFuture) requestCall.asJsonObject();
        asyncRequest.setCallback(
                (FutureCallback<JsonObject>) (error, response) -> {
                    if (error == null) {
                        if (response != null) {
                            JsonObject result = response;
                            // Only a status of "ok" updates the flag; an error or any other status
                            // leaves its previous value.
                            if (Intrinsics.areEqual(result.get("status").getAsString(), "ok")) {
                                ConferenceData.Companion companion = ConferenceData.Companion;
                                String asString = result.get("activePlan").getAsString();
                                // Upper-casing makes the match case-insensitive: "free" and "Free"
                                // both set the flag to true, and any other plan sets it to false.
                                String upperCase = asString.toUpperCase();
                                companion.setItDemoApp(Intrinsics.areEqual(upperCase, "FREE"));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the account's personal meeting room and shows or hides its panel. The account ID
     * travels in the query string, and the request carries only the auth header.
     */
    private final void getPersonalConferenceData() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accountID", UserSession.getAccountId());
        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadBuilder<B> rBuilder = Ion.with(AppContextHolder.getInstance().context);
        String url = DialerService.baseUrl + "voicehub/api/getPersonalRoom?accountID=" + UserSession.getAccountId();
        com.koushikdutta.ion.builder.Builders.Any.B request = rBuilder.load("GET", url);
        request.addHeader("x-auth-token", UserSession.getAuthToken());

        B requestBody = request;

        com.koushikdutta.async.future.SimpleFuture asyncRequest = (com.koushikdutta.async.future.SimpleFuture) requestBody.asJsonObject();
        asyncRequest.setCallback(
                (FutureCallback<JsonObject>) (error, response) -> {
                    if (error == null) {
                        if (response != null) {
                            JsonObject result = response;
                            // Unlike the search callback, this returns before any parsing when the
                            // view is gone, so personalConference is not updated in that case.
                            if (ConferenceHomeFragment.this.getView() == null) return;
                            // On "Success" the data object becomes personalConference and the
                            // panel is shown. Any other message hides the panel but keeps the
                            // earlier personalConference, so the buttons still use it.
                            if (Intrinsics.areEqual(result.get("message").getAsString(), "Success")) {
                                JsonObject dataObject = result.get("data").getAsJsonObject();
                                ConferenceHomeFragment.this.personalConference = new Gson().fromJson(dataObject, ConferenceData.class);
                                ((LinearLayout) ConferenceHomeFragment.this.getView().findViewById(ResourceIds.personalMeetingLayout)).setVisibility(View.VISIBLE);
                                // Gson's fromJson returns null for JSON null data, so the room
                                // text is set only when parsing produced an object.
                                if (ConferenceHomeFragment.this.personalConference != null) {
                                    ((TextView) ConferenceHomeFragment.this.getView().findViewById(ResourceIds.personal_meeting_id)).setText(ConferenceHomeFragment.this.personalConference.getConferenceRoom());
                                }
                            } else {
                                ((LinearLayout) ConferenceHomeFragment.this.getView().findViewById(ResourceIds.personalMeetingLayout)).setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; every view lookup and all wiring wait until onViewCreated,
        // when getView() returns this view.
        return inflater.inflate(R.layout.fragment_conference_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registers this fragment with the refresh hook so other code can later trigger
        // refreshConferenceData.
        ConferenceDataRefreshHock.Companion.setConferenceDataRefreshListener(ConferenceHomeFragment.this);
        // The adapter must exist before the requests below start, because their callbacks call
        // setList on it.
        conferenceListAdapter = new ConferenceListAdapter();

        ((RecyclerView) getView().findViewById(ResourceIds.meetingList)).setAdapter(conferenceListAdapter);
        ((LinearLayout) getView().findViewById(ResourceIds.joinMeeting)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            // getContext() is null while the fragment is detached, so a tap at
                            // that time is ignored.
                            Context context = getContext();
                            if (context != null) {
                                context.startActivity(new Intent(getContext(), JoinMeetingActivity.class));
                            }
                        })
        );
        ((LinearLayout) getView().findViewById(ResourceIds.scheduleMeeting)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            Context context = getContext();
                            if (context != null) {
                                context.startActivity(new Intent(getContext(), ScheduleMeetingActivity.class));
                            }
                        })
        );

        // The four requests run concurrently and their callbacks can arrive in any order; each one
        // updates only its own piece of state.
        checkDemoVersion();
        callForUpComingConference();
        callForCompletedConference();
        getPersonalConferenceData();

        ((TextView) getView().findViewById(ResourceIds.upcomingMeeting)).setTextColor(getResources().getColor(R.color.primary));
        ((TextView) getView().findViewById(ResourceIds.completedMeeting)).setTextColor(getResources().getColor(R.color.black));

        ((TextView) getView().findViewById(ResourceIds.upcomingMeeting)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            // Acts only when switching away from the completed tab, so tapping the
                            // tab that is already active does nothing. No request is made: the
                            // cached upcoming list is shown as it was last loaded.
                            if (tabIndex == 1) {
                                if (upcomingConferenceList.size() == 0) {
                                    ((TextView) getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.VISIBLE);
                                    ((RecyclerView) getView().findViewById(ResourceIds.meetingList)).setVisibility(View.GONE);

                                } else {
                                    conferenceListAdapter.setList(upcomingConferenceList);
                                    conferenceListAdapter.notifyDataSetChanged();
                                    ((RecyclerView) getView().findViewById(ResourceIds.meetingList)).setVisibility(View.VISIBLE);
                                    ((TextView) getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.GONE);
                                }

                                // With tabIndex set to 0, a later upcoming search response can
                                // redraw this tab and completed responses no longer can.
                                tabIndex = 0;
                                ((TextView) getView().findViewById(ResourceIds.upcomingMeeting)).setTextColor(getResources().getColor(R.color.primary));
                                ((TextView) getView().findViewById(ResourceIds.completedMeeting)).setTextColor(getResources().getColor(R.color.black));
                            }
                        })
        );

        ((TextView) getView().findViewById(ResourceIds.completedMeeting)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            // Mirror of the upcoming handler: acts only when leaving the upcoming
                            // tab, and shows the cached completed list or the empty-state text.
                            if (tabIndex == 0) {
                                if (completedConferenceList.size() == 0) {
                                    ((TextView) getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.VISIBLE);
                                    ((RecyclerView) getView().findViewById(ResourceIds.meetingList)).setVisibility(View.GONE);

                                } else {
                                    conferenceListAdapter.setList(completedConferenceList);
                                    conferenceListAdapter.notifyDataSetChanged();
                                    ((RecyclerView) getView().findViewById(ResourceIds.meetingList)).setVisibility(View.VISIBLE);
                                    ((TextView) getView().findViewById(ResourceIds.noConferenceFound)).setVisibility(View.GONE);
                                }

                                // With tabIndex set to 1, only "previous" search responses redraw
                                // the list from now on.
                                tabIndex = 1;
                                ((TextView) getView().findViewById(ResourceIds.upcomingMeeting)).setTextColor(getResources().getColor(R.color.black));
                                ((TextView) getView().findViewById(ResourceIds.completedMeeting)).setTextColor(getResources().getColor(R.color.primary));
                            }
                        })
        );


        ((MaterialButton) getView().findViewById(ResourceIds.startMeeting)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            // Does nothing until a personal room has loaded. Once it has, this
                            // opens the conference screen for that room's name and conference
                            // name, passing true as the last argument to start.
                            if (personalConference != null) {
                                // getActivity() is null while the fragment is detached, and the
                                // start is skipped then.
                                FragmentActivity host = ConferenceHomeFragment.this.getActivity();
                                if (host != null) {
                                    ConferenceActivity.Companion companion = ConferenceActivity.Companion;
                                    String roomName = personalConference.getConferenceRoom();
                                    companion.start(host, roomName, personalConference.getConferenceName(), true);
                                }

                            }
                        })
        );

        ((MaterialButton) getView().findViewById(ResourceIds.sendInvitation)).setOnClickListener(
                (View.OnClickListener) (
                        (view1) -> {
                            // Without a loaded personal room there is no invitation text to share,
                            // so the tap is ignored.
                            if (ConferenceHomeFragment.this.personalConference == null) {
                                return;
                            }

                            // An ACTION_SEND intent with type text/plain lets the system offer any
                            // app that can share plain text, and it carries the room's invitation
                            // text.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);

                            sendIntent.putExtra(Intent.EXTRA_TEXT, personalConference.getInvitationText());
                            sendIntent.setType("text/plain");

                            startActivity(sendIntent);
                        })
        );
    }

    @Override
    public void refreshConferenceData() {
        // Reloads only while the fragment is attached to an activity. Any exception thrown while
        // starting the requests is swallowed, so a failed refresh leaves the current lists and
        // screen as they were.
        try {
            if (this.getActivity() != null) {
                checkDemoVersion();
                callForUpComingConference();
                callForCompletedConference();
                getPersonalConferenceData();
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Factory holder; the public constructor that takes a DefaultConstructorMarker just delegates
     * to the private one, and the static Companion field holds the one instance.
     */
    public static final class Companion {
        private Companion() {
        }


        /**
         * Returns a new fragment with no arguments; all of its data is loaded after its view is
         * created.
         */
        public final ConferenceHomeFragment newInstance() {
            return new ConferenceHomeFragment();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
