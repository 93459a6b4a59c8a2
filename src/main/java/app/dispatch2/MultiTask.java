/*
 * Bundles many unrelated small callbacks into one class: each instance holds an integer kind and
 * two untyped operands, and each interface method casts those operands to the types it needs.
 * Where a method switches on kind, the kind picks a branch, and every kind not listed falls to
 * that switch's default branch. Branches cover LRU cache collection and batch acknowledgement for
 * a local document store, deleting or recording upload events, track-info creation and analytics
 * listener dispatch for a media player, and task continuations. The operands are final and never
 * changed after construction. A caller must pair each kind with operands of the matching types, or
 * the casts throw ClassCastException when the callback runs.
 */
package app.dispatch2;

import android.content.Context;
import android.util.SparseArray;

import androidx.fragment.app.g_2;
import androidx.work.h_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.protobuf.h0_2;

import db.BootCheckTask;
import db.LocationCallbackAdapter;

import app.core.CacheLimit;

import app.privonor.gateway.SharedService;

import actions.Action;

import io.privonor.protection.l_2;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Metadata;
import io.bidmachine.media3.common.PlaybackParameters;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.VideoSize;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;

import channel.ChannelProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import review.PendingRequests;

import transport.CallOptions;
import transport.Connection;
import transport.RemoteMethod;

import okhttp3.MediaType;

import text.StringBuilders;

import upload.EventMetric;
import upload.EventUploader;

import filters.PopupProperties;

import storage.EventStore;

import sync.ListenerNotifyTask;

import local.BufferConsumer;
import local.CollectionResult;
import local.DocumentCache;
import local.DocumentView;
import local.LocalStore;
import local.LruDelegate;
import local.LruGarbageCollector;
import local.SequenceNumberBuffer;

import logging.ArrayUtilsKt;

import model.Document;
import model.DocumentKey;
import model.Version;

import mutation.Mutation;
import mutation.MutationBatch;
import mutation.MutationResult;

import functions.Computation;
import functions.Validator;

import events.EventReason;

import unnamed.LogMessages;

import dispatch.Assert;

import common.Ordinals;


/**
 * One instance serves one role; apply, handle, the two-argument invoke and prepareAdvertisingId
 * ignore kind and read the operands directly.
 */
