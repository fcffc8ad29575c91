// Part of the Facebook SDK stand-in (see com.facebook.CallbackManager): a dialog writes what it
// would show to android.util.Log (tagged with its class's name); it sends nothing and gets no
// answer.
package com.facebook.internal;

import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
    }

    public void show(CONTENT content) {
        Log.d(getClass().getSimpleName(), "show " + content);
    }
}
