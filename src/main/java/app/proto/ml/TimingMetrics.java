/*
 * Defines a message type of six long fields and an int bitField0_, with a shared default instance
 * made when the class loads. Its j override switches on a zzgw.zzf ordinal to return a new
 * instance, a builder seeded from the default, the default itself, a lazily created parser or a
 * RawMessageInfo.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;

public final class TimingMetrics extends zzgw<TimingMetrics, TimingMetrics.TimingMetricsBuilder> implements MessageLiteOrBuilder {
    private static final TimingMetrics DEFAULT_INSTANCE;
    private static volatile Parser<TimingMetrics> PARSER;
    private long startNanos;
    private long endNanos;
    private long firstUseNanos;
    private long lastUseNanos;
    private long durationNanos;
    private long sizeBytes;
    private int bitField0_;

    public static final class TimingMetricsBuilder extends zzgw.a<TimingMetrics, TimingMetricsBuilder> implements MessageLiteOrBuilder {
        /**
         * The key parameter is never read; j passes null.
         */
        public TimingMetricsBuilder(DetectorBuilderKey key) {
            super(TimingMetrics.getDefaultInstance());
        }
    }

    static {
        // The default is assigned to DEFAULT_INSTANCE before the call to zzgw.l.
        TimingMetrics timingMetrics = new TimingMetrics();
        DEFAULT_INSTANCE = timingMetrics;
        zzgw.l(TimingMetrics.class, timingMetrics);
    }

    public static TimingMetrics getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
    public final Object j(zzgw.zzf method, Object obj, Object obj2) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            // Ordinals 0 and 1 return constants; no initialization byte is kept.
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new TimingMetrics();
            }
            if (ordinal == 4) {
                return new TimingMetricsBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                Parser<TimingMetrics> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking keeps parser creation to one thread.
                    synchronized (TimingMetrics.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zzgw.c_2<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Ordinals above 6 throw.
            throw new UnsupportedOperationException();
        }
        // Rebuilt on each ordinal-2 call rather than cached.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
    }
}
