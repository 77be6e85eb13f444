/*
 * Abstract binding for a contact screen with a collapsing toolbar, an avatar, a details area, a
 * contact list and a mute switch. A subclass passes the layout's views to the constructor. The
 * constructor forwards the binding component, root and field count to ViewDataBinding. It keeps
 * the app bar, collapsing toolbar, avatar, details layout, contact list, mute switch, toolbar and
 * three texts in final fields so callers can reach them directly. No data variables or abstract
 * members are declared, so a subclass only has to supply views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.elvalio.itelmobiledialer.customview.NonScrollListView;

public abstract class ContactToolbarBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final SubtitleCollapsingToolbarLayout collapsingToolbar;
    public final ImageView avatar;
    public final LinearLayout detailsLayout;
    public final NonScrollListView contactList;
    public final SwitchCompat muteSwitch;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailsText;

    /**
     * Arguments are positional, and many share a type (several LinearLayout, TextView and CardView
     * parameters). Passing two of them in swapped order compiles but stores the wrong view in a
     * field.
     */
    public ContactToolbarBinding(Object bindingComponent, View root, int localFieldCount,
                                    AppBarLayout appBar, LinearLayout headerLayout,
                                    SubtitleCollapsingToolbarLayout collapsingToolbar,
                                    TextView headerText, LinearLayout avatarScrim,
                                    TextView nameText, LinearLayout topScrim, CardView topLayout,
                                    ImageView avatar, LinearLayout detailsLayout,
                                    TextView detailsLabel, LinearLayout muteLayout,
                                    LinearLayout contactLayout, NonScrollListView contactList,
                                    RecyclerView recyclerView, SwitchCompat muteSwitch,
                                    TextView muteText, LinearLayout footer,
                                    CardView muteCard, CardView addToContactCard, Toolbar toolbar,
                                    TextView titleText, TextView subtitleText, TextView phoneText,
                                    TextView detailsText, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.avatar = avatar;
        this.detailsLayout = detailsLayout;
        this.contactList = contactList;
        this.muteSwitch = muteSwitch;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsText = detailsText;
    }
}
