package com.nortafen.m2m.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the location SDK's server, which cannot be had here: an HTTP server on this machine
 * (point the SDK at url() with M2MSvcConfig.setServerUrl, or the m2m_server_url string). It keeps
 * stores and answers the store search ("locations") with those within searchRadius metres of the
 * fix, nearest first; it records every request by path (publisher/init, location/notify,
 * advertiser/decision, ...) and answers each with the actions set for that path, the notify also
 * with a decision flag for the visit.
 */
public class M2MServer {
    private final HttpServer http;
    private final List<JSONObject> stores = new ArrayList<>();
    private final Map<String, List<JSONObject>> received = new HashMap<>();
    private final Map<String, JSONArray> actions = new HashMap<>();
    public double searchRadius = 10000;

    private M2MServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts one on this port (0: any free port). */
    public static M2MServer start(int port) throws IOException {
        return new M2MServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void addStore(long id, String name, double latitude, double longitude, int radius) throws JSONException {
        stores.add(new JSONObject().put("id", id).put("name", name).put("latitude", latitude).put("longitude", longitude).put("radius", radius));
    }

    /** The actions answered to the requests on this path from now on. */
    public synchronized void setActions(String path, JSONArray pathActions) {
        actions.put(path, pathActions);
    }

    /** The request bodies received on this path, oldest first. */
    public synchronized List<JSONObject> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String answer;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(path, request).toString();
        } catch (JSONException e) {
            status = 400;
            answer = "{\"error\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        List<JSONObject> bodies = received.computeIfAbsent(path, k -> new ArrayList<>());
        bodies.add(request);
        JSONObject answer = new JSONObject().put("actions", actions.getOrDefault(path, new JSONArray()));
        if (path.equals("locations")) {
            double latitude = request.getDouble("latitude"), longitude = request.getDouble("longitude");
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject store : stores) {
                if (distance(latitude, longitude, store) <= searchRadius) near.add(store);
            }
            near.sort(Comparator.comparingDouble(store -> distance(latitude, longitude, store)));
            answer.put("locations", new JSONArray(near));
        } else if (path.equals("location/notify")) {
            answer.put("decision_flag", request.optString("location_id") + ":" + bodies.size());
        }
        return answer;
    }

    /** Great-circle distance in metres. */
    private static double distance(double latitude, double longitude, JSONObject store) {
        double dLat = Math.toRadians(store.optDouble("latitude") - latitude);
        double dLon = Math.toRadians(store.optDouble("longitude") - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(store.optDouble("latitude"))) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
