package app.proto.ml;

/**
 * Value that carries a numeric code.
 */
public interface NumberedValue {
    int getNumber();
}
