/*
 * Defines a message type with a TimingMetrics value, a nested DetectorSettings message, an int
 * mode and an int bitField0_. It is laid out like DetectorConfig, except that its settings hold
 * three fields rather than four. Each type builds one shared default instance at class load and
 * answers requests through j, which switches on the ordinal of a zzgw.zzf constant. Ordinals 3 to
 * 6 yield a fresh instance, a builder seeded from the default, the default itself and a lazily
 * created parser; ordinal 2 yields a RawMessageInfo.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat$zzae;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;

public final class DetectorOptions extends zzgw<DetectorOptions, DetectorOptions.DetectorOptionsBuilder> implements MessageLiteOrBuilder {
    /**
     * Created once in the static block below; ordinal 5 of j and getDefaultInstance both return
     * this same object.
     */
    private static final DetectorOptions DEFAULT_INSTANCE;
    /**
     * Stays null until the first ordinal-6 call; the volatile write publishes the parser to
     * threads that skip the lock.
     */
    private static volatile Parser<DetectorOptions> PARSER;
    private TimingMetrics timing;
    private DetectorSettings settings;
    private int mode;
    private int bitField0_;

    public static final class DetectorOptionsBuilder extends zzgw.a<DetectorOptions, DetectorOptionsBuilder> implements MessageLiteOrBuilder {
        /**
         * The key argument goes unused, which is why j may pass null here.
         */
        public DetectorOptionsBuilder(DetectorBuilderKey key) {
            super(DetectorOptions.getDefaultInstance());
        }
    }

    public static final class DetectorSettings extends zzgw<DetectorSettings, DetectorSettings.DetectorSettingsBuilder> implements MessageLiteOrBuilder {
        private static final DetectorSettings DEFAULT_INSTANCE;
        private static volatile Parser<DetectorSettings> PARSER;
        private zzat$zzae options;
        private boolean enabled;
        private int bitField0_;
        private int level;

        public static final class DetectorSettingsBuilder extends zzgw.a<DetectorSettings, DetectorSettingsBuilder> implements MessageLiteOrBuilder {
            public DetectorSettingsBuilder(DetectorBuilderKey key) {
                super(DetectorSettings.getDefaultInstance());
            }
        }

        static {
            // Class initialization assigns DEFAULT_INSTANCE before handing it to zzgw.l.
            DetectorSettings detectorSettings = new DetectorSettings();
            DEFAULT_INSTANCE = detectorSettings;
            zzgw.l(DetectorSettings.class, detectorSettings);
        }

        public static DetectorSettings getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override //com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
        public final Object j(zzgw.zzf method, Object obj, Object obj2) {
            int ordinal = method.ordinal();
            // Fixed answers for ordinals 0 and 1: this type stores no initialization byte.
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal == 1) {
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new DetectorSettings();
                }
                if (ordinal == 4) {
                    return new DetectorSettingsBuilder(null);
                }
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (ordinal == 6) {
                    // Reads the volatile field into a local so the later checks and the return use
                    // one consistent value.
                    Parser<DetectorSettings> parser = PARSER;
                    if (parser == null) {
                        // Locks only when no parser exists yet; the second null test inside
                        // decides which thread creates it.
                        synchronized (DetectorSettings.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new zzgw.c_2<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                // Ordinals beyond 6 are rejected.
                throw new UnsupportedOperationException();
            }
            // Ordinal 2 lands here; the array carries the object from zzbd.internalGetVerifier().
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", zzbd.internalGetVerifier(), "", ""});
        }
    }

    static {
        // The outer default is separate from the DetectorSettings default; each class initializes
        // its own.
        DetectorOptions detectorOptions = new DetectorOptions();
        DEFAULT_INSTANCE = detectorOptions;
        zzgw.l(DetectorOptions.class, detectorOptions);
    }

    public static DetectorOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override //com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
    public final Object j(zzgw.zzf method, Object obj, Object obj2) {
        // Outer dispatch mirrors DetectorSettings.j; only the types created and the RawMessageInfo
        // array differ.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new DetectorOptions();
            }
            if (ordinal == 4) {
                return new DetectorOptionsBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                Parser<DetectorOptions> parser = PARSER;
                if (parser == null) {
                    synchronized (DetectorOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzgw.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            throw new UnsupportedOperationException();
        }
        // There is no verifier object in this array, in contrast to the nested settings type.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
    }
}