public final class MultiTask implements ListenerNotifyTask, BootCheckTask, Validator, Computation, Continuation, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory {
    /**
     * Kinds seen in switches are 1, 4, 7, 13 to 20, 22 and 24; any other value, such as 21 or 23,
     * takes the default branch of whichever method is called.
     */
    public final int kind;
    /**
     * Untyped operand, cast per branch; a mismatch shows up only as ClassCastException at call
     * time.
     */
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object obj) {
        // A document passes when the properties match it or its key is in the set; the set is
        // checked only when the match fails, and the result is a boxed Boolean.
        Document document = (Document) obj;
        return ((PopupProperties) this.first).matches(document) || ((Set) this.second).contains(document.key);
    }

    @Override // BootCheckTask
    public final void handle(LocationCallbackAdapter locationCallbackAdapter) {
        // Both handlers get the same adapter, first then second; if the first throws, the second
        // never runs.
        BootCheckTask bootCheckTask = (BootCheckTask) this.first;
        BootCheckTask bootCheckTask2 = (BootCheckTask) this.second;
        bootCheckTask.handle(locationCallbackAdapter);
        bootCheckTask2.handle(locationCallbackAdapter);
    }

    @Override
    public final Object get() {
        // Kind 4 runs LRU garbage collection; every other kind acknowledges a mutation batch and
        // returns the affected documents.
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 4:
                LocalStore localStore = (LocalStore) first;
                LruGarbageCollector collector = (LruGarbageCollector) second;
                SparseArray activeTargets = localStore.activeTargets;
                CacheLimit cacheLimit = collector.cacheLimit;
                long limit = cacheLimit.sizeBytes;
                // Stays -1 when no sequence numbers are chosen, and is then passed to both remove
                // calls as the bound.
                long upperBound = -1;
                // A size limit of -1 switches collection off and returns an empty result before
                // the delegate is queried.
                if (limit == -1) {
                    ArrayUtilsKt.log(1, "LruGarbageCollector", "Garbage collection skipped; disabled");
                    return new CollectionResult();
                }
                LruDelegate delegate = collector.delegate;
                long byteSize = delegate.getByteSize();
                long threshold = cacheLimit.sizeBytes;
                // Equal to the threshold still collects; only a strictly smaller cache is skipped.
                if (byteSize < threshold) {
                    ArrayUtilsKt.log(1, "LruGarbageCollector", StringBuilders.concat("Garbage collection skipped; Cache size ", byteSize, " is lower than threshold ").append(threshold).toString());
                    return new CollectionResult();
                }
                long currentTimeMillis = System.currentTimeMillis();
                float percentile = 10;
                // Takes 10 percent of the sequence number count, truncated: 25,000 gives 2,500,
                // capped below to 1000; 9 gives 0.9, which truncates to 0.
                int count = (int) ((percentile / 100.0f) * delegate.getSequenceNumberCount());
                if (count > 1000) {
                    ArrayUtilsKt.log(1, "LruGarbageCollector", LogMessages.concat("Capping sequence numbers to collect down to the maximum of 1000 from ", count));
                    count = 1000;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                // With a count of 0 no buffer is built, so removal runs with the bound left at -1.
                if (count != 0) {
                    SequenceNumberBuffer buffer = new SequenceNumberBuffer(count);
                    // Targets and documents feed the same buffer of the chosen size, and the head
                    // of its queue becomes the upper bound for removal.
                    delegate.visitTargets(new BufferConsumer(buffer, 0));
                    delegate.visitDocuments(new BufferConsumer(buffer, 1));
                    upperBound = (Long) buffer.queue.peek();
                }
                Object[] targetArgs = new Object[2];
                Object[] documentArgs = new Object[2];
                long currentTimeMillis3 = System.currentTimeMillis();
                // Targets are removed before documents, and the active target map is passed along
                // with the bound.
                int removedTargets = delegate.removeTargets(upperBound, activeTargets);
                long currentTimeMillis4 = System.currentTimeMillis();
                int removedDocuments = delegate.removeDocuments(upperBound);
                long currentTimeMillis5 = System.currentTimeMillis();
                // Timestamps are taken between phases, so each logged span is the difference of
                // neighbouring readings and the total runs from the first to the last.
                StringBuilder message = LogMessages.append(new StringBuilder("LRU Garbage Collection:\n\tCounted targets in "), currentTimeMillis2 - currentTimeMillis, "ms\n");
                // Locale.ROOT keeps the number formatting in the log the same on every device
                // locale.
                Locale locale = Locale.ROOT;
                message.append(String.format(locale, "\tDetermined least recently used %d sequence numbers in %dms\n", Integer.valueOf(count), Long.valueOf(currentTimeMillis3 - currentTimeMillis2)));
                targetArgs[0] = Integer.valueOf(removedTargets);
                targetArgs[1] = Long.valueOf(currentTimeMillis4 - currentTimeMillis3);
                message.append(String.format(locale, "\tRemoved %d targets in %dms\n", targetArgs));
                documentArgs[0] = Integer.valueOf(removedDocuments);
                documentArgs[1] = Long.valueOf(currentTimeMillis5 - currentTimeMillis4);
                message.append(String.format(locale, "\tRemoved %d documents in %dms\n", documentArgs));
                message.append(String.format(locale, "Total Duration: %dms", Long.valueOf(currentTimeMillis5 - currentTimeMillis)));
                ArrayUtilsKt.log(1, "LruGarbageCollector", message.toString());
                // The returned result is built empty; the counts appear only in the log message.
                return new CollectionResult();
            default:
                LocalStore localStore2 = (LocalStore) first;
                g_2 batchResult = (g_2) second;
                int defaultBatchId = LocalStore.DEFAULT_BATCH_ID;
                localStore2.getClass();
                MutationBatch batch = (MutationBatch) batchResult.b;
                // The batch is acknowledged in the queue before any cached document is touched.
                localStore2.mutationQueue.acknowledgeBatch(batch, (h0_2) batchResult.e);
                MutationBatch batch2 = (MutationBatch) batchResult.b;
                for (DocumentKey documentKey : (HashSet<DocumentKey>) batch2.getKeys()) {
                    DocumentCache documentCache = localStore2.remoteDocuments;
                    Document document = documentCache.get(documentKey);
                    Version version = (Version) ((Action) batchResult.f).lookup(documentKey);
                    // Precondition: the version lookup holds an entry for every key the batch
                    // writes; a missing one fails this check.
                    Assert.check(version != null, "docVersions should contain every doc in the write.");
                    // Only cached documents older than the acknowledged version are updated, so a
                    // document already at that version or newer is left as it is.
                    if (document.version.compareWith(version) < 0) {
                        List mutations = batch2.mutations;
                        int size = mutations.size();
                        List results = (List) batchResult.d;
                        // Mutations and results are matched by index, so both lists must be the
                        // same length.
                        Assert.check(results.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size, results.size());
                        // Every mutation in the batch whose key equals this document's key has its
                        // result applied, in batch order.
                        for (int index = 0; index < size; index++) {
                            Mutation mutation = (Mutation) mutations.get(index);
                            if (mutation.key.equals(document.key)) {
                                mutation.applyResult(document, (MutationResult) results.get(index));
                            }
                        }
                        // A document whose state matches ordinal 1 is not written back; the rest
                        // are stored with the version read from the batch result.
                        if (!Ordinals.same(document.state, 1)) {
                            documentCache.add(document, (Version) batchResult.c);
                        }
                    }
                }
                // The batch is removed only after its results are applied, then the queue is
                // checked and the batch id released.
                localStore2.mutationQueue.removeBatch(batch2);
                localStore2.mutationQueue.checkConsistency();
                localStore2.batchIndex.release(((MutationBatch) batchResult.b).batchId);
                DocumentView view = localStore2.localDocuments;
                HashSet changedKeys = new HashSet();
                // Only keys whose result carries transform results are gathered for recalculation;
                // a batch with none recalculates an empty key set.
                for (int resultIndex = 0; resultIndex < ((List) batchResult.d).size(); resultIndex++) {
                    if (!((MutationResult) ((List) batchResult.d).get(resultIndex)).transformResults.isEmpty()) {
                        changedKeys.add(((Mutation) ((MutationBatch) batchResult.b).mutations.get(resultIndex)).key);
                    }
                }
                view.recalculate(view.changeSource.fetch(changedKeys));
                // Returns the local view of every key in the batch, not only the recalculated
                // ones.
                return localStore2.localDocuments.getDocuments(batch.getKeys());
        }
    }

    @Override // DefaultTrackSelector.TrackInfo.Factory
    public final List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        int kind = this.kind;
        Object second = this.second;
        DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.first;
        // Kind 24 passes the second operand as an int array; any other kind passes it as a String.
        switch (kind) {
            case 24:
                return DefaultTrackSelector.b(parameters, (int[]) second, rendererIndex, trackGroup, formatSupport);
            default:
                return DefaultTrackSelector.d(parameters, (String) second, rendererIndex, trackGroup, formatSupport);
        }
    }

    @Override
    public final Object execute() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Kind 1 deletes stored events by id; any other kind records a metric per map entry.
        switch (kind) {
            case 1:
                EventUploader uploader = (EventUploader) first;
                Iterable iterable = (Iterable) second;
                EventStore eventStore = (EventStore) uploader.eventStore;
                eventStore.getClass();
                // An empty id collection skips the statement, so no DELETE is compiled or run.
                if (iterable.iterator().hasNext()) {
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.joinIds(iterable)).execute();
                }
                return null;
            default:
                EventUploader uploader2 = (EventUploader) first;
                Map map = (Map) second;
                uploader2.getClass();
                // Each entry maps a string key to an Integer count, and each is recorded as its
                // own metric with the same reason.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int intValue = ((Integer) entry.getValue()).intValue();
                    EventReason reason = EventReason.INVALID_PAYLOD;
                    EventStore metricsStore = (EventStore) uploader2.metricsStore;
                    metricsStore.getClass();
                    metricsStore.record(new EventMetric((String) entry.getKey(), intValue, reason));
                }
                return null;
        }
    }

    @Override // ListenerSet.Event
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object second = this.second;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        // The kind decides both which collector helper runs and what type the second operand is
        // cast to; unlisted kinds cast it to Player.Commands.
        switch (kind) {
            case 13:
                DefaultAnalyticsCollector.Z(eventTime, (List) second, (AnalyticsListener) listener);
                return;
            case 14:
                DefaultAnalyticsCollector.s(eventTime, (VideoSize) second, (AnalyticsListener) listener);
                return;
            case 15:
                DefaultAnalyticsCollector.q0(eventTime, (DeviceInfo) second, (AnalyticsListener) listener);
                return;
            case 16:
                DefaultAnalyticsCollector.i(eventTime, (PlaybackParameters) second, (AnalyticsListener) listener);
                return;
            case 17:
                DefaultAnalyticsCollector.h(eventTime, (Tracks) second, (AnalyticsListener) listener);
                return;
            case 18:
                DefaultAnalyticsCollector.S(eventTime, (AudioAttributes) second, (AnalyticsListener) listener);
                return;
            case 19:
                DefaultAnalyticsCollector.o0(eventTime, (CueGroup) second, (AnalyticsListener) listener);
                return;
            case 20:
                DefaultAnalyticsCollector.e0(eventTime, (TrackSelectionParameters) second, (AnalyticsListener) listener);
                return;
            case 22:
                DefaultAnalyticsCollector.q(eventTime, (Metadata) second, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.n(eventTime, (Player.Commands) second, (AnalyticsListener) listener);
                return;
        }
    }

    @Override // Continuation
    public final Object then(Task task) {
        // Kind 7 opens a call on the connection; any other kind clears an in-flight request entry.
        switch (this.kind) {
            case 7:
                ChannelProvider channelProvider = (ChannelProvider) this.first;
                // getResult throws if the connection task failed, so no call is opened; on success
                // the opened call is wrapped in an already completed task using the provider's
                // call options.
                return Tasks.forResult(((Connection) task.getResult()).open((RemoteMethod) this.second, (CallOptions) channelProvider.callOptions));
            default:
                PendingRequests pendingRequests = (PendingRequests) this.first;
                String requestKey = (String) this.second;
                // The removal holds the lock on the pending-requests object, so it is ordered with
                // any other code that locks the same object.
                synchronized (pendingRequests) {
                    pendingRequests.inFlight.remove(requestKey);
                }
                // The original task is returned unchanged, so later continuations see the same
                // result or failure.
                return task;
        }
    }

    @Override // ListenerSet.IterationFinishedEvent
    public final void invoke(Object listener, FlagSet flagSet) {
        // Kind is ignored; the first operand is the collector and the second the player, passed
        // with the listener and flags.
        DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) listener, flagSet);
    }

    public final void prepareAdvertisingId(String token) {
        Context context = (Context) this.first;
        h_2 params = (h_2) this.second;
        // The token is stored before the call below, so it stays set even when that call fails.
        l_2.b = token;
        try {
            l_2.l(context, token);
        } catch (Exception e) {
            l_2.a.getClass();
            // The failure is logged with the second operand as parameters before the wrapped error
            // is passed on and the flag cleared.
            SharedService.logError("register_token_error", params, e);
            l_2.m(new io.privonor.protection.b_2("Prepare advertisingId error", (Throwable) e));
            l_2.i = false;
        }
    }
}
