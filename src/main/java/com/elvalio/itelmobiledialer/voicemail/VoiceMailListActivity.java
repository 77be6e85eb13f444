/*
 * Shows the user's voicemails in a vertical list, pulls new ones from the server and plays one at
 * a time. On create, loadVoiceMails posts the account IDs and the stored lastVoiceMailSyncTime to
 * app/getUserVoicemails. A successful reply stores the server's sync time and queues the parsed
 * VoiceMail rows through Executor.ex as an InsertVoiceMailsTask. The rows on screen come from
 * observing VoiceMailRepo's getAll with a VoiceMailListObserver, not from the reply itself.
 * Playback state is kept on the activity (mediaPlayer, isPlaying, isPreparing, playingPosition,
 * progressTracker) and shared by every row holder. onBindViewHolder reads that state to decide
 * which row expands and which shows the preparing spinner.
 */
package com.elvalio.itelmobiledialer.voicemail;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;
import com.elvalio.itelmobiledialer.appDatabase.repo.VoiceMailRepo;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.network.auth.ApiClient;
import app.network.auth.JsonResponseCallback;
import app.dialer.ui.BaseDialerActivity;
import app.voicemail.DeleteClickListener;
import app.voicemail.InsertVoiceMailsTask;
import app.voicemail.PlaybackCompletionListener;
import app.voicemail.PlaybackPreparedListener;
import app.voicemail.RefreshAdapterOnStart;
import app.voicemail.RefreshAdapterRunnable;
import app.voicemail.SeekBarListener;
import app.voicemail.ShareClickListener;
import app.voicemail.StopPlaybackTask;
import app.voicemail.VoiceMailItemClickListener;
import app.voicemail.VoiceMailListObserver;
import app.voicemail.VoiceMailViewModel;
import h.c0.e.contacts.UserSession;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every adapter, holder and listener reads and writes the playback fields below, so they describe
 * one playback for the whole screen rather than one per row.
 */
