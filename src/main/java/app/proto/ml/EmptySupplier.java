/*
 * Memberless Supplier implementation reached through its single shared INSTANCE field.
 */
package app.proto.ml;

public final class EmptySupplier implements Supplier {

    public static final Supplier INSTANCE = new EmptySupplier();
}
