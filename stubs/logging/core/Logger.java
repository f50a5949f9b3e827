/*
 * Stand-in for the logging library that the receivers call, which no registry serves: each call
 * is written to Timber.
 */
package logging.core;

import timber.log.Timber;

public final class Logger {
    private Logger() {
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void log(String message) {
        Timber.i(message);
    }
}
