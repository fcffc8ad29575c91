// Part of the Facebook SDK stand-in (see com.facebook.internal.FacebookDialogBase): the game
// request dialog.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public GameRequestDialog(Activity activity) {
    }

    public static final class Result {
    }
}
