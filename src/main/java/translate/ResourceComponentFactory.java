/*
 * Component factory that builds a ModelComponent from two container lookups: an l2 obtained with
 * b(3) on l2.b_2, and the TranslatorRegistry type that ManagerRegistrarFactory builds.
 */
package translate;

import h.o.a.d.k.m.l2;
import translate.model.ModelComponent;
import translate.model.TranslatorRegistry;

/**
 * Provides a {@link ModelComponent} instance.
 */
public final class ResourceComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ResourceComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new ModelComponent(
        componentContainer.a(l2.b_2.class).b(3),
        componentContainer.a(TranslatorRegistry.class));
  }

}
