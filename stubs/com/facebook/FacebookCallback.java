// Part of the Facebook SDK stand-in (see CallbackManager): the answer to a dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
