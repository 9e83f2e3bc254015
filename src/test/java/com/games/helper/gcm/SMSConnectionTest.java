/*
 * Points the static Config server URLs at a local HttpServer and checks what SMSConnection parses
 * from its responses. Before each test the server is started; it records each request's query by
 * path and answers with whatever the test put in served. AsyncTasks are also made to run inline,
 * so background requests finish within the call. After each test the server stops and the URLs are
 * reset to empty strings, since these static fields persist across tests.
 */
package com.games.helper.gcm;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.games.Engine;
import com.games.activity.GameActivity;
import com.games.config.Config;
import com.games.utils.preference.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The game server played by an HTTP server on 127.0.0.1 that serves what each test puts in. */
@RunWith(RobolectricTestRunner.class)
public class SMSConnectionTest {
    /**
     * Response bodies keyed by request path; a path with no entry gets an empty body.
     */
    private final Map<String, String> served = new HashMap<>();
    /**
     * The last query string seen for each path, overwritten by every new request to it.
     */
    private final Map<String, String> queries = new HashMap<>();
    private HttpServer server;
    private GameActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URLs are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.put(path, exchange.getRequestURI().getQuery());
            byte[] body = served.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body follows, while 0 would mean a chunked
            // body of unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Each base URL ends in '?', so the client's parameters follow it directly, as the
        // "&gameId=1&lang=en" queries below show.
        Config.SERVER_DOMAIN_PROMOTE = host + "/promote?";
        Config.SERVER_DOMAIN_SHORTCUT = host + "/shortcut?";
        Config.SERVER_DOMAIN_ADMOB = host + "/admob?";
        // Running AsyncTask work with Runnable::run executes it on the calling thread, so results
        // are ready when each SMSConnection call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Engine.launch();
    }

    @After
    public void stopServer() {
        server.stop(0);
        Config.SERVER_DOMAIN_PROMOTE = Config.SERVER_DOMAIN_SHORTCUT = Config.SERVER_DOMAIN_ADMOB = "";
    }

    /**
     * Builds an admob JSON response in which only ismustupdate and version vary, with every other
     * field fixed.
     */
    private static String admob(int mustUpdate, String version) {
        return "{\"timefirstad\":\"0\",\"isBgAd\":0,\"ishowggplay\":0,\"isAutoclick\":0,\"isAdmob\":1,"
                + "\"isSetupSystem\":0,\"linkupdate\":\"http://example.com/update\",\"version\":\"" + version
                + "\",\"linksystemFb\":\"\",\"idshow\":1,\"isdeviceadmin\":0,\"timebgad\":\"0\","
                + "\"linksystemPlay\":\"\",\"ismustupdate\":" + mustUpdate + "}";
    }

    @Test
    public void promotedGameComesFromTheServer() {
        served.put("/promote", "{\"marketid\":\"com.example.next\",\"isDeveloper\":\"1\",\"developerlink\":\"http://example.com/dev\"}");
        GameBean game = SMSConnection.getInstance().getNewGamePromote(activity, "en");
        assertEquals("com.example.next", game.getPackageName());
        assertEquals("1", game.getisDeveloper());
        assertEquals("http://example.com/dev", game.getDeveloperLink());
        // The query starts with '&' because it is appended right after the '?' of the base URL;
        // gameId is expected to be 1.
        assertEquals("&gameId=1&lang=en", queries.get("/promote"));
    }

    @Test
    public void requiredUpdateShowsTheDialogAndBadJsonNothing() {
        served.put("/promote", "not json");
        // A body that is not JSON is expected to make getNewGamePromote return null. Truncated
        // admob JSON is expected to show no dialog.
        assertNull(SMSConnection.getInstance().getNewGamePromote(activity, "en"));
        served.put("/admob", "{\"version\":");
        SMSConnection.getInstance().doCheckAdmode(activity);
        Engine.received();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With ismustupdate 2 and a version, doCheckAdmode is expected to show an alert whose
        // negative button reads Exit.
        served.put("/admob", admob(2, "2.0"));
        SMSConnection.getInstance().doCheckAdmode(activity);
        Engine.received();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void shortcutGameComesFromTheServer() {
        served.put("/shortcut", "{\"marketid\":\"com.example.short\",\"linkimage\":\"http://example.com/i.png\","
                + "\"name\":\"Short\",\"id\":\"77\"}");
        GameBean game = SMSConnection.getInstance().getNewShortCutGame(activity, "vi");
        assertEquals("com.example.short", game.getPackageName());
        assertEquals("http://example.com/i.png", game.getUrlImage());
        assertEquals("Short", game.getGameName());
        assertEquals("77", game.getGameId());
        assertEquals("&gameId=1&lang=vi", queries.get("/shortcut"));
    }

    @Test
    public void mustUpdateAsksOnlyForAnotherVersionAndUpdateOpensTheLink() {
        PreferenceUtil prefs = PreferenceUtil.getInstance(activity);
        // Must-update 2 with a link but no stored version is expected to show no dialog. After
        // setVersion("2.0") the same call is expected to show one.
        prefs.setMustUpdate(2);
        prefs.setLinkUpdate("http://example.com/update");
        SMSConnection.getInstance().checkMustUpdate(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        prefs.setVersion("2.0");
        SMSConnection.getInstance().checkMustUpdate(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the positive button is expected to open the stored update link once
        // Engine.received has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Engine.received();
        assertEquals("http://example.com/update", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void bitmapComesFromTheServerAndNotFromAClosedPort() throws Exception {
        // getBitmapFromURL is only expected to return a bitmap for this short body; Robolectric's
        // default decoding accepts it.
        served.put("/icon.png", "\u0089PNG");
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        assertNotNull(SMSConnection.getBitmapFromURL(url));
        // Once the server stops, connecting to the same port fails, and getBitmapFromURL is
        // expected to return null rather than throw.
        server.stop(0);
        assertNull(SMSConnection.getBitmapFromURL(url));
    }
}
