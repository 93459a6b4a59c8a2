package com.nortafen.m2m.internal.network;

import android.content.Context;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.actions.ActionHandler;
import com.nortafen.m2m.internal.actions.ActionHandlerContext;
import com.nortafen.m2m.internal.data.M2MError;
import com.nortafen.m2m.internal.data.M2MSvcConfig;
import com.nortafen.m2m.internal.log.Log;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One JSON request to the SDK's server (M2MSvcConfig's server address + path), run on the
 * executor. The answer's "actions" run before the success listener hears of it; any failure goes
 * to the error listener as an M2MError.
 */
public abstract class OkNetworkTask implements Runnable {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    public interface SuccessListener {
        void onSuccess();
    }

    public interface ErrorListener {
        void onError(M2MError error);
    }

    public SuccessListener responseListener;
    public ErrorListener completionListener;
    public int retryCount;
    public boolean isRetry;

    protected abstract String getPath();

    protected abstract JSONObject getBody() throws Exception;

    protected void onResponse(JSONObject response) throws Exception {
    }

    @Override
    public final void run() {
        Context context = State.getInstance().context;
        M2MSvcConfig config = M2MSvcConfig.getInstance(context);
        M2MError error;
        try {
            JSONObject body = getBody().put("application_uuid", config.getApplicationUuid()).put("retry", isRetry);
            Request request = new Request.Builder().url(config.getServerUrl() + getPath())
                    .post(RequestBody.create(body.toString(), JSON)).build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body().string();
                if (response.isSuccessful()) {
                    JSONObject json = new JSONObject(text);
                    onResponse(json);
                    ExecutorUtil.executeAndWait(new ActionHandlerContext(context), ActionHandler.Type.createAll(json.opt("actions")));
                    if (responseListener != null) responseListener.onSuccess();
                    return;
                }
                error = new M2MError(response.code(), text);
            }
        } catch (Exception e) {
            error = new M2MError(-1, getClass().getSimpleName() + ": " + e);
        }
        Log.warn("inmarket.OkNetworkTask", getPath() + " failed: " + error);
        if (completionListener != null) completionListener.onError(error);
    }
}
