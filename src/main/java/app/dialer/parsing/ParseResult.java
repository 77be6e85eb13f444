package app.dialer.parsing;

/**
 * The result of scanning a link's page, handed to ScanCallback.onPos. No caller reads a member of
 * it yet.
 */
public class ParseResult {
}
