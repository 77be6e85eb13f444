/*
 * Component factory that returns a new ModelRegistrar on every call, taking nothing from the
 * container.
 */
package translate;

import translate.model.ModelRegistrar;

/** Provides a {@link ModelRegistrar}. */
public final class ResourceRegistrarFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ResourceRegistrarFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new ModelRegistrar();
  }

}
