/*
 * Supplier with no members of its own, used through the shared INSTANCE.
 */
package app.proto.ml;

public final class DefaultSupplier implements Supplier {

    public static final Supplier INSTANCE = new DefaultSupplier();
}
