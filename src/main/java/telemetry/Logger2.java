/*
 * Logging contract implemented by ContextLogger: category-based log calls at several levels, error
 * reporting, scope derivation through withScope and flushing, all backed by the LogSink that
 * getSink returns.
 */
package telemetry;

public interface Logger2 {

    LogSink getSink();

    void logMessage(String event);

    void logError(String category, String message,Throwable error);

    void logError(String category, String message);

    void logInfo(String category, String message);

    void logDebug(String category, String message);

    void warnWithException(String category, String message, Exception exception);

    void logException(String category, Throwable throwable);

    void logInfoWithException(String category, String message, Throwable throwable);

    ContextLogger withScope(Scope context);

    void flush();

    void logWarning(String category, String message);
}
