/*
 * Builds two components and passes them, together with five static fields, to zzt.zza, whose
 * result getComponents returns. One component is built for c_2 from five v_2 entries and b_2.a,
 * the other for s3.b_2 from a Context entry and a.a.
 */
package com.google.android.gms.predictondevice.component;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzt;

import app.proto.ml.a4;
import app.proto.ml.d4;
import app.proto.ml.n3;
import app.proto.ml.q3;
import app.proto.ml.s3;
import h.o.a.d.predict.factory.a;
import h.o.a.d.predict.factory.b_2;
import h.o.a.d.predict.c_2;
import h.o.c.b0.j_2;
import h.o.c.m.n_2;
import h.o.c.m.q_2;
import h.o.c.m.v_2;

import java.util.List;

public class SmartReplyComponentRegistrar implements q_2 {
    @Override
    public List<n_2<?>> getComponents() {
        n_2.b_2 builder = n_2.a(c_2.class);
        builder.a(new v_2(Context.class, 1, 0));
        builder.a(new v_2(j_2.class, 1, 0));
        builder.a(new v_2(n3.class, 1, 0));
        builder.a(new v_2(a4.class, 1, 0));
        builder.a(new v_2(s3.a.class, 1, 0));
        builder.c(b_2.a);
        return zzt.zza(builder.b(), s3.c, n3.a, a4.b, d4.a, q3.a, createContextComponent());
    }

    /**
     * Supplies the last argument passed to zzt.zza in getComponents.
     */
    private static n_2<?> createContextComponent() {
        n_2.b_2 builder = n_2.a(s3.b_2.class);
        builder.a(new v_2(Context.class, 1, 0));
        builder.c(a.a);
        return builder.b();
    }
}
