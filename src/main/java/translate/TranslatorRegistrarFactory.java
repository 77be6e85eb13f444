/*
 * Component factory that pairs TranslateModelOptions.class with a b(...) lookup of ModelComponent
 * in a new h.o.c.z.a.b.a.a_2 instance.
 */
package translate;

import translate.model.ModelComponent;

/** Provides {@link h.o.c.z.a.b.a.a_2}. */
public final class TranslatorRegistrarFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new TranslatorRegistrarFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new h.o.c.z.a.b.a.a_2(
        TranslateModelOptions.class, componentContainer.b(ModelComponent.class));
  }

}
