/*
 * Runs one of many small callback jobs picked by an integer task type, so a single Runnable class
 * can be posted to handlers, executors and listener registries across the program. Each
 * constructor stores up to three untyped arguments, and run() casts them back to the types its
 * chosen case expects, so a task works only when its arguments sit in the right fields for that
 * case. Some cases create further tasks: type 2 posts a type 1 task to a Handler, and types 19 to
 * 24 hand this object, wrapped, to a dispatcher. Type 10 fills a future with work status rows,
 * which queryWorkSpecs builds with a filtered SQL query and a two-pass cursor read.
 */
package app.tasks;

import futures.PopupLayout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.m_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.p1_2;
import androidx.work.b0_2;
import androidx.work.i_2;
import androidx.work.r_2;
import androidx.work.s_2;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.tasks.TaskCompletionSource;

import support.FontRequestHolder;
import support.Listener;

import io.privonor.sdk.h2_2;
import io.privonor.sdk.i2_2;

import sql.SimpleSqliteQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import rpc.CallbackRecord;
import rpc.Client;
import rpc.Connection;
import rpc.ExecutionSource;
import rpc.Payload;
import rpc.Request;

import channel.ChannelHolder;
import channel.ConnectionHolder;
import channel.FutureBase;
import channel.ListenerEntry;
import channel.ListenerList;

import dao.WorkSpecDao;
import encoding.FieldDescriptorBuilder;

import org.json.JSONObject;

import db.SupportDatabase;

import checks.CollectionUtils;

import storage.DBUtil;
import work.ExecutionListener;
import work.WorkManagerImpl;
import work.WorkerWrapper;
import query.WorkQuery;
import promise.SettableFuture;
import collection.ArrayMap;
import model.WorkSpec;
import model.WorkSpecInfo;
import typeface.TypefaceCallback;
import consumers.Consumer;
import functions.Function;
import constraints.ConstraintsTracker;
import layout.ViewAttacher;
import broadcast.Utils;
import vast.VastLoadListener;
import vast.VastRequest;
import vastmodel.LoadType;
import vastmodel.VastError;
import vastlistener.ErrorListener;
import reporting.ReportSender;
import crash.CrashReport;
import signals.SignalCallback;
import listeners.ListenerHolder;
import registry.Registry;
import handlers.HandlerRegistry;
import callbacks.WrappedTask;
import actions.ActionTask;

/**
 * Runnable whose work is chosen by {@code taskType}; the three object fields carry the task's arguments.
 */
public final class TaskRunnable implements Runnable {

   /**
    * Picks the case run() executes; values 0 to 28 each have their own case, and any other value
    * falls into the default branch, which registers a listener on a FutureBase. toString also
    * reads it.
    */
   public int taskType;

   //generic purpose fields
   public final Object primary;
   public final Object secondary;
   /**
    * Together with primary and secondary, these hold the task's arguments; which object goes where
    * depends on the task type, as each case in run() shows.
    */
   public final Object owner;

   /**
    * Arguments are taken in owner, primary, secondary order; the type 2 case uses this form to
    * pass itself as owner, the consumer as primary and the computed value as secondary.
    */
   public TaskRunnable(Object  owner, Object  primary, Object  secondary, int taskType) {

       this.taskType = taskType;
       this.owner = owner;
       this.primary = primary;
       this.secondary = secondary;

   }

   // the last parameter only tells this overload apart from the one above
   public TaskRunnable(Object primary, Object secondary, Object owner, int taskType, int ignored) {
       // The first three arguments come in primary, secondary, owner order, unlike the
       // four-argument constructor, so swapping constructors without reordering arguments puts
       // them in the wrong fields.
       this.taskType = taskType;
       this.primary = primary;
       this.secondary = secondary;
       this.owner = owner;
   }

   // intent task
    public TaskRunnable(Intent intent, BroadcastReceiver.PendingResult pendingResult, Context context) {
        // Type 25 expects the broadcast intent in primary, its PendingResult in secondary and the
        // receiving Context in owner.
        this.taskType = 25;
        this.primary = intent;
        this.secondary = pendingResult;
        this.owner = context;

    }

    //workdatabase handling
    public TaskRunnable(WorkManagerImpl workManagerImpl, WorkQuery workQuery) {
        this.taskType = 10;
        this.secondary = workManagerImpl;
        this.owner = workQuery;
        // The future is created at construction so a caller can hold it before the task runs;
        // fetchAndComplete later completes it with the query result or the failure.
        this.primary = new SettableFuture();
    }

