/*
 * Component factory that assembles a ModelDownloader from six container lookups. These are the j2
 * and Context instances, an l2 obtained by calling b(3) on the l2.b_2 component, and the
 * ModelSource, x2 and u2 components. The same b(3) call is used wherever these factories need an
 * l2.
 */
package translate;

import android.content.Context;

import h.o.a.d.k.m.j2;
import h.o.a.d.k.m.l2;
import h.o.a.d.k.m.u2;
import h.o.a.d.k.m.x2;
import translate.model.ModelDownloader;
import translate.model.ModelSource;

/**
 * Provides a {@link ModelDownloader} component.
 */
public final class ManagerComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ManagerComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new ModelDownloader(
        componentContainer.a(j2.class),
        componentContainer.a(Context.class),
        componentContainer.a(l2.b_2.class).b(3),
        componentContainer.a(ModelSource.class),
        componentContainer.a(x2.class),
        componentContainer.a(u2.class));
  }

}
