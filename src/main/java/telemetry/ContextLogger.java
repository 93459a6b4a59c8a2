/*
 * Logs through a shared sink and attaches a scope of key-value context to every record. Most
 * methods copy the scope into a map, check whether the sink accepts the level, normalise the
 * category and hand the sink a breadcrumb. The error and level methods instead pass everything to
 * the sink's report, and flush passes the scope to the sink's flush. withScope makes a child
 * logger over the same sink, so derived loggers share one sink but each holds its own scope.
 */
package telemetry;

import java.util.HashMap;
import java.util.Locale;

import unnamed.LogMessages;
import util.CollectionUtils;

public final class ContextLogger implements Logger2 {

    public final LogSink sink;
    public final Scope scope;


    /**
     * The root must really be a LogSink because it is cast; withScope passes the sink itself here.
     */
    public ContextLogger(final Logger2 root,final Scope context) {
        this.sink = (LogSink) root;

        this.scope = new Scope(context);
    }

    @Override
    public final LogSink getSink() {
        return sink;
    }

    @Override
    public final void logMessage(final String event) {
        final HashMap data = scope.toMap();
        if (!CollectionUtils.isBlank(sink.tag)) {
            // Category names are trimmed, lower-cased with the root locale, and each whitespace
            // character becomes a dot, so " Net  Call" becomes "net..call". Here the category
            // comes from the sink, and the record is kept only when the sink's tag is not blank.
            LeveledBreadcrumb breadcrumb = new LeveledBreadcrumb(sink.category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),2);
            breadcrumb.message = event;
            breadcrumb.addData(data);
            sink.addBreadcrumb(breadcrumb);
        }
    }

    @Override
    public final void logError(final String category, final String message,final Throwable error){
        // Level 2 and the current scope go to the sink along with the message and the possibly
        // null error.
        sink.report(category,message,error,2,scope.toMap());
    }

    @Override
    public final void logError(final String category, final String message) {
        logError(category,message,null);
    }


    @Override
    public final void logInfo(final String category, final String message) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(3)) {
            Breadcrumb breadcrumb = new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."), 3);
            breadcrumb.message = message;
            breadcrumb.addData(data);
            sink.addBreadcrumb(breadcrumb);
        }
    }

    @Override
    public final void logDebug(final String category, final String message) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(4)) {
            LeveledBreadcrumb breadcrumb = new LeveledBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),2);
            breadcrumb.message = message;
            breadcrumb.addData(data);
            sink.addBreadcrumb(breadcrumb);
        }
    }

    @Override
    public final void warnWithException(final String category, final String message, final Exception exception) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(5)) {
            // Messages that start with "JSONObject" produce no warning breadcrumb; a null message
            // passes this check.
            if (message == null || !message.startsWith("JSONObject")) {
                LeveledBreadcrumb warningBreadcrumb = new LeveledBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),0);
                // Message and exception text are joined with " - "; the exception must not be
                // null, since its toString is called.
                warningBreadcrumb.message = LogMessages.startBuilder(message, " - ").append(exception.toString()).toString();
                warningBreadcrumb.addData(data);
                sink.addBreadcrumb(warningBreadcrumb);
            }
        }
    }

    @Override
    public final void logWarning(final String category, final String message) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(5)) {
            if (message == null || !message.startsWith("JSONObject")) {
                LeveledBreadcrumb warningBreadcrumb = new LeveledBreadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),0);
                warningBreadcrumb.message = message;
                warningBreadcrumb.addData(data);
                sink.addBreadcrumb(warningBreadcrumb);
            }
        }
    }
    @Override
    public final void logException(final String category, final Throwable throwable) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(3)) {
            Breadcrumb breadcrumb = new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),3);
            breadcrumb.message = throwable.toString();
            breadcrumb.addData(data);

            sink.addBreadcrumb(breadcrumb);
        }
    }

    @Override
    public final void logInfoWithException(final String category, final String message,final Throwable throwable) {
        final HashMap data = scope.toMap();
        if (sink.isEnabled(3)) {
            Breadcrumb breadcrumb = new Breadcrumb(category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", "."),3);
            breadcrumb.message = LogMessages.startBuilder(message, " - ").append(throwable.toString()).toString();
            breadcrumb.addData(data);

            sink.addBreadcrumb(breadcrumb);
        }
    }


    public final void logWithLevel(final String category, final String message,final Throwable error, final int level) {
        sink.report(category,message,error,level,scope.toMap());
    }

    @Override
    public final ContextLogger withScope(final Scope context) {
        // The current scope is copied first and the given context second into a fresh scope, so
        // this logger's own scope is left as it was.
        Scope newScope = new Scope(2);
        newScope.putAll(this.scope);
        newScope.putAll(context);
        return new ContextLogger(sink,newScope);
    }

    @Override
    public final void flush() {
        final HashMap context = scope.toMap();
        sink.flush(context);
    }

}