    public TaskRunnable(ReportSender  reportSender, CrashReport report, TaskCompletionSource task) {
        // Delegates to the four-argument constructor, which leaves the sender in owner, the report
        // in primary and the completion source in secondary, the layout case 17 reads.
        this(reportSender,report,task,17);

    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // Type 0 hands a loaded Typeface to the holder's callback; nothing happens when no
                // callback is set.
                FontRequestHolder fontRequestHolder = (FontRequestHolder) primary;
                Typeface  typeface = (Typeface ) secondary;
                TypefaceCallback callback = (TypefaceCallback) fontRequestHolder.callback;
                if (callback != null) {
                    callback.onTypefaceRetrieved(typeface);
                }
                return;
            }

            //Observer
            case 1: {
             // Type 1 delivers secondary to the Consumer in primary; type 2 posts tasks of this
             // kind.
             Consumer consumer = (Consumer) primary;
             consumer.accept(secondary);
                return;
            }

            //Executor handler
            case 2: {
            // Type 2 runs the Callable on the current thread; if it throws, the exception is
            // dropped and the consumer still receives null.
            Object param =null;
            try {
                param = ((Callable) this.primary).call();
            } catch (Exception unused) {
            }
            Consumer consumer = (Consumer) secondary;
              Handler handler = (Handler) owner;
             // Delivery moves to the Handler's thread through a new type 1 task, so the consumer
             // never runs on the thread that did the computation.
             handler.post(new TaskRunnable(this, consumer, param,1));
            return;
            }

            case 3: {
                List awaiting = (List)primary;
             // Type 3 acts only while the operation is still in the awaiting list, so a second run
             // for the same operation is a no-op.
             if (awaiting.contains((p1_2) secondary)) {
                 awaiting.remove((p1_2) secondary);
                 p1_2 operation = (p1_2) secondary;
                 n_2.j(operation);
             }
             return;
            }

            case 4: {
                 // Type 4 completes the transition info first and logs only when verbose logging
                 // is enabled for the tag.
                 m_2 transitionInfo = (m_2) primary;
             transitionInfo.a();
             if (Log.isLoggable("FragmentManager", 2)) {
                  p1_2 operation = (p1_2) secondary;
                 Log.v("FragmentManager", "Transition for operation " + operation + "has completed");
             }
             return;
            }

            case 5: {
                // Type 5 reports true unless the future itself returns false; an interrupted or
                // failed wait leaves the default true in place.
                boolean executionResult = true;
                try {
                    executionResult = ((Boolean) ((PopupLayout) owner).get()).booleanValue();
                } catch (InterruptedException e) {

                } catch (ExecutionException e) {

                }
                ((ExecutionListener) primary).onExecuted((String) secondary, executionResult);
                return;
            }
            case 6:
                // Type 6 blocks until the future in primary completes; only then does it start the
                // worker and link the worker's future to the settable future in secondary, and any
                // throwable along the way fails that future instead.
                try {
                    ((PopupLayout) primary).get();
                    s_2.l().j(WorkerWrapper.TAG, String.format("Starting work for %s", ((WorkerWrapper) owner).workSpec.workerClassName));
                    WorkerWrapper workerWrapper = (WorkerWrapper) owner;
                    workerWrapper.innerFuture = workerWrapper.worker.startWork();
                    ((SettableFuture) secondary).setFuture(((WorkerWrapper) owner).innerFuture);
                } catch (Throwable th) {
                    ((SettableFuture) secondary).setException(th);
                }
                return;
            case 7:
                try {
                    try {
                        // Type 7 waits for the worker's result future; a null result is logged as
                        // a failure and is not stored, so the wrapper's result field keeps its
                        // earlier value.
                        r_2 workerResult = (r_2)((SettableFuture) primary).get();
                        if (workerResult == null) {
                            s_2.l().k(WorkerWrapper.TAG, String.format("%s returned a null result. Treating it as a failure.", ((WorkerWrapper) owner).workSpec.workerClassName));
                        } else {
                            s_2.l().j(WorkerWrapper.TAG, String.format("%s returned a %s result.", ((WorkerWrapper) owner).workSpec.workerClassName, workerResult));
                            ((WorkerWrapper) owner).result = workerResult;
                        }
                    } catch (CancellationException e2) {
                        // Cancellation and failures are logged with the name passed in secondary,
                        // not the worker class name used on the success path.
                        s_2.l().n(WorkerWrapper.TAG, String.format("%s was cancelled", (String) secondary), e2);
                    } catch (InterruptedException | ExecutionException e3) {
                        s_2.l().k(WorkerWrapper.TAG, String.format("%s failed because it threw an exception/error", (String) secondary), e3);
                    }
                        return;
                }
                finally {
                    ((WorkerWrapper) owner).onWorkFinished();
                }
            case 8: {
                // Type 8 loads the work spec whose id is in secondary; a missing spec, or one
                // without constraints, is ignored.
                WorkSpec workSpec = ((WorkDatabase) primary).o().j((String) secondary);
                if (workSpec != null) {
                    if (workSpec.hasConstraints()) {
                        Object lock = ((ConstraintsTracker) owner).lock;
                        // The spec map, the matching list and the listener call share one lock, so
                        // the listener sees the whole matching collection in a consistent state,
                        // including specs added earlier.
                        synchronized (lock) {
                            ((ConstraintsTracker) owner).workSpecs.put((String) secondary, workSpec);
                            ((ConstraintsTracker) owner).matching.add(workSpec);
                            ConstraintsTracker constraintsTracker = (ConstraintsTracker) owner;
                            constraintsTracker.listener.onConstraintsMatched(constraintsTracker.matching);
                        }
                    }
                }
                return;
            }

