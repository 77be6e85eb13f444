/*
 * Holds a single int constant, rapid_response_client_defaults, and no other members.
 */
package translate;

public final class TranslateStyles {
  public static final int rapid_response_client_defaults = 2132148232;

}
