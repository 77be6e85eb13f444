package h.o.a.d.predict.model;

import h.o.c.b0.g_2;
import h.o.c.b0.l.f_2;

/**
 * Runs once the config fetch succeeds, then pushes current blacklists to the predictor.
 */
public final class ConfigSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final SmartReplyPredictor owner;

    public ConfigSuccessListener(SmartReplyPredictor smartReplyPredictor) {
        this.owner = smartReplyPredictor;
    }

    @Override
    public final void onSuccess(Object result) {
        SmartReplyPredictor owner = this.owner;
        Void unused = (Void) result;
        g_2 remoteConfig = owner.remoteConfig;
        com.google.android.gms.tasks.Task<f_2> firstConfigTask = remoteConfig.d.c();
        com.google.android.gms.tasks.Task<f_2> secondConfigTask = remoteConfig.e.c();
        // Runs d_2 over both config tasks on remoteConfig.c; the blacklists are pushed when that has
        // succeeded, so they are read from the activated config. Has no effect until a native model
        // is loaded.
        h.o.a.d.g.m.o.a.B1(firstConfigTask, secondConfigTask).l(remoteConfig.c, new h.o.c.b0.d_2(remoteConfig, firstConfigTask, secondConfigTask))
                .g(activated -> owner.updateBlacklists());
    }
}
