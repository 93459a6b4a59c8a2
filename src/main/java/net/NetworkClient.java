/*
 * Keeps either an AppExecutors or a ResponseHandler in one untyped callback field: getExecutor
 * hands out a shared executor from AppExecutors, and handleResponse turns an HttpResult into a
 * call on the handler's listener. Each method casts the field to its own type, so which one may be
 * called depends on the constructor used; getInstance builds the executor variant.
 */
package net;

import io.privonor.protection.l_2;
import io.privonor.protection.t_2;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import requests.ResponseHandler;

public final class NetworkClient {
    public static volatile NetworkClient instance;
    public final Object callback;

    public NetworkClient(ResponseHandler handler) {
        this.callback = handler;
    }

    public NetworkClient() {
        this.callback = new AppExecutors();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /**
     * Maps ordinal 0 to the IO pool, ordinal 2 to the main-thread scheduler and any other ordinal
     * to the disk IO executor.
     */
    public final ExecutorService getExecutor(ExecutorType type) {
        int ordinal = type.ordinal();
        Object obj = this.callback;
        if (ordinal != 0) {
            if (ordinal != 2) {
                ((AppExecutors) ((ExecutorSupplier) obj)).getClass();
                return AppExecutors.diskIoExecutor;
            }
            ((AppExecutors) ((ExecutorSupplier) obj)).getClass();
            return AppExecutors.scheduler;
        }
        ((AppExecutors) ((ExecutorSupplier) obj)).getClass();
        return AppExecutors.ioExecutor;
    }

    public final void handleResponse(Object result) {
        HttpResult response = (HttpResult) result;
        ResponseHandler handler = (ResponseHandler) this.callback;
        // Returns quietly when there is no handler or the handler has no listener.
        if (handler != null) {
            l_2 listener = (l_2) handler.callback;
            if (listener != null) {
                String body = response.response;
                HttpStatusException errorResponse = response.errorResponse;
                // Checked in order, so a stored failure wins over body and code, and a null body
                // fails before the code is looked at.
                if (errorResponse != null) {
                    listener.g(errorResponse);
                } else if (body == null) {
                    listener.g(new Exception("Empty body"));
                } else {
                    int code = response.code;
                    // Only 200 to 299 count as success; for example code 404 with body "not found"
                    // reaches g as "HTTP 404: not found".
                    if (code < 200 || code >= 300) {
                        listener.g(new Exception("HTTP " + code + ": " + body));
                    } else if (listener instanceof t_2) {
                        try {
                            ((t_2) listener).u(new JSONObject(body));
                        } catch (Exception e) {
                            ((l_2) handler.callback).g(e);
                        }
                    } else {
                        // Other listeners are called with no argument, so the body is not passed
                        // on.
                        listener.e();
                    }
                }
            }
        }
    }
}
