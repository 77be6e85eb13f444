/*
 * Component factory that builds a TranslatorRegistry from the container's ModelRegistrar and
 * ModelDownloader. It therefore relies on whatever supplies those two types, such as
 * ResourceRegistrarFactory and ManagerComponentFactory.
 */
package translate;

import translate.model.ModelDownloader;
import translate.model.ModelRegistrar;
import translate.model.TranslatorRegistry;

/** Provides a {@link TranslatorRegistry}. */
public final class ManagerRegistrarFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new ManagerRegistrarFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new TranslatorRegistry(
        componentContainer.a(ModelRegistrar.class), componentContainer.a(ModelDownloader.class));
  }

}
