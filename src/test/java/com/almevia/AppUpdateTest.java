/*
 * Robolectric tests that drive AppUpdate.callUpdate on a real MainActivity and check the dialogs
 * it opens, the apk written to the files directory, the installer intent and the answers handed to
 * the callback. Each test builds a fresh activity and AppUpdate. Downloads come from a local HTTP
 * server started by TestSupport.serve. Dialogs are found by waiting for the latest alert dialog to
 * change, because they may appear after the call returns.
 */
package com.almevia;

import static com.almevia.platform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.almevia.platform.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Job 12: the update dialog, the download and the hand-over to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Collects each answer the update gives its callback, in order, so the whole sequence can be
     * compared as one string.
     */
    private final List<String> mAnswers = new ArrayList<>();
    private MainActivity mGame;
    private AppUpdate mUpdate;
    /**
     * The file the download is expected to land in; tests check its length after a download and
     * that it is missing after a failure or a non-apk update.
     */
    private File mApk;

    @Before
    public void setUp() {
        mGame = Robolectric.buildActivity(MainActivity.class).setup().get();
        mUpdate = new AppUpdate(mGame);
        mApk = new File(mGame.getFilesDir(), "game.apk");
    }

    /**
     * Waits until the newest alert dialog is not the one passed in and returns it, so pass the
     * dialog already handled, or null for the first, to get the next one opened.
     */
    private static AlertDialog nextDialog(AlertDialog previous) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted before the test looks at the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void anApkUpdateAsksWithSizeAndNetworkThenCancelsOrDownloadsAndInstalls() throws Exception {
        // Serves 3000 bytes with status 200, so the ask dialog shows 3000 / 1024 = 2.93 KB.
        String url = TestSupport.serve(200, new byte[3000]);
        mUpdate.callUpdate(url, "apk", "new version", 0, mAnswers::add);
        AlertDialog ask = nextDialog(null);
        assertEquals("apk size:2.93KB，now in 2G/3G state，go update？", message(ask));
        // On this dialog the positive button is the cancel choice: it adds one "cancel" answer and
        // starts no download.
        click(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals("[cancel]", mAnswers.toString());

        mUpdate.callUpdate(url, "apk", "new version", 0, mAnswers::add);
        // The negative button starts the download; the install intent is checked only once it has
        // been started.
        click(nextDialog(ask), AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> shadowOf(mGame).peekNextStartedActivity() != null);
        Intent install = shadowOf(mGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(mApk), install.getData());
        assertEquals(3000, mApk.length());
        // After handing over to the installer, the progress dialog is closed and the game activity
        // is finishing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(mGame.isFinishing());
    }

    @Test
    public void aDownloadThatFailsShowsTheErrorAndInstallsNothing() throws Exception {
        int port;
        // Binding a socket and closing it at once leaves a port nothing listens on, so the
        // download's connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        mUpdate.callUpdate("http://127.0.0.1:" + port + "/game.apk", "apk", "new version", 0, mAnswers::add);
        AlertDialog ask = nextDialog(null);
        // When the size can't be read, the dialog shows -1B.
        assertTrue(message(ask), message(ask).startsWith("apk size:-1B"));
        click(ask, AlertDialog.BUTTON_NEGATIVE);

        // A failed download opens a further alert titled Error, writes no file and leaves the game
        // running.
        AlertDialog error = nextDialog(ask);
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertNull(shadowOf(mGame).getNextStartedActivity());
        assertFalse(mApk.exists());
        assertFalse(mGame.isFinishing());
    }

    @Test
    public void anyOtherTypeDeletesAnEarlierDownloadAndOpensThePage() throws Exception {
        // An apk left from an earlier download must be removed by an update of any other type.
        assertTrue(mApk.createNewFile());
        mUpdate.callUpdate("http://update.test/p21", "web", "new version", 0, mAnswers::add);
        // The file is already gone when callUpdate returns, before the dialog is even looked at.
        assertFalse(mApk.exists());

        AlertDialog alert = nextDialog(null);
        assertEquals("New version", shadowOf(alert).getTitle().toString());
        assertEquals("A new version is out. Open its page to update?", message(alert));
        // The positive button opens the update URL in a view intent and finishes the game
        // activity.
        click(alert, AlertDialog.BUTTON_POSITIVE);
        Intent open = shadowOf(mGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://update.test/p21", open.getDataString());
        assertTrue(mGame.isFinishing());
    }
}
