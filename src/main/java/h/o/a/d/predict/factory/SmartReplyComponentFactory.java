/*
 * Dependency factory that builds a k2 from the container. It resolves the Context, the j_2 config
 * component, the n3 config, the a4 manager and an s3.a logger factory. It then fetches or creates
 * the s3 logger stored under key 3 in that factory's shared map, so every k2 built here gets the
 * same logger instance.
 */
package h.o.a.d.predict.factory;

import android.content.Context;

import app.proto.ml.a4;
import app.proto.ml.k2;
import app.proto.ml.n3;
import app.proto.ml.s3;
import h.o.c.b0.j_2;
import h.o.c.m.o_2;
import h.o.c.m.p_2;

public final class SmartReplyComponentFactory implements p_2 {
    public static final p_2 FACTORY = new SmartReplyComponentFactory();

    @Override
    public final Object a(o_2 container) {
        Context context = container.a(Context.class);
        j_2 remoteConfigComponent = container.a(j_2.class);
        n3 commonConfig = container.a(n3.class);
        a4 modelManager = container.a(a4.class);
        s3.a loggerFactory = container.a(s3.a.class);
        Integer loggerKey = 3;
        Object cachedLogger;
        // Reuse the logger cached for this key, creating it on first use.
        synchronized (loggerFactory.a) {
            if (loggerFactory.a.containsKey(loggerKey)) {
                cachedLogger = loggerFactory.a.get(loggerKey);
            } else {
                // The new logger takes its settings from the factory's own fields and is stored
                // before it is returned, so later calls reuse it.
                s3 createdLogger = new s3(loggerFactory.b, loggerFactory.c, loggerFactory.d, loggerFactory.e, loggerKey, null);
                loggerFactory.a.put(loggerKey, createdLogger);
                cachedLogger = createdLogger;
            }
        }
        s3 logger = (s3) cachedLogger;
        return new k2(context, remoteConfigComponent, commonConfig, modelManager, logger);
    }
}