            // Type 9 starts work through the processor, with the id in secondary and the owner as
            // the listener.
            case 9:
                ((WorkManagerImpl) primary).processor.startWork((String) secondary, (Listener) owner);
                return;

            case 10:
                // Type 10 runs the work status query and completes the future created by the
                // WorkQuery constructor.
                fetchAndComplete();
                return;

            //apply futures
            case 11:
                // Type 11 maps a future's value: it waits for primary, applies the Function in
                // secondary and sets the mapped value on the future in owner.
                try {
                    Object value = ((PopupLayout) primary).get();
                 Object mapped = ((Function) secondary).apply(value);
                ((SettableFuture) owner).set(mapped);
                } catch (Throwable e) {
                // A throwable that has a cause is unwrapped first; an ExecutionException from
                // get() is replaced by the error it wraps, while one without a cause is stored as
                // it is.
                Throwable cause = e.getCause();
                Throwable error = cause == null ? e : cause;
                ((SettableFuture) owner).setException(error);
            }
            return;

            case 12: {
                // Type 12 attaches the view first, then runs the optional follow-up, so the
                // follow-up always sees the view attached.
                ViewAttacher viewAttacher = (ViewAttacher) owner;
                viewAttacher.attach((View) primary);
                Runnable afterAttach = (Runnable) secondary;
                if (afterAttach != null) {
                    afterAttach.run();
                }
            return;
            }

            case 13: {
                // Type 13 sends the broadcast, then runs the optional runnable on the main thread;
                // a null owner skips that step.
                Utils.sendBroadcast((Context) primary, Utils.createIntent((String) secondary));
               Runnable  runnable=(Runnable)owner;
                if(runnable!=null) Utils.runOnMainThread(runnable);
            return;
            }

            case 14: {
                // Type 14 notifies the request's error listener first, when one is set, and then
                // the load listener.
                ErrorListener errorListener = ((VastRequest) owner).errorListener;
                if (errorListener != null) {
                    VastError vastError = (VastError) primary;
                    errorListener.onError(vastError);
                }
                VastLoadListener loadListener = (VastLoadListener) secondary;
                 if (loadListener != null) {
                    VastRequest request = (VastRequest) owner;
                    LoadType loadType = request.loadType;
                     // The original error is passed on unless this is a partial load that has been
                     // shown and not closed; only that case gets a new error whose message reads,
                     // for example, "PartialLoad load failed after display - " followed by the
                     // original error.
                     if (loadType != LoadType.PartialLoad || !request.shownFlag.get() || ((VastRequest) owner).closedFlag.get()) {
                         loadListener.onVastLoadFailed(request, (VastError) primary);
                       } else {
                         Object[] formatArgs = new Object[]{((VastRequest) owner).loadType, (VastError) primary};
                         String message = String.format("%s load failed after display - %s",formatArgs);
                         VastError afterDisplayError = new VastError(6, message);
                         loadListener.onVastLoadFailed(request, afterDisplayError);
                       }
                 }
                return;
            }

            case 15: {
                // Type 15 reports a show failure to the listener in primary and skips the call
                // when it is null.
                io.bidmachine.ads.networks.vast.e_2 vastShowListener = (io.bidmachine.ads.networks.vast.e_2) primary;
                if (vastShowListener != null) {
                    vastShowListener.onVastShowFailed((VastRequest) owner, (VastError) secondary);
                }
            return;
            }

