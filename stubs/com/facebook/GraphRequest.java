// Part of the Facebook SDK stand-in (see CallbackManager): a Graph API request, made for real as
// an HTTP GET of <graph URL>/<path>?<parameters>&access_token=<token>. The graph URL is the system
// property facebook.graph.url; without it every request fails. The answer reaches the callback on
// the main thread.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class GraphRequest {
    public static final String GRAPH_URL_PROPERTY = "facebook.graph.url";

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing here, unlike the Facebook SDK, which returns the GraphRequestAsyncTask
     * running the request.
     */
    public void executeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GraphResponse response = new GraphResponse(get());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleted(response);
                    }
                });
            }
        }).start();
    }

    /**
     * Any failure, a missing graph URL included, gives null, so callers get a response without
     * JSON and without error details; the Facebook SDK's GraphResponse reports a
     * FacebookRequestError through getError().
     */
    private JSONObject get() {
        String graphUrl = System.getProperty(GRAPH_URL_PROPERTY);
        if (graphUrl == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(graphUrl).buildUpon().appendEncodedPath(graphPath);
        for (String key : parameters.keySet()) {
            builder.appendQueryParameter(key, parameters.getString(key));
        }
        builder.appendQueryParameter("access_token", accessToken == null ? "" : accessToken.getToken());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("GraphRequest", graphPath + " failed", e);
            return null;
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
