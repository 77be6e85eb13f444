package d.a.e;

import android.annotation.SuppressLint;

import d.i.e.c_2;

public abstract class b_2<I> {
    /**
     * input carries no declared nullness, so implementations must accept either.
     */
    public abstract void a(@SuppressLint({"UnknownNullness"}) I input, c_2 options);
    public abstract void b();
}