        // Type 16 does nothing.
        case 16:
            return;
            case 17 : {
                // Type 17 sends the report, resets the sender's counter to zero and then sleeps on
                // this thread for the rate-limit delay.
                CrashReport report = (CrashReport)primary;
                TaskCompletionSource taskSource = (TaskCompletionSource)secondary;
             ReportSender   reportSender = (ReportSender) owner;
                reportSender.sendReport(report,taskSource);
                ((AtomicInteger)reportSender.state.counter).set(0);
                // The base delay in milliseconds is one minute divided by the per-minute report
                // rate; with a rate of 10 it is 6000 ms.
                double baseDelay = 6.0E4 / (double) reportSender.reportsPerMinute;
                double exponent = (double) reportSender.getBackoffExponent();
                // Growth is base raised to the backoff exponent, capped at 3,600,000 ms; with a
                // 6000 ms base delay, a base of 2 and an exponent of 3 the delay is 48000 ms,
                // logged as "48.00 s".
                double delay = Math.min(3.6E6, baseDelay * Math.pow(reportSender.base, exponent));
                String seconds = String.format(Locale.US, "%.2f", delay / 1000.0);
                String message = "Delay for: " + seconds + " s for report: " + report.reportId;
                if(Log.isLoggable("FirebaseCrashlytics",3))  Log.d("FirebaseCrashlytics",message,null);
                try {
                    // The sleep blocks the calling thread, so the next task on the same thread
                    // waits for it; an interrupt ends the wait early and is swallowed.
                    Thread.sleep((long) delay);
                } catch (InterruptedException interrupted) {
                }
            return;
            }

            case 18: {
                HashMap  properties =  ((FieldDescriptorBuilder)secondary).properties;
                // Type 18 reports collected properties as one JSON string; when there are none, a
                // null name yields an empty success string and a non-null name is reported as the
                // failure message.
                if (properties.size() > 0) {
                    JSONObject  json= new JSONObject(properties);
                    ((SignalCallback) primary).onSignalsCollected(json.toString());
                      }
                    else {
                    String error = ((FieldDescriptorBuilder) secondary).name;
                    if (error == null) ((SignalCallback) primary).onSignalsCollected("");
                    else ((SignalCallback) primary).onSignalsCollectionFailed(error);
                }
                return;
            }
            // Types 19 to 24 pass this task, wrapped, to a listener holder, registry or handler
            // registry, which decides when it runs.
            case 19:
                ((ListenerHolder) primary).dispatch(new WrappedTask((TaskRunnable) this,10));
                return;
            case 20:
                ((ListenerHolder) primary).dispatch(new ActionTask((TaskRunnable) this,18));
                return;
            case 21:
                ((Registry) primary).dispatch(new ActionTask((TaskRunnable) this,19));
                return;
            case 22:
                ((Registry) primary).dispatch(new WrappedTask((TaskRunnable) this,12));
               return;

            case 23:
                ((HandlerRegistry) primary).dispatch(new WrappedTask((TaskRunnable) this,13));
            return;
            case 24:
                ((HandlerRegistry) primary).dispatch(new ActionTask((TaskRunnable) this,21));
            return;
            case 25: {
                BaseBundle baseBundle = ((Intent) primary).getExtras();
                // Type 25 aborts the broadcast when the intent has no extras at all.
                if (baseBundle == null) {
                    h2_2.j("PrivonorActionReceiver", "aborting broadcast because of missing data.");
                    ((BroadcastReceiver.PendingResult) secondary).abortBroadcast();
                    return;
                }
                String extraA = baseBundle.getString("a");
                String extraB = baseBundle.getString("b");
                String extraC = baseBundle.getString("c");
                // Each of the three identifiers must be present and non-empty; any missing one
                // aborts the broadcast before a backend call is made.
                if (extraA == null || extraB == null || extraC == null || extraA.isEmpty() || extraB.isEmpty() || extraC.isEmpty()) {
                    h2_2.j("PrivonorActionReceiver", "aborting broadcast because of missing identifiers.");
                    ((BroadcastReceiver.PendingResult) secondary).abortBroadcast();
                    return;
                }
                try {
                    Context context = (Context)owner;
                    // Hands the context, the first two identifiers and a callback holding all
                    // three to the backend; this path does not abort the broadcast.
                    i2_2.y((Context) owner).o(context, extraA, extraB, new io.privonor.sdk.e_2(this, context, extraC, extraA, extraB));
                    return;
                } catch (Exception e) {
                    // An exception while setting up the backend is only logged; the broadcast is
                    // not aborted here.
                    h2_2.h("PrivonorActionReceiver", "Exception while creating backend instance.", e);
                    return;
                }
            }
        // Type 26 runs the request in primary on the client in owner.
        case 26:
            ((Client) owner).execute((Request) primary);
            return;

