/*
 * Component factory that builds a v2 from the container's Context, exposed through the shared
 * INSTANCE.
 */
package translate;

import android.content.Context;

import h.o.a.d.k.m.v2;

/** Provides {@link v2}. */
public final class ContextComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ContextComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new v2(componentContainer.a(Context.class));
  }

}
