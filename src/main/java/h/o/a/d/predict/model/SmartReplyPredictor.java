/*
 * Smart-reply predictor that keeps its regex blacklists in line with remote config. The
 * constructor opens the "firebaseml" config namespace and installs the built-in blacklists as
 * string defaults. It then starts a fetch with a one-day interval. On success
 * ConfigSuccessListener activates the fetched values and calls updateBlacklists, and on failure
 * ConfigFailureListener logs the error. updateBlacklists does nothing until a native handle is
 * set. Once one is, it pushes the input, context and output lists into the native predictor and
 * passes the returned value to the s3 callback.
 */
package h.o.a.d.predict.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzac;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbe;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzy;
import com.google.android.gms.predictondevice.jni.PredictorJni;

import app.proto.ml.s3;
import app.proto.ml.t8;
import h.o.c.b0.g_2;
import h.o.c.b0.j_2;
import h.o.c.b0.l.f_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public final class SmartReplyPredictor extends ModelLoader {
    public static final zzy<String, Object> defaults;
    public final s3 callback;
    public final PredictorJni predictor;
    public final h.o.c.b0.g_2 remoteConfig;

    // Default blacklists, used as remote config defaults.
    static {
        t8 defaultsBuilder = new t8();
        defaultsBuilder.a("nl_smartreply_input_regex_blacklist", TextUtils.join(",", new String[]{"(?i).*amber alert.*", "(?i).*http.*|.*www.*"}));
        // The context list defaults to empty, so by default no context pattern is set.
        defaultsBuilder.a("nl_smartreply_context_regex_blacklist", "");
        defaultsBuilder.a("nl_smartreply_output_regex_blacklist", TextUtils.join(",", new String[]{"(?i)lmao", "(?i)you welcome!", "(?i)Love you to :\\)", "😘", "😙", "😚", "💍", "(?i)i'm good and you", "(?i).*(\\b)man\\pP*($|\\s.*)", "(?i).*(\\b)woman\\pP*($|\\s.*)", "(?i).*(\\b)men\\pP*($|\\s.*)", "(?i).*(\\b)women\\pP*($|\\s.*)", "(?i).*(\\b)boy\\pP*($|\\s.*)", "(?i).*(\\b)girl\\pP*($|\\s.*)", "(?i).*(\\b)babe\\pP*($|\\s.*)", "(?i).*(\\b)baby\\pP*($|\\s.*)", "(?i).*(\\b)sir\\pP*($|\\s.*)"}));
        defaults = zzac.zza(defaultsBuilder.b, defaultsBuilder.a_4);
    }

    public SmartReplyPredictor(Context context, j_2 remoteConfigComponent, s3 callback) {
        super(context);
        this.predictor = new PredictorJni(context);
        // Every value read later comes from this namespace, including the three blacklist keys.
        this.remoteConfig = remoteConfigComponent.b("firebaseml");
        Map<String, Object> defaultValues = defaults;
        g_2 config = this.remoteConfig;
        // Throws NullPointerException here if the component returned no config for the namespace.
        Objects.requireNonNull(config);
        // Remote config defaults are stored as strings.
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultValues.entrySet()) {
            // A byte array is decoded with the platform default charset. Any other value uses
            // toString, so a null value would throw NullPointerException.
            if (entry.getValue() instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) entry.getValue()));
            } else {
                stringDefaults.put(entry.getKey(), entry.getValue().toString());
            }
        }
        try {
            f_2.b_2 builder = f_2.b();
            builder.b(stringDefaults);
            config.f.f(builder.a(), true).s(h.o.c.b0.a.a_4);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            h.o.a.d.g.m.o.a.i0(null);
        }
        // 86400 seconds: one day.
        config.g.a(86400L).s(h.o.c.b0.f_2.a_4).g(new ConfigSuccessListener(this)).e(ConfigFailureListener.INSTANCE);
        this.callback = callback;
    }

    /**
     * The three keys are read outside the lock. The native call and the report then run under the
     * same monitor that isLoaded uses.
     */
    public final void updateBlacklists() {
        if (isLoaded()) {
            String inputBlacklist = this.remoteConfig.a("nl_smartreply_input_regex_blacklist");
            String contextBlacklist = this.remoteConfig.a("nl_smartreply_context_regex_blacklist");
            String outputBlacklist = this.remoteConfig.a("nl_smartreply_output_regex_blacklist");
            synchronized (this) {
                // setBlacklists takes the current native handle and the three comma-joined
                // strings. Its integer result is wrapped and reported as a blacklist-update event.
                this.callback.a(new BlacklistUpdateResult(this.predictor.setBlacklists(this.nativeHandle, inputBlacklist, contextBlacklist, outputBlacklist)), zzbe.ON_DEVICE_SMART_REPLY_BLACKLIST_UPDATE);
            }
        }
    }
}
