package app.logging;

/**
 * An interface to log messages.
 */
@Deprecated
public interface Logger {

    /**
     * Returns true if info messages are logged
     */
    boolean isInfoEnabled();

    /**
     * Returns true if warn messages are logged
     */
    boolean isWarnEnabled();

    /**
     * Returns true if error messages are logged
     */
    boolean isErrorEnabled();

    /**
     * Returns true if debug messages are logged
     */
    boolean isDebugEnabled();

    /**
     * Info message level
     */
    void info(Object msg);

    /**
     * Warn message level
     */
    void warn(Object msg);

    /**
     * Warn message level
     */
    void warn(Object msg, Throwable e);

    /**
     * Error message level
     */
    void error(Object msg);

    /**
     * Debug message level
     */

    void debug(Object msg, Throwable e);

    /**
     * Debug Message level
     */
    void debug(Object msg);
}
