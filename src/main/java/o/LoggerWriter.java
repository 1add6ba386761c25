/*
 * Sends each written string to a java.util.logging logger, named at construction, at FINE level.
 */
package o;

import java.util.logging.Level;

public final class LoggerWriter extends LogSink {
    private java.util.logging.Logger logger;

    public LoggerWriter(String str) {
        this.logger = java.util.logging.Logger.getLogger(str);
    }

    @Override
    public final void write(String str) {
        this.logger.log(Level.FINE, str);
    }
}
