/*
 * Translation options with no fields of their own. toProto builds a d0 whose source and target
 * languages are both the code for id 0. equals and hashCode use the constant pair (0, 0), so any
 * two instances compare equal and hash alike.
 */
package translate;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzje;

import h.o.a.d.k.m.d0;

import java.util.Arrays;

public class TranslateOptions {

  /** Converts the options in this wrapper to a proto. */
  public final d0 toProto() {
    // getLanguage(0) passes its checkArgument and returns "af", which is used here and again for
    // the target language.
    zzje.b_2 remoteTranslateModelEvent = d0.p();
    String sourceLanguage = LanguageCodes.getLanguage(0);
    if (remoteTranslateModelEvent.c) {
      remoteTranslateModelEvent.i();
      remoteTranslateModelEvent.c = false;
    }
    d0.n((d0) remoteTranslateModelEvent.b, sourceLanguage);

    String targetLanguage = LanguageCodes.getLanguage(0);
    if (remoteTranslateModelEvent.c) {
      remoteTranslateModelEvent.i();
      remoteTranslateModelEvent.c = false;
    }
    d0.o((d0) remoteTranslateModelEvent.b, targetLanguage);

    return (d0) ((zzje) remoteTranslateModelEvent.k());
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }

    if (!(object instanceof TranslateOptions)) {
      return false;
    }

    TranslateOptions translateOptions = (TranslateOptions) object;

    // Both operands are the constant 0, so this is true for any TranslateOptions argument.
    return com.google.android.gms.common.internal.Objects.equal(0, 0) && com.google.android.gms.common.internal.Objects.equal(0, 0);
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over two boxed zeros gives one value for every instance, consistent with
    // equals.
    return Arrays.hashCode(new Object[] {0, 0});
  }
}
