/*
 * Dependency factory that builds an f4 from the Context resolved through the container.
 */
package h.o.a.d.predict.factory;

import android.content.Context;

import app.proto.ml.f4;
import h.o.c.m.o_2;
import h.o.c.m.p_2;

public final class ContextComponentFactory implements p_2 {
    public static final p_2 FACTORY = new ContextComponentFactory();

    @Override
    public final Object a(o_2 container) {
        return new f4(container.a(Context.class));
    }
}
