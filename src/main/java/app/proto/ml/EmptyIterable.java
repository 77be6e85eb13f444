/*
 * Iterable that hands out the shared EmptyIterator.INSTANCE on every iterator call.
 */
package app.proto.ml;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {

    @Override
    public final Iterator<Object> iterator() {
        return EmptyIterator.INSTANCE;
    }
}
