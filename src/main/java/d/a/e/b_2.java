package d.a.e;

import android.annotation.SuppressLint;

import androidx.core.app.ActivityOptionsCompat;

public abstract class b_2<I> {
    /**
     * input carries no declared nullness, so implementations must accept either.
     */
    public abstract void a(@SuppressLint({"UnknownNullness"}) I input, ActivityOptionsCompat options);
    public abstract void b();
}
