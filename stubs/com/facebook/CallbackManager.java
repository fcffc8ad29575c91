// Stand-in for the Facebook SDK, a sign-in and social service that is not rebuilt here. The login
// screen is another app's: LoginManager starts it for result, and this class takes its answer.
// RESULT_OK with an access token makes that token and the user's profile current; any other
// answer changes nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token"),
                    data.getStringArrayListExtra("permissions")));
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("first_name"),
                    data.getStringExtra("middle_name"), data.getStringExtra("last_name"), data.getStringExtra("name")));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