public class VoiceMailListActivity extends BaseDialerActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VoiceMailAdapter adapter;

    public MediaPlayer mediaPlayer;
    /**
     * isPreparing becomes true only after prepareAsync has been requested for a new player. While
     * it is true, the row at playingPosition shows prepareProgressBar in place of its play button.
     */
    public boolean isPlaying = false, isPreparing;


    /**
     * -1 means no row is selected for playback. stopAudio puts it back to -1, and onBindViewHolder
     * then collapses every row's detail section.
     */
    public int playingPosition = -1;
    public String logTag = "VoiceMail";


    /**
     * Builds the request body from the session. lastSyncTime falls back to 0 when no sync has ever
     * been stored. Only JSONException from building the body can escape to the caller; anything
     * thrown while posting is caught below and only printed.
     */
    public final void loadVoiceMails(final Context context) throws JSONException {

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("accountID", UserSession.getAccountId());
        jsonParams.put("parentAccountID", UserSession.getParentAccountId());
        jsonParams.put("lastSyncTime", UserSession.getLong("lastVoiceMailSyncTime", 0l));

        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("x-auth-token", UserSession.getAuthToken());

        final ApiClient apiClient = new ApiClient("app/getUserVoicemails", jsonParams, headerParams, 0);
        Log.i(logTag, "request params " + jsonParams);

        try {
            apiClient.postJsonWithRetry(0, context, new JsonResponseCallback() {
                @Override
                public void onJSONResponseFailed(String message) {
                    // On failure the spinner is hidden and only a warning is logged. The list
                    // keeps whatever the repository already holds.
                    findViewById(R.id.loading_layout).setVisibility(View.GONE);

                    Log.w(logTag, message);
                }

                @Override
                public void onJSONResponseSuccess(JSONObject jsonObject) throws JSONException {
                    Log.w(logTag, jsonObject.toString());
                    findViewById(R.id.loading_layout).setVisibility(View.GONE);

                    // getBoolean throws JSONException when "status" is missing. A false status
                    // stores nothing and inserts nothing.
                    boolean status = jsonObject.getBoolean("status");

                    if (status) {
                        // The sync time arrives as a string, so Long.parseLong throws
                        // NumberFormatException if it is not numeric, for example "abc". In that
                        // case nothing further in this callback runs.
                        UserSession.putLong("lastVoiceMailSyncTime",Long.parseLong(jsonObject.getString("lastSyncTime")) );

                        // This is captured once before the loop and written again for every item.
                        // A non-empty response therefore ends with the server's lastSyncTime stored.
                        long startTime = Long.parseLong(jsonObject.getString("lastSyncTime"));

                        List<VoiceMail> voiceMailList = new ArrayList<>();

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // An empty data array queues no insert task, but the sync time above has
                        // already been stored.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject aLog = (JSONObject) jsonArray.get(i);


                                // If any item lacks one of these keys, the getter throws before
                                // the insert task is queued, so none of the batch is inserted. The
                                // sync time written above stays stored.
                                String senderId = aLog.getString("senderID");
                                int id =aLog.getInt("id");
                                long receivedTime=aLog.getLong("recievedTime");
                                String fileName= aLog.getString("fileName");
                                String voicemailUrl=aLog.getString("voicemailURL");
                                long readTime=aLog.getLong("readTime");
                                UserSession.putLong("lastVoiceMailSyncTime",startTime);

                                VoiceMail voiceMail = new VoiceMail(id,senderId,receivedTime,fileName,voicemailUrl,readTime);

                                voiceMailList.add(voiceMail);


                            }

                            // The whole batch is handed to InsertVoiceMailsTask on Executor in one
                            // go. The list refreshes only through the repository observer
                            // registered in onCreate.
                            Executor.ex(new InsertVoiceMailsTask(voiceMailList));

                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_mail_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("My Voicemail");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView emptyListDescription = findViewById(R.id.tvEmptyListDescription);
        adapter = new VoiceMailAdapter();
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView = (RecyclerView) findViewById(R.id.recent_list);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // The loading layout is shown before the request and is hidden by either callback, or by
        // the catch below if the body cannot be built.
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
        try {
            loadVoiceMails(this);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(VoiceMailListActivity.this, R.string.somethingWentWrong, Toast.LENGTH_LONG).show();
            findViewById(R.id.loading_layout).setVisibility(View.GONE);

        }


        VoiceMailViewModel voiceMailViewModel;
        voiceMailViewModel = new ViewModelProvider(this).get(VoiceMailViewModel.class);

        // Passing the activity as owner ties this subscription to the activity's lifecycle, so the
        // observer is added once per onCreate.
        VoiceMailRepo.Companion.get().getAll().observe(this, new VoiceMailListObserver(this));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voicemail, menu);
        // menu_voicemail supplies the R.id.setting item that onOptionsItemSelected opens.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * mails starts empty, and getItemCount reports its size, so no rows show until the list is
     * replaced or filled.
     */
    public class VoiceMailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Gives code that holds only the adapter a way to reach the enclosing activity.
         */
        public final VoiceMailListActivity activity = VoiceMailListActivity.this;
        public List<VoiceMail> mails = new ArrayList<>();

        public class MailViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout detailLayout;
            public ProgressBar prepareProgressBar;
            public TextView nameText, numberText, dateText, callTimeText, currentText, totalText;

            public SeekBar seekBar;
            public ImageView playButton, deleteButton, shareButton;
            /**
             * These are kept per holder. stopAudio sets currentPosition to -1 when playback ends.
             */
            public int totalDuration = 0, currentPosition = 0;
            public final VoiceMailAdapter adapter = VoiceMailAdapter.this;


            /**
             * Looks up the row's views once per holder, so binds and listeners reuse them instead
             * of searching the layout each time.
             */
            public MailViewHolder(View itemView) {
                super(itemView);

                View v = itemView;
                LinearLayout rl = (LinearLayout) v.findViewById(R.id.main_content);
                detailLayout = v.findViewById(R.id.lldetail);
                dateText = (TextView) v.findViewById(R.id.tvSectionDate);
                nameText = (TextView) v.findViewById(R.id.tvNameOfQuotee);

                TextView countryCode = (TextView) v.findViewById(R.id.country);
                numberText = (TextView) v.findViewById(R.id.contact_number);
                callTimeText = (TextView) v.findViewById(R.id.tvCallTime);
                TextView tvGroup = (TextView) v.findViewById(R.id.tvGroup);
                TextView duration = (TextView) v.findViewById(R.id.duration);
                totalText = (TextView) v.findViewById(R.id.total);
                currentText = (TextView) v.findViewById(R.id.current);
                playButton = (ImageView) v.findViewById(R.id.play);
                deleteButton = (ImageView) v.findViewById(R.id.delete);
                shareButton = (ImageView) v.findViewById(R.id.share);

                ImageView callRecipient = (ImageView) v.findViewById(R.id.call);
                seekBar = (SeekBar) v.findViewById(R.id.seekBar);
                prepareProgressBar = (ProgressBar) v.findViewById(R.id.mp_prepare_progress_bar);
            }

            /**
             * If no player exists, it creates one for vUrl and starts asynchronous preparation. If
             * a player exists, it resumes only when this holder's adapter position equals
             * playingPosition. Both paths re-attach the prepared and completion listeners. Any
             * exception, such as a bad URL rejected by setDataSource, goes to stopAudio, which
             * resets all shared state. The adapter refresh is posted through Gui in every case.
             */
            public final void playAudio(String vUrl) {

                Log.d("audioPlaying", "playAudio");

                // Cleared first so that the resume path never leaves the row showing the preparing
                // spinner.
                isPreparing = false;
                try {
                    // The pause icon and isPlaying are set before the player is touched. If setup
                    // then fails, stopAudio in the catch puts them back.
                    playButton.setImageResource(R.drawable.ic_audio_pause);
                    seekBar.setEnabled(true);
                    isPlaying = true;


                    if (mediaPlayer == null) {

                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(vUrl);
                        // prepareAsync returns at once. The player is ready only later, which is
                        // why the spinner state is raised right after.
                        mediaPlayer.prepareAsync();
                        isPreparing = true;
                        Log.d("audioPlaying", "current play position in play : " + playingPosition + "adapter positio :" + Integer.toString(getAdapterPosition()));

                    } else {
                        // Example: with a player already present and playingPosition 3, the holder
                        // at position 3 resumes, while the holder at position 5 starts nothing
                        // even though its icon now shows pause.
                        if (playingPosition == this.getAdapterPosition()) {
                            mediaPlayer.start();
                            isPreparing = false;
                        }

                        Log.d("audioPlaying", "resumed ");
                    }

                    mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));

                    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));


                } catch (Exception e) {
                    Log.d("audioPlaying : error :", e.toString());
                    stopAudio();
                    e.printStackTrace();
                }

                Gui.get().run(new RefreshAdapterRunnable(this));

            }

            /**
             * Resets the shared flags before releasing the player so that rebinds triggered by
             * RefreshAdapterOnStart see no active playback. It then returns this row to 0 progress
             * and "00:00".
             */
            public final void stopAudio() {
                Log.d("audioPlaying", "stopAudio");

                isPreparing = false;
                isPlaying = false;
                playingPosition = -1;
                stopMediaPlayer();

                playButton.setImageResource(R.drawable.ic_audio_play);
                seekBar.setProgress(0);
                currentText.setText("00:00");
                currentPosition = -1;
                Gui.get().run(new RefreshAdapterOnStart(this));

            }

            /**
             * Shared by stopAudio and the listeners. Releasing and nulling mediaPlayer makes the
             * next playAudio build and prepare a fresh player.
             */
            public final void stopMediaPlayer() {
                Log.d("audioPlaying", "stopMediaPlayer");

                if (mediaPlayer != null) {
                    // stop is called only while playing. A player that is still preparing, or is
                    // paused, is simply released.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Log.d("audioPlaying", "mp = null;");
                }
                // The progress thread is interrupted and dropped so that a later playback can
                // install its own.
                if (progressTracker != null) {
                    progressTracker.interrupt();
                    progressTracker = null;
                    Log.d("audioPlaying", " progressTracker = null;");
                }


            }



        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one item layout, matching the single view type reported by
            // getItemViewType.
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_voicemail_item_layout, parent, false);
            return new MailViewHolder(v1);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            MailViewHolder myViewHolder = (MailViewHolder) holder;
            VoiceMail myThreadMessage = mails.get(position);
            myViewHolder.nameText.setText(myThreadMessage.getFileName());
            myViewHolder.numberText.setText(myThreadMessage.getSenderID());

            myViewHolder.callTimeText.setText(String.format("%s", AppIconNotification.getFormattedTime(myThreadMessage.getRecievedTime())));

            // The date header is shown only on the first mail of each day
            boolean isNewDay = position == 0;
            if (!isNewDay) {
                DateFormat df = DateFormat.getDateInstance();
                // DateFormat.format accepts the millisecond value as a Number, so the stored time
                // needs no conversion to Date.
                String current = df.format(mails.get(position).getRecievedTime());
                String prev = df.format(mails.get(position - 1).getRecievedTime());

                isNewDay = !current.equals(prev);
            }

            if (isNewDay) {
                myViewHolder.dateText.setVisibility(View.VISIBLE);
                myViewHolder.dateText.setText(AppIconNotification.getFormattedDate(mails.get(position).getRecievedTime()));
            } else {
                myViewHolder.dateText.setVisibility(View.GONE);
            }

            final String urlString = myThreadMessage.getVoicemailURL();
            final String id = "" + myThreadMessage.getId();


            // Only the row being played is expanded. With playingPosition at -1, every row stays
            // collapsed.
            if (playingPosition == position) {
                myViewHolder.detailLayout.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.detailLayout.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind because holders are recycled across positions. A
            // listener kept from an earlier bind would act on another mail's URL, id or position.
            myViewHolder.seekBar.setOnSeekBarChangeListener(new SeekBarListener(myViewHolder));



            if (VoiceMailListActivity.this.playingPosition == position && VoiceMailListActivity.this.isPreparing) {
                myViewHolder.playButton.setVisibility(View.GONE);
                myViewHolder.prepareProgressBar.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.playButton.setVisibility(View.VISIBLE);
                myViewHolder.prepareProgressBar.setVisibility(View.GONE);
            }
            myViewHolder.playButton.setOnClickListener(new VoiceMailItemClickListener(myViewHolder, position, urlString,myThreadMessage));

            myViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(myViewHolder, id));


            myViewHolder.shareButton.setOnClickListener(new ShareClickListener(myViewHolder, urlString));
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return mails.size();
        }
    }


    @Override
    public void onDestroy() {
        // Playback is stopped by a task on Executor, queued before the activity finishes tearing
        // down.
        Executor.ex(new StopPlaybackTask(this));
        super.onDestroy();
    }


    /**
     * volatile so that a tracker thread stored from one thread is seen by stopMediaPlayer when it
     * interrupts and clears it from another.
     */
    public volatile Thread progressTracker;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // R.id.setting opens the settings screen and reports the item as handled. Home finishes
        // the activity and falls through to return false. Any other id also returns false.
        switch (id) {
            case R.id.setting:
                Intent intent = new Intent(this, VoiceMailSettingActivity.class);
                startActivity(intent);
                return true;


            case android.R.id.home:
                finish();
                break;

        }
        return false;
    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases the player whenever the activity stops. The next playAudio then finds
        // mediaPlayer null and prepares the URL again from the start.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();

            }
            mediaPlayer.release();
            mediaPlayer = null;
            Log.d("audioPlaying", "mp = null;");
        }
    }
}
