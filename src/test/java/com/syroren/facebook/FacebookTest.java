/*
 * Tests the Facebook wrapper through LuaCommon against a Graph API served on the loopback address,
 * and plays the login and permission screens with answer. It covers login with its profile and
 * picture events, logout dropping the cached picture, friends gathered across pages into one
 * event, and shares sent to ShareApi or ShareDialog depending on the publish permission. It also
 * covers game requests and app event logging.
 */
package com.syroren.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphRequest;
import com.syroren.common.LuaCommon;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class FacebookTest extends AppTestBase {
    private static HttpServer graph;

    /** A Graph API on this machine: the picture, and friends in pages whose third page fails. */
    @BeforeClass
    public static void startGraph() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the Graph
        // URL.
        graph = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        graph.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String body = null;
            // /me answers with the picture. A friends request without an after cursor gets page
            // one (f1, f2, cursor c2), and after=c2 gets page two (f3, cursor c3). Any other
            // request, such as after=c3, leaves body null and is answered with 500.
            if (exchange.getRequestURI().getPath().equals("/me")) {
                body = "{\"picture\":{\"data\":{\"url\":\"http://pics/u1.png\"}}}";
            } else if (!query.contains("after=")) {
                body = "{\"data\":[{\"id\":\"f1\"},{\"id\":\"f2\"}],\"paging\":{\"next\":\"n\",\"cursors\":{\"after\":\"c2\"}}}";
            } else if (query.contains("after=c2")) {
                body = "{\"data\":[{\"id\":\"f3\"}],\"paging\":{\"next\":\"n\",\"cursors\":{\"after\":\"c3\"}}}";
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no response body follows, which is the case for
            // the empty 500 answer.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        graph.start();
        // Points Graph requests at this server for the whole class; stopGraph clears the property
        // again.
        System.setProperty(GraphRequest.GRAPH_URL_PROPERTY, "http://127.0.0.1:" + graph.getAddress().getPort());
    }

    @AfterClass
    public static void stopGraph() {
        System.clearProperty(GraphRequest.GRAPH_URL_PROPERTY);
        graph.stop(0);
    }

    /** The login screen's answer for user id. */
    private static Intent loggedIn(String id) {
        // The extras the wrapper reads after an OK login: profile fields, a token built from the
        // id, and the granted permissions.
        return new Intent().putExtra("id", id).putExtra("name", "Ann B Lee").putExtra("first_name", "Ann")
                .putExtra("middle_name", "B").putExtra("last_name", "Lee").putExtra("access_token", "token-" + id)
                .putStringArrayListExtra("permissions", new ArrayList<>(Collections.singletonList("public_profile")));
    }

    private JSONObject data(int funcId, int index) throws Exception {
        // index is the position among the messages sent to funcId, oldest first; data is that
        // event's payload.
        return new JSONObject(lua(funcId).get(index)).getJSONObject("data");
    }

    @Test
    public void loginSendsTheProfileThenItsPicture() throws Exception {
        LuaCommon.registerFacebookEvent(21);
        LuaCommon.login();
        // A cancelled login sends no event and leaves the user logged out.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(0, lua(21).size());
        assertFalse(LuaCommon.getIsLogin());

        LuaCommon.login();
        Intent screen = answer(Activity.RESULT_OK, loggedIn("u1"));
        // The login screen was asked for public_profile and then user_friends.
        assertEquals(Arrays.asList("public_profile", "user_friends"), screen.getStringArrayListExtra("permissions"));
        assertTrue(LuaCommon.getIsLogin());
        // The picture comes from the server off the main thread, so the test polls until both
        // events are in.
        waitFor(() -> lua(21).size() == 2);
        assertEquals(Arrays.asList("EVENT_ON_LOGIN", "EVENT_GET_PICTURE"), luaEvents(21));
        JSONObject user = data(21, 0);
        assertEquals("u1 Ann B Lee Ann B Lee", String.join(" ", user.getString("id"), user.getString("name"),
                user.getString("first_name"), user.getString("middle_name"), user.getString("last_name")));
        assertEquals("http://pics/u1.png", data(21, 1).getString("picture_url"));

        // A callback registered after login gets the login event at once, but not the picture.
        LuaCommon.registerFacebookEvent(22);
        assertEquals(Collections.singletonList("EVENT_ON_LOGIN"), luaEvents(22));
    }

    @Test
    public void logoutForgetsTheCachedPicture() throws Exception {
        LuaCommon.registerFacebookEvent(23);
        LuaCommon.login();
        answer(Activity.RESULT_OK, loggedIn("u1"));
        waitFor(() -> lua(23).size() == 2);
        LuaCommon.logout();
        assertFalse(LuaCommon.getIsLogin());

        LuaCommon.login();
        answer(Activity.RESULT_OK, loggedIn("u2"));
        // Message 2 is u2's login, and it has no picture_url key, which shows that u1's cached
        // picture was dropped at logout.
        assertEquals("u2", data(23, 2).getString("id"));
        assertFalse(data(23, 2).has("picture_url"));
        // The fourth message is u2's own picture event, which comes in later from the server.
        waitFor(() -> lua(23).size() == 4);
    }

    @Test
    public void friendsOfEveryPageComeInOneEvent() throws Exception {
        LuaCommon.registerFacebookEvent(24);
        LuaCommon.login();
        answer(Activity.RESULT_OK, loggedIn("u1"));
        LuaCommon.fetchFriends();
        // The three messages are login, picture and friends. Their order is not fixed, so the
        // friends event is found with indexOf.
        waitFor(() -> lua(24).size() == 3);
        List<String> events = luaEvents(24);
        JSONArray friends = new JSONObject(lua(24).get(events.indexOf("EVENT_GET_FRIENDS"))).getJSONArray("data");
        // Page three answers 500, yet the friends from the first two pages still arrive together
        // in one array.
        assertEquals("[{\"id\":\"f1\"},{\"id\":\"f2\"},{\"id\":\"f3\"}]", friends.toString());
    }

    @Test
    public void sharesReachShareApiOrTheDialog() {
        LuaCommon.login();
        answer(Activity.RESULT_OK, loggedIn("u1"));
        // Sharing through the API without publish_actions first opens a permission screen that
        // asks for that permission alone. The cancel here leaves the permission off.
        LuaCommon.shareUrl("https://example.org/win", true);
        assertEquals(Collections.singletonList("publish_actions"),
                answer(Activity.RESULT_CANCELED, null).getStringArrayListExtra("permissions"));
        LuaCommon.shareUrl("https://example.org/spin", false);
        LuaCommon.shareVictory("{\"score\":100}", false);
        LuaCommon.shareVictory("not json", true);
        LuaCommon.shareVictory("{\"level\":\"7\"}", true);
        // While the permission is still missing, nothing reaches ShareApi. The link and the score
        // victory go to the dialog instead, and bad JSON shares nothing.
        assertEquals(Collections.emptyList(), log("ShareApi"));
        // Granting publish_actions here lets the level victory be posted through ShareApi. The
        // link after it goes straight to ShareApi.
        answer(Activity.RESULT_OK, loggedIn("u1").putStringArrayListExtra("permissions",
                new ArrayList<>(Arrays.asList("public_profile", "publish_actions"))));
        LuaCommon.shareUrl("https://example.org/again", true);

        assertEquals(Arrays.asList(
                "share action games.celebrate {victory=Bundle[{og:type=games.victory, level=7}]} preview victory",
                "share link https://example.org/again"), log("ShareApi"));
        assertEquals(Arrays.asList("show link https://example.org/spin",
                "show action games.celebrate {victory=Bundle[{og:type=games.victory, score=100}]} preview victory"),
                log("ShareDialog"));
    }

    @Test
    public void inviteShowsAGameRequestForNonUsers() {
        LuaCommon.inviteFriends("Join me", "Free spins");
        // The request is filtered to people who do not use the app yet.
        assertEquals(Collections.singletonList("show title Join me message Free spins filters APP_NON_USERS"),
                log("GameRequestDialog"));
    }

    @Test
    public void logEventPassesValueAndParamsAsStrings() {
        LuaCommon.logEvent("level_up", "{\"value\":2.5,\"params\":{\"level\":3}}");
        LuaCommon.logEvent("spin", "{}");
        LuaCommon.logEvent("broken", "not json");
        // The value and params are logged as given. An event without a value logs null, and JSON
        // that does not parse logs nothing.
        assertEquals(Arrays.asList("level_up 2.5 Bundle[{level=3}]", "spin null"), log("AppEventsLogger"));
    }
}
