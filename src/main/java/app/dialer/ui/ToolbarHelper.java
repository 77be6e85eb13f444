/*
 * Installs the activity's R.id.toolbar as its support action bar and sets its title. setupToolbar
 * defers to configureToolbar with the MessagingConfig flag. configureToolbar either writes the
 * title to the custom title view and hands the balance and status views to RegistrationStatus, or
 * hides the custom view and uses the plain toolbar title. A back button is enabled on request and
 * tinted only for the custom toolbar.
 */
package app.dialer.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.widget.Toolbar;

import app.soltelin.registration.RegistrationStatus;
import app.chat.message.util.MessagingConfig;
import app.resources.ids.ResourceIds;

import com.kloudtalk.app.R;

public final class ToolbarHelper {
    public static final Toolbar setupToolbar(androidx.appcompat.app.AppCompatActivity activity, String title, boolean showBackButton) {
        return configureToolbar(activity, title, showBackButton, MessagingConfig.useCustomToolbar);
    }

    public static final Toolbar configureToolbar(androidx.appcompat.app.AppCompatActivity activity, String title, boolean showBackButton, boolean useCustomToolbar) {
        // The layout must contain R.id.toolbar, or the next line throws a NullPointerException.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ViewGroup customToolbar = (ViewGroup) toolbar.findViewById(R.id.customToolBar);
        // With custom toolbars off, the custom view is hidden if present and treated as absent
        // from here on.
        if (!useCustomToolbar) {
            if (customToolbar != null) {
                customToolbar.setVisibility(View.GONE);
            }
            customToolbar = null;
        }
        if (customToolbar == null) {
            toolbar.setTitle(title);
        } else {
            TextView textView = (TextView) customToolbar.findViewById(ResourceIds.tvTitle);
            textView.setText(title);
            RegistrationStatus registrationStatus = RegistrationStatus.instance;
            // Every call hands these views to the shared RegistrationStatus instance.
            RegistrationStatus.instance.addTextView((TextView) customToolbar.findViewById(ResourceIds.tvAppBalance));
            RegistrationStatus.instance.addImageView((ImageView) customToolbar.findViewById(ResourceIds.ivAppRegisterStatus));
        }
        // The action bar is read back only after the toolbar is installed, and may still be null.
        activity.setSupportActionBar(toolbar);
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            if (showBackButton) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowHomeEnabled(true);
                // Only the custom toolbar gets the ic_back icon tinted with controlNormal; the
                // plain toolbar keeps the default up indicator.
                if (customToolbar != null) {
                    Drawable drawable = activity.getDrawable(R.drawable.ic_back);
                    if (drawable != null) {
                        // wrap returns a drawable that accepts tinting across platform versions
                        // before setTint is applied.
                        Drawable tinted = DrawableCompat.wrap(drawable);
                        tinted.setTint(androidx.core.content.ContextCompat.getColor(activity, R.color.controlNormal));
                        supportActionBar.setHomeAsUpIndicator(tinted);
                    }
                }
            }
        }
        return toolbar;
    }
}
