/*
 * Assembles one report from the SDK config, a level, a snapshot of breadcrumbs, an optional
 * message queue and an optional error, then serializes it field by field to JSON. The constructor
 * fixes the identity, timestamp and deployment fields. toJson writes optional parts only when
 * present and delegates to the nested ExceptionChain, BreadcrumbQueue, SdkInfo and ContextInfo
 * serializers.
 */
package telemetry;

import logging.LevelNames;

import io.privonor.sdk.SdkConfig;
import io.privonor.sdk.SdkEntryPoint;

import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import util.CollectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The internal representation of a report to be sent and recorded on
 * a Sentry report.
 *
 */
public final class Event2 implements JsonSerializable {

    public final UUID eventId;
    public final long timestamp;
    public final int level;
    public final String logger;
    public final String release;
    public final String serverName;
    public final String environment;
    public final SdkInfo sdk;
    public final HashMap tags;
    public final ContextInfo user;
    public final ContextInfo contexts;
    public ExceptionChain exception;
    public BreadcrumbQueue breadcrumbs;
    public final BreadcrumbQueue message;

    /**
     * Creates a new Event instance.
     *
     * @param config        the sdk config
     * @param level         the level
     * @param breadcrumbs   the breadcrumb queue
     * @param message       the message
     * @param error         the error to report, may be null
     */
    public Event2(SdkConfig config,
                 int level,
                 ConcurrentLinkedQueue breadcrumbs,
                  BreadcrumbQueue message,
                  Throwable error) {
        this.sdk = new SdkInfo();
        // A random id per event; toJson strips its hyphens, which leaves 32 hexadecimal
        // characters.
        this.eventId = UUID.randomUUID();
        // Seconds since the epoch, matching the breadcrumb timestamps.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.level = level;
        this.logger = SdkEntryPoint.class.getCanonicalName();
        this.release = "2.1.0";
        this.tags = new HashMap();
        this.serverName = "https://prod.service.example";

        this.environment = "production";

        // With no breadcrumb queue the field stays null and the key is omitted from the JSON.
        if (breadcrumbs != null) {
            this.breadcrumbs = new BreadcrumbQueue(breadcrumbs);
        }
        // The config feeds two ContextInfo objects: kind 1 for the user entry and kind 0 for
        // contexts.
        this.user = new ContextInfo(config, 1);
        this.contexts = new ContextInfo(config, 0);

        if (error != null) {
            // The error is walked through its cause chain here, so every cause becomes an entry.
            this.exception = new ExceptionChain(error, ExceptionChain.EXCEPTION);
        }

        this.message = message;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject result = new JSONObject();
        result.put("event_id", eventId.toString().replace("-", ""));
        result.put("timestamp", timestamp);
        result.put("platform", "java");

        // Level 0 writes no level key, as in breadcrumbs.
        if (this.level != 0) {
            result.put("level", LevelNames.levelName(this.level));
        }
        if (!CollectionUtils.isBlank(logger)) {
            result.put("logger", logger);
        }
        if (!CollectionUtils.isBlank(null)) {
            result.put("transaction", null);
        }
        if (!CollectionUtils.isBlank(serverName)) {
            result.put("server_name", serverName);
        }
        if (!CollectionUtils.isBlank(release)) {
            result.put("release", release);
        }
        if (!CollectionUtils.isBlank(null)) {
            result.put("dist", null);
        }
        // tags starts empty and is written only once entries have been added.
        if (tags != null && !tags.isEmpty()) {
            result.put("tags", CollectionUtils.toJsonObject(tags));
        }
        if (!CollectionUtils.isBlank(environment)) {
            result.put("environment", environment);
        }

        if (sdk != null) {
            result.put("sdk", sdk.toJson());
        }

        if (exception != null) {
            result.put("exception", exception.toJson());
        }

        // The breadcrumbs key is written only when the queue's items are not empty.
        if (breadcrumbs != null && !((Collection) breadcrumbs.items).isEmpty()) {
            result.put("breadcrumbs", breadcrumbs.toJson());
        }

        // The message is serialized as a whole BreadcrumbQueue through its own toJson.
        if(message != null) {
            result.put("message",message.toJson());
        }

        if (user != null) {
            result.put("user", user.toJson());
        }

        if (contexts != null) {
            result.put("contexts",contexts.toJson());
        }

        return result;
    }

}
