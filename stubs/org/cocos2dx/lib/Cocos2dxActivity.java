// Stand-in for the Cocos2d-x engine's activity (a host program, not rebuilt here): it only makes
// itself the activity that Cocos2dxHelper hands out. There is no GL thread, so GL tasks run at once.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.sActivity = this;
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
