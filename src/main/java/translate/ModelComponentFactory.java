/*
 * Component factory that builds a ModelSource from four container lookups: a h.o.c.b0.j_2
 * instance, a ModelSource.Key, an l2 from b(3) on l2.b_2, and the x2 component. Translator later
 * reads this ModelSource's remote config.
 */
package translate;

import h.o.a.d.k.m.l2;
import h.o.a.d.k.m.x2;
import translate.model.ModelSource;

/**
 * Provides a {@link ModelSource} component.
 */
public final class ModelComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ModelComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new ModelSource(
        componentContainer.a(h.o.c.b0.j_2.class),
        componentContainer.a(ModelSource.Key.class),
        componentContainer.a(l2.b_2.class).b(3),
        componentContainer.a(x2.class));
  }

}
