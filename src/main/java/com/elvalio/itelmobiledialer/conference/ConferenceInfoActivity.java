/*
 * Shows the details of one conference and lets the user act on it. Companion.startActivity passes
 * only the conference ID as an intent extra. onCreate reads it back, looks the ConferenceData up
 * in the static map held by ConferenceList, and closes the screen when the ID is missing or
 * unknown. The found object is stored in conferenceData, which every handler and the inner
 * participant adapter read, so all of them rely on onCreate having succeeded. The public methods
 * taking a View build calendar, share, messaging and delete actions from that same object.
 */
package com.elvalio.itelmobiledialer.conference;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.service.DialerService;

import androidx.appcompat.app.AlertDialog;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.BaseDialerActivity;
import app.resources.ids.ResourceIds;
import app.ui.binding.ConferenceBinding;
import app.ui.binding.QuoteeBinding;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders.Any.B;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.Ion;

public final class ConferenceInfoActivity extends BaseDialerActivity {
    public static final Companion Companion = new Companion();
    /**
     * Set only in onCreate from the shared map. The getters and click handlers assume it is
     * non-null, which holds once onCreate has not finished early.
     */
    public ConferenceData conferenceData;

    private final void handleToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The calendar provider reads the begin and end extras as epoch milliseconds. The all-day flag
     * is false, so these exact times are used instead of whole days.
     */
    public final void addToCalender(View view) {
        Intent calenderIntent = new Intent(Intent.ACTION_INSERT);
        calenderIntent.setData(CalendarContract.Events.CONTENT_URI);
        calenderIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,getConferenceData().getConferenceFrom());
        calenderIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME,getConferenceData().getConferenceTo());
        calenderIntent.putExtra(CalendarContract.Events.TITLE,getConferenceData().getConferenceName());
        calenderIntent.putExtra(CalendarContract.Events.DESCRIPTION,getConferenceData().getInvitationText());
        calenderIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
        startActivity(calenderIntent);
    }

    /**
     * Asks for confirmation first. Only the positive button sends the delete request; the negative
     * button just closes the dialog.
     */
    public final void deleteMeeting(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ConferenceInfoActivity activity = this;
        builder.setMessage("Are you sure to delete this conference?");
        builder.setPositiveButton(R.string.yes_button, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
            try {
                Context context = AppContextHolder.getInstance().context;
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoadBuilder<B> requestBuilder = Ion.with(activity);
            // The conference ID is appended as the conferenceID query parameter of a GET request
            // to the service base URL.
            String url = DialerService.baseUrl + "confapp/api/deleteConference?conferenceID=" + activity.getConferenceData().getConferenceID();
            com.koushikdutta.ion.builder.Builders.Any.B request = requestBuilder.load("GET", url);
            // The session auth token goes in the x-auth-token header so the server can authorise
            // the call.
            request.addHeader("x-auth-token", UserSession.getAuthToken());
            com.koushikdutta.ion.future.ResponseFuture<JsonObject> call = request.asJsonObject();
            ((com.koushikdutta.async.future.SimpleFuture) call).setCallback((FutureCallback<JsonObject>) (exception, jsonObject) -> {
                if(exception == null){
                    if(jsonObject != null){
                        Toast.makeText(activity.getApplicationContext(),jsonObject.get("message").getAsString(),Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(),"Could not delete this conference",Toast.LENGTH_LONG).show();
                }
            });
            // The dialog closes right after the request is sent, without waiting for the response.
            dialogInterface.dismiss();
        });
        builder.setNegativeButton(R.string.neverMind, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        builder.show();
    }

    public final void editMeeting(View view) {
        Toast.makeText(this,"Api is not ready",Toast.LENGTH_LONG).show();
    }

    public final ConferenceData getConferenceData() {
        return conferenceData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding v = DataBindingUtil.setContentView(this, R.layout.activity_conference_info);
        ConferenceBinding binding = (ConferenceBinding) v;
        // The key must match the one written in Companion.startActivity. -1 is the default when
        // the extra is absent, and it ends the activity.
        final int conferenceId = getIntent().getIntExtra("com.elvalio.itelmobiledialer.conference.ConferenceData#conferenceID", -1);
        if (conferenceId == -1) {
            finish();
            return;
        }
        // Only conferences already placed in ConferenceList's map can be shown. An ID with no
        // entry closes the screen before any binding happens.
        if (ConferenceList.Companion.getConferenceDataIdHashMap().get(conferenceId) != null) {
            ConferenceData data = ConferenceList.Companion.getConferenceDataIdHashMap()
                    .get(conferenceId);
            setConferenceData(data);
        } else {
            finish();
            return;
        }
        // Called before the data is handed to the binding.
        getConferenceData().generateFormatedString();
        binding.setConference(getConferenceData());
        // Must follow setContentView, since the toolbar is looked up in the inflated layout.
        handleToolbar();
        RecyclerView rvParticipants = (RecyclerView) findViewById(ResourceIds.rvParticipants);
        rvParticipants.setAdapter(new ParticipantListAdapter());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. Any other item returns false, so it stays unhandled
        // here.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return false;
    }

    public final void sendInvitation(View view) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // A plain-text ACTION_SEND carrying the invitation text, started as is without a chooser.
        shareIntent.putExtra(Intent.EXTRA_TEXT,getConferenceData().getInvitationText());
        startActivity(shareIntent);
    }

    public final void setConferenceData(ConferenceData conferenceData) {
        this.conferenceData = conferenceData;
    }

    public final void startMessaging(View view) {
        ConferenceActivity.Companion
                .start(this, getConferenceData().getConferenceRoom(), getConferenceData().getConferenceName(), true);
    }

    // Click handler that currently does nothing.
    public final void inviteVia(View view) {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Only the integer ID travels in the intent, so the ConferenceData must already be in
         * ConferenceList's map when the new activity starts.
         */
        public final void startActivity(Context context, ConferenceData conferenceData) {
            Intent intent = new Intent(context, ConferenceInfoActivity.class);
            intent.putExtra("com.elvalio.itelmobiledialer.conference.ConferenceData#conferenceID", conferenceData.getConferenceID());
            context.startActivity(intent);
        }
    }

    /**
     * Reads the participant list from the outer activity's conferenceData on every call rather
     * than keeping its own copy. The count and the rows therefore follow whatever that object
     * holds.
     */
    public final class ParticipantListAdapter
            extends RecyclerView.Adapter<ParticipantListViewHolder> {

        @Override
        public int getItemCount() {
            return ConferenceInfoActivity.this.getConferenceData().getParticipants().size();
        }

        @Override
        public void onBindViewHolder(ParticipantListViewHolder holder, int position) {
            String number
                    = ConferenceInfoActivity.this.getConferenceData().getParticipants().get(position);
            holder.getBinding().quoteeName.setText(number);
            // Builds the avatar placeholder from the upper-cased participant string; a null entry
            // passes null through.
            ImageUtil.loadImageWithPlaceholder(ConferenceInfoActivity.this,
                    "",
                    holder.getBinding().contactImage,
                    number == null ? null : number.toUpperCase()
            );
            // Both visibilities are set on every bind so a recycled holder never keeps an old
            // state: the divider shows and the remove icon is hidden.
            holder.getBinding().divider.setVisibility(View.VISIBLE);
            holder.getBinding().removeIcon.setVisibility(View.GONE);

        }

        @Override
        public ParticipantListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The cast
            // requires this layout to generate a QuoteeBinding.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(
                    ConferenceInfoActivity.this),R.layout.group_chat_creation_group_member_single_item,parent,false);
            return new ParticipantListViewHolder((QuoteeBinding) binding);
        }

    }

    /**
     * Keeps the row's data binding so onBindViewHolder can reach its views without lookups.
     */
    public final class ParticipantListViewHolder extends RecyclerView.ViewHolder {
        private final QuoteeBinding binding;

        public ParticipantListViewHolder(final QuoteeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final QuoteeBinding getBinding() {
            return this.binding;
        }
    }
}
