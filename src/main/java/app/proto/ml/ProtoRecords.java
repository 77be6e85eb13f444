/*
 * Defines a message type whose only field is a list of Record messages. Each Record holds a long,
 * two ints and two Strings that start empty. The outer and nested classes each build a shared
 * default instance when loaded. Both answer requests through j, switching on a zzgw.zzf ordinal to
 * return a fresh instance, a builder seeded from the default, the default, a parser created on
 * first use or a RawMessageInfo. Builders take an OutputBuilderKey that they never read.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;

public final class ProtoRecords extends zzgw<ProtoRecords, ProtoRecords.RecordsBuilder> implements MessageLiteOrBuilder {
    private static final ProtoRecords DEFAULT_INSTANCE;
    private static volatile Parser<ProtoRecords> PARSER;

    /**
     * An unchecked cast through raw ProtoList lets the shared EmptyList2.EMPTY start a list typed
     * to Record.
     */
    private ProtoList<Record> records = (ProtoList<Record>) (ProtoList) EmptyList2.EMPTY;

    public static final class Record extends zzgw<Record, Record.RecordBuilder> implements MessageLiteOrBuilder {
        private static final Record DEFAULT_INSTANCE;
        /**
         * Null until the first ordinal-6 call; volatile so readers outside the lock see it fully
         * built.
         */
        private static volatile Parser<Record> PARSER;

        private long longValue;
        private int bitField0_;
        private int intValue;
        /**
         * Both text fields start as empty strings rather than null.
         */
        private String firstText = "";
        private String secondText = "";

        public static final class RecordBuilder extends zzgw.a<Record, RecordBuilder> implements MessageLiteOrBuilder {
            public RecordBuilder(OutputBuilderKey key) {
                super(Record.getDefaultInstance());
            }
        }

        static {
            // Executed once when Record is initialized; the instance is stored before being passed
            // to zzgw.l.
            Record record = new Record();
            DEFAULT_INSTANCE = record;
            zzgw.l(Record.class, record);
        }

        public static Record getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
        public final Object j(zzgw.zzf method, Object obj, Object obj2) {
            int ordinal = method.ordinal();
            if (ordinal == 0) {
                // Fixed reply: Record keeps no memoized byte, so ordinal 0 gives 1 and ordinal 1
                // does nothing.
                return (byte) 1;
            }
            if (ordinal == 1) {
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    return new Record();
                }
                if (ordinal == 4) {
                    return new RecordBuilder(null);
                }
                if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (ordinal == 6) {
                    Parser<Record> parser = PARSER;
                    if (parser == null) {
                        // The lock is taken only while no parser exists; the inner re-check
                        // ensures a single parser instance.
                        synchronized (Record.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new zzgw.c_2<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                // Reached for ordinals 7 and above.
                throw new UnsupportedOperationException();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
    }

    public static final class RecordsBuilder extends zzgw.a<ProtoRecords, RecordsBuilder> implements MessageLiteOrBuilder {
        /**
         * Seeds from the outer default instance; the key is ignored, so j may pass null.
         */
        public RecordsBuilder(OutputBuilderKey key) {
            super(ProtoRecords.getDefaultInstance());
        }
    }

    static {
        ProtoRecords protoRecords = new ProtoRecords();
        DEFAULT_INSTANCE = protoRecords;
        zzgw.l(ProtoRecords.class, protoRecords);
    }

    public static ProtoRecords getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw
    public final Object j(zzgw.zzf method, Object obj, Object obj2) {
        int ordinal = method.ordinal();
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 1) {
            return null;
        }
        if (ordinal != 2) {
            if (ordinal == 3) {
                return new ProtoRecords();
            }
            if (ordinal == 4) {
                return new RecordsBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                // Same double-checked pattern as Record, locking ProtoRecords.class instead.
                Parser<ProtoRecords> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecords.class) {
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
        // The array names Record.class, the element type of the records list.
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", Record.class});
    }
}
