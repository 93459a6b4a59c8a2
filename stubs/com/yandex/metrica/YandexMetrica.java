package com.yandex.metrica;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Yandex metrics (AppMetrica), which is not rebuilt here: logs each reported event. */
public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.d("YandexMetrica", eventName + " " + new HashMap<>(attributes));
    }
}
