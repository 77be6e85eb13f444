/*
 * Component factory that builds an x2 from the container's j2 instance, exposed through the shared
 * INSTANCE.
 */
package translate;

import h.o.a.d.k.m.j2;
import h.o.a.d.k.m.x2;

/** Provides {@link x2}. */
public final class CommonComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new CommonComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new x2(componentContainer.a(j2.class));
  }

}
