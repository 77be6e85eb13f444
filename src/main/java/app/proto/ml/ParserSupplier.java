/*
 * Supplier with an empty body, exposed as one static final INSTANCE.
 */
package app.proto.ml;

public final class ParserSupplier implements Supplier {

    public static final Supplier INSTANCE = new ParserSupplier();
}
