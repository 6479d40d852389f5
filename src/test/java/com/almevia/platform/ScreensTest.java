/*
 * Starts each of the two launcher activities under Robolectric with native graphics, saves its
 * window as a PNG through TestSupport.capture and checks the static platform state that the start
 * leaves behind. Before each test, setUp clears the static fields that TestSupport.resetPlatform
 * resets and points the login URL at an in-process LoginServer, so each test starts from the same
 * platform state.
 */
package com.almevia.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.almevia.GooglePlayHelper;
import com.almevia.MainActivity;
import com.almevia.notification.FcmManager;
import com.almevia.standin.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The two programs' starts (the README's start commands): each screen as a PNG, its controls printed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPlatform();
        PlatformConst.URL_LOGIN = new LoginServer().getUrl();
    }

    @Test
    public void platformStartShowsItsButtonsAndReadsSavedAccounts() throws Exception {
        // The saved accounts go into the preferences named after StartActivity before the activity
        // is built, so that its start can read them; the assertions below expect the account
        // "saved" to be found.
        RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.class.getName(), 0).edit()
                .putString("userAccountsInfo", "[{\"account\":\"saved\",\"pwd\":\"pw\"}]")
                .putBoolean("autoLogin", false).commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.capture(start, "start");

        assertSame(start, JediPlatform.sActivity);
        assertTrue(JediPlatform.getInstance().mHaveAccount);
        assertEquals("saved", LocalUser.sLastLoginAccount);
        // Each named button must show non-empty text, and the name is the assertion message, so a
        // failure says which button.
        for (String name : new String[] {"btnStart", "btnLogout", "btnPay", "btnEnterGame", "btnPaySuccess", "btnAddLink"}) {
            assertTrue(name, ((Button) TestSupport.view(start, name)).getText().length() > 0);
        }

        // Clicking Start must start ActivityLogin; openLogin asserts that and builds the screen
        // from the started intent.
        TestSupport.view(start, "btnStart").performClick();
        TestSupport.capture(TestSupport.openLogin(start), "login");
    }

    @Test
    public void gameStartCreatesTheHelpers() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.capture(game, "game");

        assertNotNull(GooglePlayHelper.getInstance());
        assertSame(game, JediPlatform.sActivity);
        assertNotNull(FcmManager.getInstance());
    }
}
