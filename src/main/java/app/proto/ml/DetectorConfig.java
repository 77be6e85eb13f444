/*
 * Defines a message type with an int mode, a TimingMetrics value and a nested
 * DetectorConfigSettings message. Each of the two types keeps one shared empty default instance,
 * created when its class loads. Both answer requests through their override of j, which switches
 * on the ordinal of a zzgw.zzf constant. Depending on the ordinal, j returns a new instance, a new
 * builder, the default instance, a lazily created parser or a RawMessageInfo for the default
 * instance. Builders are always seeded from the default instance.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat$zzae;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzbd;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;

public final class DetectorConfig extends zzgw<DetectorConfig, DetectorConfig.DetectorConfigBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty instance, set once in the static block and returned by getDefaultInstance and
     * by ordinal 5 of j.
     */
    private static final DetectorConfig DEFAULT_INSTANCE;
    /**
     * Built on the first ordinal-6 request; volatile so the unlocked read in j sees a fully built
     * parser.
     */
    private static volatile Parser<DetectorConfig> PARSER;

    private int bitField0_;
    private int mode;
    private TimingMetrics timing;
    private DetectorConfigSettings settings;

    public static final class DetectorConfigBuilder extends zzgw.a<DetectorConfig, DetectorConfigBuilder> implements MessageLiteOrBuilder {
        /**
         * The key is never read, so j can pass null; the builder starts from the default instance.
         */
        public DetectorConfigBuilder(DetectorBuilderKey key) {
            super(DetectorConfig.getDefaultInstance());
        }
    }

    /**
     * Nested message with an int level, two booleans and a zzat$zzae value; it repeats the outer
     * class's default-instance and dispatch scheme.
     */
    public static final class DetectorConfigSettings extends zzgw<DetectorConfigSettings, DetectorConfigSettings.DetectorConfigSettingsBuilder> implements MessageLiteOrBuilder {
        private static final DetectorConfigSettings DEFAULT_INSTANCE;
        private static volatile Parser<DetectorConfigSettings> PARSER;

        private int bitField0_;
        private int level;
        private boolean enabled;
        private zzat$zzae options;
        private boolean additionalFlag;

        public static final class DetectorConfigSettingsBuilder extends zzgw.a<DetectorConfigSettings, DetectorConfigSettingsBuilder> implements MessageLiteOrBuilder {
            public DetectorConfigSettingsBuilder(DetectorBuilderKey key) {
                super(DetectorConfigSettings.getDefaultInstance());
            }
        }

        static {
            // Runs at class load and stores the default before it goes to zzgw.l, so
            // getDefaultInstance returns non-null after initialization.
            DetectorConfigSettings detectorConfigSettings = new DetectorConfigSettings();
            DEFAULT_INSTANCE = detectorConfigSettings;
            zzgw.l(DetectorConfigSettings.class, detectorConfigSettings);
        }

        public static DetectorConfigSettings getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
        public final Object j(zzgw.zzf method, Object obj, Object obj2) {
            int ordinal = method.ordinal();
            // Ordinals 0 and 1 keep no state here: 0 always reports 1 and 1 ignores its arguments,
            // unlike ModelOutput, which stores a byte.
            if (ordinal == 0) {
                return (byte) 1;
            }
            if (ordinal == 1) {
                return null;
            }
            // Ordinal 2 skips this block and reaches the RawMessageInfo at the end.
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new DetectorConfigSettings();
                }
                if (ordinal == 4) {
                    return new DetectorConfigSettingsBuilder(null);
                }
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (ordinal == 6) {
                    Parser<DetectorConfigSettings> parser = PARSER;
                    if (parser == null) {
                        // Double-checked locking: the re-read under the class lock stops two
                        // racing threads from each creating and publishing a parser.
                        synchronized (DetectorConfigSettings.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new zzgw.c_2<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                // Any ordinal above 6 lands here.
                throw new UnsupportedOperationException();
            }
            // A new RawMessageInfo is built per call; its array includes the object from
            // zzbd.internalGetVerifier().
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", zzbd.internalGetVerifier(), "", "", ""});
        }
    }

    static {
        DetectorConfig detectorConfig = new DetectorConfig();
        DEFAULT_INSTANCE = detectorConfig;
        zzgw.l(DetectorConfig.class, detectorConfig);
    }

    public static DetectorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
    public final Object j(zzgw.zzf method, Object obj, Object obj2) {
        // Same ordinal dispatch as the nested settings type, applied to the outer message.
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new DetectorConfig();
            }
            if (ordinal == 4) {
                return new DetectorConfigBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                Parser<DetectorConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (DetectorConfig.class) {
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
        // Unlike the nested type, this array holds no verifier object.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
    }
}
