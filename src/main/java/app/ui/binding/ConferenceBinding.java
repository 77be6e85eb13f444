/*
 * Abstract binding for a conference screen that keeps five call-control buttons in fields and
 * declares setConference, which concrete bindings implement to bind a ConferenceData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.elvalio.itelmobiledialer.conference.ConferenceData;

public abstract class ConferenceBinding extends ViewDataBinding {
    public final MaterialButton endButton;
    public final MaterialButton joinButton;
    public final MaterialButton leaveButton;
    public final MaterialButton muteButton;
    /**
     * Non-final and left unset by the constructor, unlike the button fields, so it stays null
     * until assigned after construction.
     */
    public ConferenceData conference;
    public final MaterialButton speakerButton;

    public ConferenceBinding(Object obj, View view, int i, MaterialButton materialButton, AppBarLayout appBarLayout, MaterialButton materialButton2, MaterialButton materialButton3, MaterialButton materialButton4, RecyclerView recyclerView, MaterialButton materialButton5, MaterialButton materialButton6, Toolbar toolbar, TextView textView) {
        super(obj, view, i);
        this.joinButton = materialButton;
        this.leaveButton = materialButton2;
        this.muteButton = materialButton4;
        this.speakerButton = materialButton5;
        this.endButton = materialButton6;
    }

    /**
     * Abstract, so each concrete binding decides how the conference is stored and applied to the
     * views.
     */
    public abstract void setConference(ConferenceData conferenceData);
}
