/*
 * Robolectric tests of the game's helpers against a freshly built MainActivity: analytics events,
 * push token and notifications, attribution start, form posts, the two LocalStorage classes,
 * manifest meta-data lookups and LineGridView measuring. Many checks read ShadowLog output, so
 * they depend on the exact log text the helpers write. Building the activity in setUp runs its
 * onCreate, which starts the data helper and FCM, so their start-up logs and stored token already
 * exist when a test begins.
 */
package com.almevia;

import static com.almevia.platform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.almevia.notification.FcmManager;
import com.almevia.notification.MyFirebaseMessagingService;
import com.almevia.platform.LineGridView;
import com.almevia.platform.StartActivity;
import com.almevia.platform.TestSupport;
import com.google.firebase.messaging.RemoteMessage;
import com.jdgames.p21.googleplay.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Jobs 13-16: analytics, push, app-start attribution and the shared helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private MainActivity mGame;

    @Before
    public void setUp() {
        mGame = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        // Returns just the messages for one tag, in the order logged, so they compare directly
        // with a list.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void analyticsStartWithTheAppIdFromPlatPropertiesAndReportEachEvent() {
        JediDataHelper data = JediDataHelper.getsInstance();
        data.PlatformLoginSuccess("u1");
        data.createRole("u1", "s1", "r1", 1);
        data.setPushId("push-1");
        data.setDeviceADID("ad-1");
        // The init line comes first because it is logged while the activity is being created,
        // before any event in the test.
        assertEquals(List.of("init appId=GP-p21 platform=googleplay debug=true", "login userId=u1",
                "createRole userId=u1 serverId=s1 roleId=r1 level=1", "pushId pushId=push-1", "deviceADID adId=ad-1"),
                logs("JediData"));
    }

    @Test
    public void enterGameLogsEnteringOnTheFirstCallOrAChangeAndALevelUpdateOnlyWhenTheLevelRose() {
        JediDataHelper data = JediDataHelper.getsInstance();
        // Trace: level 5 logs entering, the repeated 5 logs nothing, 6 logs a level update, and 4
        // logs nothing because the level fell.
        int[] levels = {5, 5, 6, 4};
        for (int level : levels) {
            data.enterGame("u1", "s9", "r9", level, "hero", "0");
        }
        // A different server id with the same role logs entering again, even though the level is
        // still 4.
        data.enterGame("u1", "s8", "r9", 4, "hero", "0");
        List<String> events = new ArrayList<>();
        for (String message : logs("JediData")) {
            // Skips the init line, which has no level to extract.
            if (!message.startsWith("init")) {
                // Reduces each line to its event name and level, so "enterGame userId=u1
                // serverId=s9 roleId=r9 level=5 ..." becomes "enterGame 5".
                events.add(message.replaceAll(" .* level=(\\d+).*", " $1"));
            }
        }
        assertEquals(List.of("enterGame 5", "updateLevel 6", "enterGame 4"), events);
    }

    @Test
    public void pushTokenIsStoredAndReturnedAMessageNotifiesAndANewTokenReplacesIt() {
        FcmManager fcm = FcmManager.getInstance();
        String token = fcm.getNotificationDeviceId();
        assertFalse(token.isEmpty());
        // The token returned is the same one saved in the default shared preferences under
        // FcmDeviceId.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(mGame).getString("FcmDeviceId", null));

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data's title and body become the notification's title and text, posted on channel_1
        // with the small icon.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("title", "Gift", "body", "Come back")));
        NotificationManager manager = (NotificationManager) mGame.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Gift", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Come back", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("channel_1", notification.getChannelId());
        assertEquals(R.drawable.icon_small, notification.getSmallIcon().getResId());

        service.onNewToken("new-token");
        // A new token replaces the stored one, so the next read returns it.
        assertEquals("new-token", fcm.getNotificationDeviceId());
    }

    @Test
    public void appStartBeginsAttributionWithTheDevKeyAndFillsTheEventMap() {
        // Attribution is started once, while the activity is created; the log shows the package
        // name and the dev key as given.
        assertEquals(List.of("start package=com.jdgames.p21.googleplay devKey=YOUR_AF_DEV_KEY"), logs("AppsFlyerLib"));
        // After the map is filled, an event name maps to its constant.
        assertEquals(AfTrackEventConfig.af_login, AfTrackEventConfig.getAFEventStr("af_login"));
    }

    @Test
    public void formPostHandsOnTheReplyOrShowsItsMessageOrTheHttpStatus() throws Exception {
        List<Object> replies = new ArrayList<>();
        IRequestCallback callback = new IRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                replies.add(data);
            }

            @Override
            public void onError(String reason) {
                replies.add(reason);
            }
        };
        Map<String, String> form = Map.of("role", "r1");
        // A reply with code 2 hands the callback a JSONObject whose data field is "ok".
        HttpRequest.doPost(mGame, TestSupport.serve(200, "{\"code\":2,\"data\":\"ok\"}".getBytes()), form, callback);
        waitFor(() -> replies.size() == 1);
        assertEquals("ok", ((JSONObject) replies.get(0)).getString("data"));

        // A reply with code 0 only shows its msg as a toast; nothing reaches the callback, so the
        // list still holds one reply.
        HttpRequest.doPost(mGame, TestSupport.serve(200, "{\"code\":0,\"msg\":\"bad sign\"}".getBytes()), form, callback);
        waitFor(() -> "bad sign".equals(ShadowToast.getTextOfLatestToast()));
        // A 500 reply both shows the status as a toast and passes the same text to onError.
        HttpRequest.doPost(mGame, TestSupport.serve(500, new byte[0]), form, callback);
        waitFor(() -> "error http status code:500".equals(ShadowToast.getTextOfLatestToast()) && replies.size() == 2);
        assertEquals("error http status code:500", replies.get(1));
    }

    @Test
    public void bothLocalStoragesKeepValuesPerActivity() {
        // A second activity shows that values are kept per activity, not per app.
        Activity other = Robolectric.buildActivity(StartActivity.class).setup().get();
        LocalStorage.setString(mGame, "name", "v1");
        LocalStorage.setBoolean(mGame, "flag", true);
        assertEquals("v1", LocalStorage.getString(mGame, "name"));
        assertTrue(LocalStorage.getBoolean(mGame, "flag"));
        // Values written for the game activity are not seen by the other one: a missing string is
        // null and a missing boolean false.
        assertNull(LocalStorage.getString(other, "name"));
        assertFalse(LocalStorage.getBoolean(other, "flag"));

        com.almevia.platform.LocalStorage.setString(other, "name", "v2");
        com.almevia.platform.LocalStorage.setBoolean(other, "shown", false);
        assertEquals("v2", com.almevia.platform.LocalStorage.getString(other, "name"));
        // getBooleanOrTrue returns a stored false, and true for a key never written for that
        // activity.
        assertFalse(com.almevia.platform.LocalStorage.getBooleanOrTrue(other, "shown"));
        assertTrue(com.almevia.platform.LocalStorage.getBooleanOrTrue(mGame, "shown"));
        // getBoolean on the same unwritten key gives false, so the two getters differ only in
        // their default.
        assertFalse(com.almevia.platform.LocalStorage.getBoolean(mGame, "shown"));
    }

    @Test
    public void platformMetaDataIsReadFromTheManifestWithItsFallbacks() throws Exception {
        // The channel comes from the manifest meta-data, and a missing TD_APP_ID key reads as
        // "default".
        assertEquals("googleplay", com.almevia.platform.PlatformHelper.getChannel(mGame));
        assertEquals("default", com.almevia.platform.PlatformHelper.getMetaData(mGame, "TD_APP_ID"));
        // Editing the package manager's stored ApplicationInfo changes what the helper reads on
        // its next call.
        ApplicationInfo info = shadowOf(mGame.getPackageManager()).getInternalMutablePackageInfo(mGame.getPackageName())
                .applicationInfo;
        info.metaData.remove("JEDI_PLATFORM");
        // With JEDI_PLATFORM removed the platform falls back to "luobo", and it does the same when
        // there is no meta-data bundle at all.
        assertEquals("luobo", com.almevia.platform.PlatformHelper.getPlatform(mGame));
        info.metaData = null;
        assertEquals("luobo", com.almevia.platform.PlatformHelper.getPlatform(mGame));
        assertEquals("default", com.almevia.platform.PlatformHelper.getChannel(mGame));
        assertEquals("default", com.almevia.platform.PlatformHelper.getMetaData(mGame, "TD_APP_ID"));
    }

    @Test
    public void lineGridViewMeasuresAllItsRowsWhateverHeightItIsOffered() {
        ArrayAdapter<String> cells = new ArrayAdapter<>(mGame, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c", "d", "e"});
        GridView plain = new GridView(mGame);
        LineGridView grid = new LineGridView(mGame);
        for (GridView view : new GridView[] {plain, grid}) {
            view.setNumColumns(2);
            view.setAdapter(cells);
        }
        // A plain GridView offered an unspecified height measures just one row, which gives the
        // unit for the comparison.
        plain.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // LineGridView is offered only 1 px at most, yet must still measure all rows: 5 cells in 2
        // columns make 3 rows, so three times the plain height.
        grid.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1, MeasureSpec.AT_MOST));
        assertTrue(grid.getMeasuredHeight() > 1);
        assertEquals(plain.getMeasuredHeight() * 3, grid.getMeasuredHeight());
    }
}