        // Type 27 passes the connection and the callback record to the holder's callback handler.
        case 27: {
            ChannelHolder channelHolder = (ChannelHolder) owner;
         channelHolder.callbackHandler.handle((Connection) primary, (CallbackRecord) secondary);
            return;
        }

        // Type 28 delivers the payload to the record over the holder's connection.
        case 28: {
            ConnectionHolder connectionHolder = (ConnectionHolder) owner;
            Connection connection = connectionHolder.connection;
            Payload payload = (Payload) primary;
            connection.deliver((CallbackRecord) secondary, payload);
            return ;
        }

        default : {
            // The default branch applies to every type not listed above; callback, executor and
            // source must all be non-null or the checks reject them before anything runs.
            FutureBase futureBase = (( FutureBase) owner);
            ListenerList listeners = futureBase.listeners;
            Runnable callback = (Runnable) primary;
            Executor executor = futureBase.executor;
            ExecutionSource source = (ExecutionSource) secondary;
            CollectionUtils.checkNotNull(callback, "callback");
            CollectionUtils.checkNotNull(executor, "executor");
            CollectionUtils.checkNotNull(source, "source");
            // When the listener list is bound to a different source, the callback runs right away
            // on the future's executor; when it is bound to this same source, the entry is queued
            // instead of run.
            ListenerEntry entry = new ListenerEntry(callback, executor);
            // run at once unless the listeners are currently bound to this source
            if (listeners.currentSource != source) {
                executor.execute(callback);
            } else {
                listeners.entries.add(entry);
            }
            return;
    }

     }
   }

    @Override
    public final String toString() {
        // Type 26 describes itself through secondary's own text plus a note on where it was
        // scheduled; every other type uses Object's default text.
        switch (this.taskType) {
            case 26:
                return ((Runnable) secondary).toString() + "(scheduled in SynchronizationContext)";
            default:
                return super.toString();
        }
    }

    public final void fetchAndComplete() {
        // Any throwable from building or running the query, or from mapping the rows, fails the
        // future instead of escaping the task.
        try {
            List list = queryWorkSpecs();
            ((SettableFuture) primary).set(list);
        } catch (Throwable th) {
            ((SettableFuture) primary).setException(th);
        }

    }

    public final List queryWorkSpecs() {
        // Reads the DAO from the work manager in secondary and the filter from the query in owner;
        // arguments are collected in the same order as their placeholders.
        WorkSpecDao workSpecDao = ((WorkManagerImpl) secondary).workDatabase.k();
        WorkQuery workQuery = (WorkQuery) owner;
        ArrayList arrayList = new ArrayList();

        // build the filter from the non-empty parts of the query
        StringBuilder queryBuilder = new StringBuilder("SELECT * FROM workspec");
        // Each non-empty filter part adds one IN clause; the first uses WHERE and later ones AND,
        // so with states and tags set the query reads "SELECT * FROM workspec WHERE state IN (…)
        // AND id IN (SELECT work_spec_id FROM worktag WHERE tag IN (…));".
        List states = (List)workQuery.states;
        String conjunction = " WHERE";
        if (!states.isEmpty()) {
            ArrayList stateIds = new ArrayList(states.size());
            for (b0_2 state : (List<b0_2>) states) {
                // States are stored as integer ids, so they are converted before being bound.
                stateIds.add(Integer.valueOf(DBUtil.stateId(state)));
            }

            queryBuilder.append(" WHERE state IN (");
            DBUtil.appendPlaceholders(queryBuilder, stateIds.size());
            queryBuilder.append(")");
            arrayList.addAll(stateIds);
            conjunction = " AND";
        }

        List ids = (List) workQuery.ids;
        if (!ids.isEmpty()) {
            ArrayList idStrings = new ArrayList(ids.size());
            for (UUID id : (List<UUID>) ids) {
                // Work ids are matched by their string form.
                idStrings.add(id.toString());
            }

            queryBuilder.append(conjunction);
            queryBuilder.append(" id IN (");
            DBUtil.appendPlaceholders(queryBuilder, ids.size());
            queryBuilder.append(")");
            arrayList.addAll(idStrings);
            conjunction = " AND";
        }

        // Tags and unique names match through subqueries on their own tables, since they are not
        // columns of workspec.
        List tags = (List) workQuery.tags;
        if (!tags.isEmpty()) {
            queryBuilder.append(conjunction);
            queryBuilder.append(" id IN (SELECT work_spec_id FROM worktag WHERE tag IN (");
            DBUtil.appendPlaceholders(queryBuilder, tags.size());
            queryBuilder.append("))");
            arrayList.addAll(tags);
            conjunction = " AND";
        }

        List names = (List) workQuery.uniqueWorkNames;
        if (!names.isEmpty()) {
            queryBuilder.append(conjunction);
            queryBuilder.append(" id IN (SELECT work_spec_id FROM workname WHERE name IN (");
            DBUtil.appendPlaceholders(queryBuilder, names.size());
            queryBuilder.append("))");
            // This is the last filter part, so the conjunction is not updated after it.
            arrayList.addAll(names);
        }

        // With every filter list empty, the query is just "SELECT * FROM workspec;" with no
        // arguments and returns all rows.
        queryBuilder.append(";");
        SimpleSqliteQuery query = new SimpleSqliteQuery(14, queryBuilder.toString(), arrayList.toArray());
        ((SupportDatabase) workSpecDao.database).checkQueryAllowed();
        // The database check runs before the cursor is opened.
        Cursor cursor = DBUtil.query((SupportDatabase) workSpecDao.database, query, true);

        try {
            int idColumn = DBUtil.getColumnIndexOrThrow(cursor, "id");
            int stateColumn = DBUtil.getColumnIndexOrThrow(cursor, "state");
            int outputColumn = DBUtil.getColumnIndexOrThrow(cursor, "output");
            int runAttemptColumn = DBUtil.getColumnIndexOrThrow(cursor, "run_attempt_count");
            ArrayMap tagsById = new ArrayMap(0);
            ArrayMap progressById = new ArrayMap(0);

            // The first pass creates an empty tag list and an empty progress list for each
            // distinct non-null id; duplicate ids keep their first lists.
            while (cursor.moveToNext()) {
                if (!cursor.isNull(idColumn)) {
                    String id = cursor.getString(idColumn);
                    if ((ArrayList) tagsById.get(id) == null)
                        tagsById.put(id, new ArrayList());
                }

                if (!cursor.isNull(idColumn)) {
                    String id = cursor.getString(idColumn);
                    if ((ArrayList) progressById.get(id) == null) progressById.put(id, new ArrayList());
                }
            }

            // Rewinds to before the first row so the second pass, after the maps are handed to the
            // DAO, starts again at row one.
            cursor.moveToPosition(-1);
            workSpecDao.setTags(tagsById);
            workSpecDao.setProgress(progressById);
            ArrayList workSpecInfos = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // Rows with a null id, or an id missing from a map, get fresh empty lists, so tags
                // and progress are never null.
                ArrayList tagList = cursor.isNull(idColumn)?null:(ArrayList) tagsById.get(cursor.getString(idColumn));
                if (tagList == null) tagList = new ArrayList();
                ArrayList progressList = cursor.isNull(idColumn)?null:(ArrayList) progressById.get(cursor.getString(idColumn));

                if (progressList == null) {
                    progressList = new ArrayList();
                }

                WorkSpecInfo  workSpecInfo = new WorkSpecInfo();
                // Each field is set only when its column index is not -1; otherwise it keeps the
                // WorkSpecInfo default.
                if (idColumn != -1)
                    workSpecInfo.id = cursor.getString(idColumn);

                if (stateColumn != -1)
                    workSpecInfo.state = DBUtil.intToState(cursor.getInt(stateColumn));

                if (outputColumn != -1)
                    workSpecInfo.output = i_2.g(cursor.getBlob(outputColumn));

                if (runAttemptColumn != -1)
                    workSpecInfo.runAttemptCount = cursor.getInt(runAttemptColumn);

                workSpecInfo.tags = tagList;
                workSpecInfo.progress = progressList;
                workSpecInfos.add(workSpecInfo);
            }

            // The collected rows are turned into the returned list by the shared WorkSpec mapper.
            return (List) WorkSpec.WORK_INFO_MAPPER.apply(workSpecInfos);
        } finally {
            // The cursor is closed on every path, including when reading or mapping throws.
            cursor.close();
        }
    }


}
