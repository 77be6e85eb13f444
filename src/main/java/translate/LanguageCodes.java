/*
 * Builds, once at class load, a static map from numeric language ids to two-letter codes, and
 * offers two lookups on it. getLanguage rejects ids missing from the map and returns the stored
 * code. getLegacyLanguage swaps in "iw" for id 21 and otherwise returns the map's value without
 * any check.
 */
package translate;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzab;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzo;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzv;

import h.o.a.d.k.m.c7;
import h.o.a.d.k.m.g7;

public class LanguageCodes {

  public static final zzo<Integer, String> languageCodes;
  static {
    // These three ids are paired with iw, in and nb in the next call, while the map below stores
    // he, id and no for them.
    Integer iw = 21;
    Integer in = 26;
    Integer no = 40;
    zzv.zza("iw", iw, "in", in, "nb", no);
    // Keys are added in ascending order from 0 to 58 with no gaps, so valid ids are exactly 0
    // through 58.
    c7 languageCodesBuilder = new c7();
    languageCodesBuilder.a(0, "af");
    languageCodesBuilder.a(1, "ar");
    languageCodesBuilder.a(2, "be");
    languageCodesBuilder.a(3, "bg");
    languageCodesBuilder.a(4, "bn");
    languageCodesBuilder.a(5, "ca");
    languageCodesBuilder.a(6, "cs");
    languageCodesBuilder.a(7, "cy");
    languageCodesBuilder.a(8, "da");
    languageCodesBuilder.a(9, "de");
    languageCodesBuilder.a(10, "el");
    languageCodesBuilder.a(11, "en");
    languageCodesBuilder.a(12, "eo");
    languageCodesBuilder.a(13, "es");
    languageCodesBuilder.a(14, "et");
    languageCodesBuilder.a(15, "fa");
    languageCodesBuilder.a(16, "fi");
    languageCodesBuilder.a(17, "fr");
    languageCodesBuilder.a(18, "ga");
    languageCodesBuilder.a(19, "gl");
    languageCodesBuilder.a(20, "gu");
    languageCodesBuilder.a(iw, "he");
    languageCodesBuilder.a(22, "hi");
    languageCodesBuilder.a(23, "hr");
    languageCodesBuilder.a(24, "ht");
    languageCodesBuilder.a(25, "hu");
    languageCodesBuilder.a(in, "id");
    languageCodesBuilder.a(27, "is");
    languageCodesBuilder.a(28, "it");
    languageCodesBuilder.a(29, "ja");
    languageCodesBuilder.a(30, "ka");
    languageCodesBuilder.a(31, "kn");
    languageCodesBuilder.a(32, "ko");
    languageCodesBuilder.a(33, "lt");
    languageCodesBuilder.a(34, "lv");
    languageCodesBuilder.a(35, "mk");
    languageCodesBuilder.a(36, "mr");
    languageCodesBuilder.a(37, "ms");
    languageCodesBuilder.a(38, "mt");
    languageCodesBuilder.a(39, "nl");
    languageCodesBuilder.a(no, "no");
    languageCodesBuilder.a(41, "pl");
    languageCodesBuilder.a(42, "pt");
    languageCodesBuilder.a(43, "ro");
    languageCodesBuilder.a(44, "ru");
    languageCodesBuilder.a(45, "sk");
    languageCodesBuilder.a(46, "sl");
    languageCodesBuilder.a(47, "sq");
    languageCodesBuilder.a(48, "sv");
    languageCodesBuilder.a(49, "sw");
    languageCodesBuilder.a(50, "ta");
    languageCodesBuilder.a(51, "te");
    languageCodesBuilder.a(52, "th");
    languageCodesBuilder.a(53, "tl");
    languageCodesBuilder.a(54, "tr");
    languageCodesBuilder.a(55, "uk");
    languageCodesBuilder.a(56, "ur");
    languageCodesBuilder.a(57, "vi");
    languageCodesBuilder.a(58, "zh");
    // The builder is read through its g7 type. b serves as the entry count (59 here) and is passed
    // with the a_4 storage to zzab.
    g7 builtCodes = languageCodesBuilder;
    // An empty builder yields the shared empty map.
    languageCodes = builtCodes.b == 0
        ? (zzo<Integer, String>) (zzo) zzab.zzs
        : new zzab<>(builtCodes.a_4, builtCodes.b);
  }

  /**
   * Fails through checkArgument with an IllegalArgumentException reading "Invalid language 59" for
   * an absent id such as 59 or -1. For 21 it returns "he", and for 0 "af".
   */
  public static String getLanguage(int i) {
    zzo<Integer, String> languages = languageCodes;
    com.google.android.gms.common.internal.Preconditions.checkArgument(languages.containsKey(i), new StringBuilder(28).append("Invalid language ").append(i).toString());
    return languages.get(i);
  }

  /**
   * Only id 21 is rewritten, to "iw"; 26 still yields "id" and 40 yields "no". Ids outside 0 to 58
   * are not checked here and give whatever the map's get returns for a missing key.
   */
  public static String getLegacyLanguage(int i) {
    if (i == 21) {
      return "iw";
    }
    return languageCodes.get(i);
  }

}
