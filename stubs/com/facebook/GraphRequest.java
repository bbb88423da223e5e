// Stand-in for the Facebook SDK (com.facebook.android:facebook-login): the Graph API "me" request: the profile of the token's user (id, name, email).
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** What the request answered: the JSON, or null with an error. */
    public static final class GraphResponse {
        public final String error;

        GraphResponse(String error) {
            this.error = error;
        }
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /** Answers on the main thread: the profile, or null when the token is missing or expired. */
    public void executeAsync() {
        JSONObject me = null;
        String error = null;
        if (token == null || token.isExpired()) {
            error = "invalid token";
        } else {
            try {
                me = new JSONObject().put("id", token.getUserId()).put("name", token.name).put("email", token.email);
            } catch (JSONException e) {
                error = e.getMessage();
            }
        }
        JSONObject answer = me;
        GraphResponse response = new GraphResponse(error);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer, response));
    }
}
