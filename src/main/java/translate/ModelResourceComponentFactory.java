/*
 * Component factory that creates a ModelSource.Builder from the container's h.o.c.b0.j_2 instance,
 * the same dependency ModelComponentFactory passes to ModelSource.
 */
package translate;

import translate.model.ModelSource;

/**
 * Provides a {@link ModelSource.Builder} component.
 */
public final class ModelResourceComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ModelResourceComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new ModelSource.Builder(componentContainer.a(h.o.c.b0.j_2.class));
  }

}
