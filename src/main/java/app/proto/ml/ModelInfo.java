/*
 * Defines a message type holding a boolean, two ints and a String modelName, with one shared
 * default instance made at class load. Its j override switches on a zzgw.zzf ordinal to supply a
 * new instance, a builder seeded from the default, the default itself, a lazily made parser or a
 * RawMessageInfo.
 */
package app.proto.ml;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzat$zzal;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzgw;

public final class ModelInfo extends zzgw<ModelInfo, ModelInfo.ModelInfoBuilder> implements MessageLiteOrBuilder {
    private static final ModelInfo DEFAULT_INSTANCE;
    private static volatile Parser<ModelInfo> PARSER;
    private boolean enabled;
    private int bitField0_;
    private int count;
    /**
     * Initialized so that a freshly built instance holds a non-null name.
     */
    private String modelName = "";

    public static final class ModelInfoBuilder extends zzgw.a<ModelInfo, ModelInfoBuilder> implements MessageLiteOrBuilder {
        /**
         * The key is unused; ordinal 4 of j relies on that by passing null.
         */
        public ModelInfoBuilder(DetectorBuilderKey key) {
            super(ModelInfo.getDefaultInstance());
        }
    }

    static {
        ModelInfo modelInfo = new ModelInfo();
        DEFAULT_INSTANCE = modelInfo;
        zzgw.l(ModelInfo.class, modelInfo);
    }

    public static ModelInfo getDefaultInstance() {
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
                return new ModelInfo();
            }
            if (ordinal == 4) {
                return new ModelInfoBuilder(null);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal == 6) {
                // Double-checked creation: only the thread that still sees null under the lock
                // builds the parser.
                Parser<ModelInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (ModelInfo.class) {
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
        // The array includes the object from zzat$zzal.zzb.internalGetVerifier().
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", zzat$zzal.zzb.internalGetVerifier(), "", ""});
    }
}
