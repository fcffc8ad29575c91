// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): what would be shared is
// written to android.util.Log (tag ShareApi) and sent nowhere.
package com.facebook.share;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;

public class ShareApi {
    public static void share(ShareContent shareContent, FacebookCallback<Sharer.Result> callback) {
        Log.d("ShareApi", "share " + shareContent);
    }
}
