/*
 * A dialog with no title, built from a router and the current route. onCreate gives each of the
 * three route rows and the cancel button its own click listener holding this dialog. It also sets
 * the status markers from current once, so they do not change while the dialog stays open.
 */
package app.ui.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.AudioSource;

/**
 * The call's audio route picker: speaker, earpiece or Bluetooth. A choice goes to the router (the
 * call screen) and closes the picker; the current route is marked.
 */
public class AudioRouteDialog extends AppCompatDialog {

    /** Who moves the call's audio. */
    public interface Router {
        void setAudioSource(AudioSource audioSource);
    }

    public final Router router;
    public final AudioSource current;

    public AudioRouteDialog(Context context, Router router, AudioSource current) {
        super(context);
        this.router = router;
        this.current = current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, so this call comes before
        // super.onCreate and the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_route);
        findViewById(R.id.tv_speaker).setOnClickListener(new SpeakerRouteClickListener(this));
        findViewById(R.id.tv_earpiece).setOnClickListener(new EarpieceRouteClickListener(this));
        findViewById(R.id.tv_bluetooth).setOnClickListener(new BluetoothRouteClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new DismissClickListener(this));
        // INVISIBLE rather than GONE keeps each marker's space, so the rows stay aligned. If
        // current matches none of the three values, no marker shows.
        findViewById(R.id.status_speaker).setVisibility(current == AudioSource.SPEAKER ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.status_earpiece).setVisibility(current == AudioSource.HEADSET_EARPIECE ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.status_bluetooth).setVisibility(current == AudioSource.BLUETOOTH ? View.VISIBLE : View.INVISIBLE);
    }
}
