/*
 * Interface reporting a MessageSyntax, an int of flags and one boolean flag check.
 */
package app.proto.ml;

public interface MessageInfoSource {
    MessageSyntax getSyntax();

    int getFlags();

    boolean isFlagSet();
}
