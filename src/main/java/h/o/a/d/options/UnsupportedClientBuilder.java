package h.o.a.d.options;

import android.content.Context;
import android.os.Looper;

/**
 * Building a client always throws NoSuchMethodError.
 */
public final class UnsupportedClientBuilder extends h.o.a.d.g.j.a.a_2 {
    @Override
    public final h.o.a.d.g.j.a.f_2 a(Context context, Looper looper, h.o.a.d.g.m.c_2 settings, Object obj,
            h.o.a.d.g.j.c_2.a callbacks, h.o.a.d.g.j.c_2.b_2 failureListener) {
        // A different options type fails here with ClassCastException before that.
        UnsupportedOptionsKey unsupportedOptionsKey = (UnsupportedOptionsKey) obj;
        throw new NoSuchMethodError();
    }
}
