/*
 * Puts several unrelated jobs behind two public untyped fields, holder and helper, whose meaning
 * depends on how the object was set up. Built from a KeyExtractor, holder is a concurrent map that
 * handle fills. From getInstance, both start null and become cached permission Booleans. For then,
 * holder must be the owning helper and helper a Pair key into that owner's map. Each method casts
 * the fields to the types it expects, so it must only be used on an instance prepared for that
 * role.
 */
package token;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.work.s_2;

import analytics.Dispatcher;

import app.dispatch.KeyBuilder;
import app.dispatch.KeyExtractor;
import app.dispatch.KeyRouter;
import keys.RequestCallback;
import keys.RequestSink;

import review.PopupProperties;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import request.Request;
import codec.ValueDecoder;
import codec.ValueEncoder;

public final class InstanceIdHelper implements Continuation, RequestSink, RequestCallback {
    public static InstanceIdHelper instance;
    public Object holder;
    public Object helper;

    /**
     * holder keeps the key builder and helper keeps the properties.
     */
    public InstanceIdHelper(KeyBuilder keyBuilder, PopupProperties properties) {
        this.holder = keyBuilder;
        this.helper = properties;
    }

    /**
     * Goes through the KeyExtractor constructor, giving holder a fresh ConcurrentHashMap and
     * helper the extractor.
     */
    public static InstanceIdHelper createDefault() {
        return new InstanceIdHelper(new s_2(28));
    }

    /**
     * Also goes through the KeyExtractor constructor, with a Dispatcher as the extractor.
     */
    public static InstanceIdHelper createAlternate() {
        return new InstanceIdHelper(new Dispatcher(27));
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance. Its
     * null fields let both permission checks cache their result on first use.
     */
    public static synchronized InstanceIdHelper getInstance() {
        if (instance == null) {
            InstanceIdHelper created = new InstanceIdHelper();
            created.holder = null;
            created.helper = null;
            instance = created;
        }
        return instance;
    }

    // Stores the request in the map under the key extracted from it.
    @Override
    public void handle(Request request) {
        ((ConcurrentMap) holder).put(((KeyExtractor) helper).extractKey(request), request);
    }

    /**
     * The first call stores the check in helper as a Boolean (0 is
     * PackageManager.PERMISSION_GRANTED), and later calls reuse it. helper must therefore be null
     * or a Boolean here.
     */
    public boolean hasNetworkStatePermission(Context context) {
        if ((Boolean) helper == null) {
            helper = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0;
        }
        // Level 3 is Log.DEBUG. The message is written on every call while the permission is
        // denied, not only the first.
        if (!(Boolean) helper && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId",
                    "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) helper;
    }

    /**
     * Same caching pattern as the network check, but for WAKE_LOCK, stored in holder, so the two
     * results never overwrite each other.
     */
    public boolean hasWakeLockPermission(Context context) {
        if ((Boolean) holder == null) {
            holder = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0;
        }
        if (!(Boolean) holder && Log.isLoggable("FirebaseInstanceId", 3)) {
            Log.d("FirebaseInstanceId",
                    "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) holder;
    }

    // Removes the finished entry from the owner's pending map and passes the task through.
    @Override
    public Object then(Task task) {
        // The owner's helper field must be the pending map and this object's helper the Pair key.
        // The removal runs under the owner's monitor, and the task itself is returned unchanged.
        InstanceIdHelper owner = (InstanceIdHelper) this.holder;
        Pair key = (Pair) this.helper;
        synchronized (owner) {
            ((Map) owner.helper).remove(key);
            return task;
        }
    }

    /**
     * Bundles the encoder, decoder and a new KeyRouter into a PopupProperties and delegates to the
     * two-argument constructor.
     */
    public InstanceIdHelper(KeyBuilder keyBuilder, ValueEncoder encoder, ValueDecoder decoder) {
        this(keyBuilder, new PopupProperties(encoder, decoder, new KeyRouter()));
    }

    public InstanceIdHelper(KeyExtractor extractor) {
        // ConcurrentHashMap rejects null keys and values, so handle throws NullPointerException if
        // the extractor returns null or the request is null.
        holder = new ConcurrentHashMap<>();
        this.helper = extractor;
    }

    /**
     * Leaves both fields null; getInstance relies on this.
     */
    public InstanceIdHelper() {
    }
}
