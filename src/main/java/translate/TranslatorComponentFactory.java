/*
 * Component factory that builds Translator.TranslatorFactory from the container.
 * TranslatorRegistry is fetched with b(...), whose h.o.c.v.b_2 result matches the factory's
 * modelManager type. The l2 comes from b(3) on l2.b_2, and x2 is passed as modelOptions.
 */
package translate;

import android.content.Context;

import h.o.a.d.k.m.g2;
import h.o.a.d.k.m.l2;
import h.o.a.d.k.m.q2;
import h.o.a.d.k.m.x2;
import translate.model.ModelSource;
import translate.model.TranslatorRegistry;

/** Provides {@link Translator.TranslatorFactory}. */
public final class TranslatorComponentFactory implements h.o.c.m.p_2 {
  public static final h.o.c.m.p_2 INSTANCE = new TranslatorComponentFactory();

  @Override
  public final Object a(h.o.c.m.o_2 componentContainer) {
    return new Translator.TranslatorFactory(
        componentContainer.a(Context.class),
        componentContainer.b(TranslatorRegistry.class),
        componentContainer.a(l2.b_2.class).b(3),
        componentContainer.a(g2.class),
        componentContainer.a(q2.class),
        componentContainer.a(x2.class),
        componentContainer.a(ModelSource.class));
  }

}
