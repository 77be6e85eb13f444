/*
 * Defines a message type holding a list of ModelOutputEntry messages. Each entry carries three int
 * fields and a list of zzkj$zzk values. Unlike the other message types here, the outer class
 * extends zzgw.e_2 with a zzgw.b_2 builder, and it keeps a memoized initialization byte that its j
 * override reads and writes. Both classes create one default instance at class load. Both switch
 * on the ordinal of a zzgw.zzf constant to return instances, builders, the default, a lazily built
 * parser or a RawMessageInfo.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzkj$zzk;

public final class ModelOutput extends zzgw.e_2<ModelOutput, ModelOutput.ModelOutputBuilder> implements MessageLiteOrBuilder {
    private static final ModelOutput DEFAULT_INSTANCE;
    private static volatile Parser<ModelOutput> PARSER;

    /**
     * Starts at 2, a value that ordinal 1 of j never writes: that branch stores 1 for a non-null
     * argument and 0 for null, and ordinal 0 reports whatever is stored.
     */
    private byte memoizedIsInitialized = 2;

    /**
     * The double cast through raw ProtoList lets one shared EmptyList2.EMPTY serve as the initial
     * list for any element type; it is an unchecked cast.
     */
    private ProtoList<ModelOutputEntry> entries = (ProtoList<ModelOutputEntry>) (ProtoList) EmptyList2.EMPTY;

    public static final class ModelOutputBuilder extends zzgw.b_2<ModelOutput, ModelOutputBuilder> implements MessageLiteOrBuilder {
        /**
         * The key is unused; j passes null.
         */
        public ModelOutputBuilder(OutputBuilderKey key) {
            super(ModelOutput.getDefaultInstance());
        }
    }

    public static final class ModelOutputEntry extends zzgw<ModelOutputEntry, ModelOutputEntry.ModelOutputEntryBuilder> implements MessageLiteOrBuilder {
        private static final ModelOutputEntry DEFAULT_INSTANCE;
        private static volatile Parser<ModelOutputEntry> PARSER;

        private int entryId;
        private int bitField0_;
        private int entryType;
        /**
         * Starts as the same shared empty list as the outer entries field.
         */
        private ProtoList<zzkj$zzk> values = (ProtoList<zzkj$zzk>) (ProtoList) EmptyList2.EMPTY;

        public static final class ModelOutputEntryBuilder extends zzgw.a<ModelOutputEntry, ModelOutputEntryBuilder> implements MessageLiteOrBuilder {
            public ModelOutputEntryBuilder(OutputBuilderKey key) {
                super(ModelOutputEntry.getDefaultInstance());
            }
        }

        static {
            ModelOutputEntry modelOutputEntry = new ModelOutputEntry();
            DEFAULT_INSTANCE = modelOutputEntry;
            zzgw.l(ModelOutputEntry.class, modelOutputEntry);
        }

        public static ModelOutputEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
        public final Object j(zzgw.zzf method, Object obj, Object obj2) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                // This nested type keeps no memoized byte, so ordinal 0 always answers 1.
                return (byte) 1;
            }
            if (ordinal == 1) {
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new ModelOutputEntry();
                }
                if (ordinal == 4) {
                    return new ModelOutputEntryBuilder(null);
                }
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (ordinal == 6) {
                    // Lazy parser creation with double-checked locking on ModelOutputEntry.class.
                    Parser<ModelOutputEntry> parser = PARSER;
                    if (parser == null) {
                        synchronized (ModelOutputEntry.class) {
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
            // The array ends with zzkj$zzk.class, the element type of the values list.
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", zzkj$zzk.class});
        }
    }

    static {
        ModelOutput modelOutput = new ModelOutput();
        DEFAULT_INSTANCE = modelOutput;
        zzgw.l(ModelOutput.class, modelOutput);
    }

    public static ModelOutput getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
    public final Object j(zzgw.zzf method, Object obj, Object obj2) {
        // Defaults to 0, so when ordinal 1 gets a null obj the stored byte becomes 0.
        int i2 = 0;
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            // Boxes the stored byte: 2 before any store, otherwise the last 1 or 0 written.
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (ordinal == 1) {
            if (obj != null) {
                i2 = 1;
            }
            // Example: j with an ordinal-1 constant and a non-null obj stores 1, and a later
            // ordinal-0 call returns 1.
            this.memoizedIsInitialized = (byte) i2;
            return null;
        } else if (ordinal != 2) {
            if (ordinal == 3) {
                return new ModelOutput();
            }
            if (ordinal == 4) {
                return new ModelOutputBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                Parser<ModelOutput> parser = PARSER;
                if (parser == null) {
                    // Same double-checked locking as the nested type, keyed on ModelOutput.class.
                    synchronized (ModelOutput.class) {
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
        } else {
            // The array names ModelOutputEntry.class, the element type of entries.
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ModelOutputEntry.class});
        }
    }
}
