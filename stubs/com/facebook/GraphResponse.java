// Part of the Facebook SDK stand-in (see GraphRequest): a Graph API answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /** The parsed answer; null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
