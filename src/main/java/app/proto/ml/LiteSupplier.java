/*
 * Supplier declaring nothing beyond one static shared INSTANCE.
 */
package app.proto.ml;

public final class LiteSupplier implements Supplier {

    public static final Supplier INSTANCE = new LiteSupplier();
}
