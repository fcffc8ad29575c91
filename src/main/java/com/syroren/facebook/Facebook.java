/*
 * Lazily created singleton that wraps the Facebook SDK for login, profile and friend queries,
 * sharing, game requests and app event logging. It reports results to one registered Lua function
 * as JSON text of the form {"event": ..., "data": ...}. init must run before onActivityResult,
 * inviteFriends or any dialog share, because it creates the CallbackManager and ShareDialog those
 * use. Init, profile changes and late callback registration all go through initUserInfo, which
 * sends EVENT_ON_LOGIN and may start a picture request that later sends EVENT_GET_PICTURE. A
 * ShareApi share that lacks the publish permission is parked in pendingShareContent until the next
 * onActivityResult.
 */
package com.syroren.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

	private static final String TAG = "Facebook";

	private static Facebook instance;

	private ShareDialog shareDialog;
	private CallbackManager callbackManager;
	private ProfileTracker profileTracker;

	/**
	 * Lua function id; a value of 0 or less means none is registered, and callLua then sends
	 * nothing.
	 */
	private int luaCallback;

	private FacebookUserInfo facebookUserInfo = new FacebookUserInfo();
	/**
	 * Collects friends across paged requests; it is replaced with a fresh array at the start of
	 * each public fetchFriends call.
	 */
	private JSONArray jsonFriends;

	private static final String EVENT_ON_LOGIN = "EVENT_ON_LOGIN";
	private static final String EVENT_GET_PICTURE = "EVENT_GET_PICTURE";
	private static final String EVENT_GET_FRIENDS = "EVENT_GET_FRIENDS";
	private static final String PUBLISH_PERMISSION = "publish_actions";

	/**
	 * A ShareApi share held back until the publish permission login answers.
	 */
	private ShareContent pendingShareContent;

	private AppEventsLogger logger;

	private Facebook() {
    	// The logger is bound to whichever activity is current when the singleton is first
    	// created.
    	logger = AppEventsLogger.newLogger(Cocos2dxHelper.getActivity());
	}

	public void init() {
		registerCallback();
		initProfileTracker();
		initUserInfo();
	}

	private void registerCallback() {
		// A single manager is shared by the share dialog and every game request dialog, and
		// onActivityResult feeds results into it.
		callbackManager = CallbackManager.Factory.create();

		shareDialog = new ShareDialog(Cocos2dxHelper.getActivity());
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				Log.d(TAG, "onSuccess: " + result.toString());
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "onCancel: ");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d(TAG, "onError: " + error.getMessage() + " | " + error.getLocalizedMessage());
			}
		});
	}

	private void initProfileTracker() {
		// Reruns initUserInfo on each profile change, so a login sends EVENT_ON_LOGIN and a logout
		// clears the cached user info.
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				initUserInfo();
			}
		};
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded first so the SDK handles the result, including any login, before the token's
		// permissions are read below.
		callbackManager.onActivityResult(requestCode, resultCode, data);

		// The held-back share is sent once, and only if the login granted the publish permission.
		ShareContent content = pendingShareContent;
		// Cleared before the check, so any activity result drops the pending share. For example, a
		// declined publish login, or an unrelated result, discards it for good.
		pendingShareContent = null;
		AccessToken token = AccessToken.getCurrentAccessToken();
		if (content != null && token != null && token.getPermissions().contains(PUBLISH_PERMISSION)) {
			shareApi(content);
		}
	}

	public void login() {
		// Only read permissions are requested here; shareApi asks for the publish permission
		// separately when a share needs it.
		LoginManager
				.getInstance()
				.logInWithReadPermissions(
						Cocos2dxHelper.getActivity(),
						Arrays.asList("public_profile", "user_friends")
				);
	}

	public void logout() {
		LoginManager.getInstance().logOut();
	}

	public void onDestroy() {
		profileTracker.stopTracking();

		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
	}

	/**
	 * Retains the Lua function, then re-sends the current profile so a caller that registers late
	 * still gets EVENT_ON_LOGIN. A function registered earlier is released after the new one is
	 * retained.
	 */
	public void registerLuaCallback(int uFuncID) {
		int oldCallback = luaCallback;
		luaCallback = uFuncID;
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaCallback);
		// Retaining before releasing keeps the function alive when the same id is registered
		// again, since the count goes up and then back down.
		if (oldCallback > 0) { Cocos2dxLuaJavaBridge.releaseLuaFunction(oldCallback); }

		initUserInfo();
	}

	private void callLua(String event, Object data) {
		if(luaCallback <= 0) { return; }

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("event", event);
			// data is a JSONObject or JSONArray and is nested as is, so Lua receives one JSON
			// text.
			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppActivity.callLuaFunction(luaCallback, jsonObject.toString());
	}

    private void initUserInfo() {
		Profile profile = Profile.getCurrentProfile();

    	if (profile != null) {
			// If the same Profile object is passed again, setInfo keeps the cached picture URL, so
			// isEmptyPic stays false and no second picture request starts.
			facebookUserInfo.setInfo(profile);
			callLua(EVENT_ON_LOGIN, facebookUserInfo.toJson());

			if (facebookUserInfo.isEmptyPic()) {
				getUserPicture();
			}
		} else {
			// With no profile the cache is emptied silently; no event is sent to Lua.
			facebookUserInfo.clean();
		}
    }

	public boolean isLogin(){
		// Based on Profile, not AccessToken, so a token whose profile has not loaded yet reports
		// false.
		return Profile.getCurrentProfile() != null;
	}

    public void fetchFriends() {
    	jsonFriends = new JSONArray();
    	fetchFriends(null);
	}

	private void fetchFriends(String strCursorAfter) {
		// Each page's callback either requests the next page with the "after" cursor or sends the
		// whole accumulated list. So Lua gets EVENT_GET_FRIENDS once per chain of pages.
		GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "me/taggable_friends"
				, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						JSONObject jsonObject = response.getJSONObject();

						// A response without a JSON body, as on a failed request, ends the paging
						// and sends whatever was collected so far, possibly an empty array.
						if (jsonObject == null) {
							callLua(EVENT_GET_FRIENDS, jsonFriends);
							return;
						}

						JSONArray jsonArr = jsonObject.optJSONArray("data");
						if(jsonArr != null) {
							for(int i=0; i<jsonArr.length(); ++i) {
								// Copying stops at the first null entry; later entries on that
								// page are skipped.
								if(jsonArr.opt(i) == null) { break; }
								jsonFriends.put(jsonArr.opt(i));
							}
						}

						JSONObject jsonPaging = jsonObject.optJSONObject("paging");
						// Paging goes on only when both a non-empty "next" link and a non-empty
						// "after" cursor exist. optString returns "" for a missing key, so a page
						// that has "next" but no cursors ends the list.
						if(jsonPaging != null && !jsonPaging.optString("next").equals("")
								&& jsonPaging.optJSONObject("cursors") != null
								&& !jsonPaging.optJSONObject("cursors").optString("after").equals("")
								) {
							String strCursor = jsonPaging.optJSONObject("cursors").optString("after");
							fetchFriends(strCursor);
						} else {
							callLua(EVENT_GET_FRIENDS, jsonFriends);
						}
					}
				});

		Bundle params = new Bundle();
		params.putString("fields", "id,name,first_name,middle_name,last_name,picture");
		// The first page is requested without a cursor.
		if(strCursorAfter != null) { params.putString("after", strCursorAfter); }
		request.setParameters(params);
		request.executeAsync();
	}

    private void getUserPicture() {
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {
				if (object != null) {
					JSONObject picture = object.optJSONObject("picture");

					if (picture != null) {
						JSONObject jsonData = picture.optJSONObject("data");
						if (jsonData != null) {
							String strUrl = jsonData.optString("url");
							// An empty or missing URL is ignored, and no EVENT_GET_PICTURE is
							// sent.
							if (!strUrl.equals("")) {
								facebookUserInfo.setPictureUrl(strUrl);
								callLua(EVENT_GET_PICTURE, facebookUserInfo.toJson());
							}
						}
					}
				}
			}
		});

		Bundle parameters = new Bundle();
		parameters.putString("fields", "picture");
		request.setParameters(parameters);
		request.executeAsync();
	}

	public void inviteFriends(String strTitle, String strMessage) {
		GameRequestDialog requestDialog = new GameRequestDialog(Cocos2dxHelper.getActivity());
		// The callbacks are empty, so game request results are not reported to Lua.
		requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {

			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException e) {

			}
		});

		GameRequestContent gameRequestContent = new GameRequestContent.Builder()
				.setTitle(strTitle)
				.setMessage(strMessage)
                .setFilters(GameRequestContent.Filters.APP_NON_USERS)
				.build();
		requestDialog.show(gameRequestContent);

    }

	public void shareUrl(String strPath, boolean isFacebookLogin) {
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse(strPath))
				.build();

		// When isFacebookLogin is false and the dialog cannot show link content, nothing is shared.
		if (isFacebookLogin) {
			shareApi(content);
		} else if (ShareDialog.canShow(ShareLinkContent.class)) {
			shareDialog.show(content);
		}
	}

	public void shareVictory(String jsonParams, boolean isFacebookLogin) {
    	try {
    		// Invalid JSON is caught below, and then nothing is shared.
    		JSONObject jsonObject = new JSONObject(jsonParams);

			ShareOpenGraphObject.Builder builder = new ShareOpenGraphObject.Builder();
			builder.putString("og:type", "games.victory");

			Iterator<String> iterator = jsonObject.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				// getString turns non-string values into text; for example a number 3 becomes "3".
				builder.putString(key, jsonObject.getString(key));
			}

			ShareOpenGraphObject object = builder.build();

			ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
					.setActionType("games.celebrate")
					.putObject("victory", object)
					.build();

			ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
					.setPreviewPropertyName("victory")
					.setAction(action)
					.build();

			if (isFacebookLogin) {
				shareApi(content);
			} else if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
				shareDialog.show(content);
			}
		} catch (JSONException e) {
    		e.printStackTrace();
		}
	}

	/**
	 * Calls getPermissions on the current access token, so a logged-in user is required. Without the
	 * publish permission, it is asked for and the share waits for onActivityResult.
	 */
	private void shareApi(ShareContent content) {
		Set<String> permissions = AccessToken.getCurrentAccessToken().getPermissions();
		// A second share made before the login answers replaces the first pending one.
		if (permissions == null || !permissions.contains(PUBLISH_PERMISSION)) {
			pendingShareContent = content;
			LoginManager.getInstance().logInWithPublishPermissions(Cocos2dxHelper.getActivity(), Collections.singletonList(PUBLISH_PERMISSION));
			return;
		}

		ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				Log.d(TAG, "onSuccess: ");
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "onCancel: ");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d(TAG, "onError: ");
			}
		});
	}
	/**
	 * Example: {"value": 9.99, "params": {"level": "3"}} logs the event with value 9.99 and a
	 * bundle holding level="3". Without "value" the overload without a value is used, and without
	 * "params" the bundle is null. Invalid JSON or a non-numeric value is caught, and then nothing
	 * is logged.
	 */
	public void logEvent(String eventName, String jsonParams){
		try {
			JSONObject jsonObject = new JSONObject(jsonParams);
			Bundle parameters = null;
			Double value = null;
			JSONObject jsonParam = null;
			if ( jsonObject.has("value") )
				value = jsonObject.getDouble("value");
			if ( jsonObject.has("params") )
				jsonParam = jsonObject.getJSONObject("params");
			if ( jsonParam != null ) {
				parameters = new Bundle();
				Iterator<String> iterator = jsonParam.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// Every parameter is stored as a string, whatever its JSON type.
					parameters.putString(key, jsonParam.getString(key));
				}
			}
			if ( value == null )
				logger.logEvent(eventName, parameters);
			else
				logger.logEvent(eventName, value, parameters);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static Facebook getInstance() {
		if (instance == null) {
			instance = new Facebook();
		}
		return instance;
	}
}
