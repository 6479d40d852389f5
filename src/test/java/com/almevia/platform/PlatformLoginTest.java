/*
 * Robolectric tests of the platform's login screen opened from StartActivity: login against a
 * server, error handling, the saved-account drop-down, the remember box with auto-login, browser
 * links, logout and the MD5 helper. setUp clears the platform's static state, points the login URL
 * at a server created once per class and builds StartActivity. Each test opens the screen through
 * JediPlatform.doLogin with a callback that records every result as text. Saved accounts are
 * checked through LocalUser's static fields after readLocalUser.
 */
package com.almevia.platform;

import static com.almevia.platform.TestSupport.login;
import static com.almevia.platform.TestSupport.view;
import static com.almevia.platform.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.almevia.standin.LoginServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-6: the platform's start, login screen, saved accounts, remember box, links and logout. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    private static LoginServer sServer;

    /**
     * Each platform callback as "status uid token", in arrival order.
     */
    private final List<String> mCalls = new ArrayList<>();
    private StartActivity mStart;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPlatform();
        if (sServer == null) {
            sServer = new LoginServer();
        }
        PlatformConst.URL_LOGIN = sServer.getUrl();
        mStart = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** The login screen, opened for a caller that records each callback as "status uid token". */
    private ActivityLogin openLogin() {
        JediPlatform.getInstance().doLogin((status, userId, token) -> mCalls.add(status + " " + userId + " " + token));
        return TestSupport.openLogin(mStart);
    }

    private static String text(ActivityLogin login, String name) {
        return ((TextView) view(login, name)).getText().toString();
    }

    @Test
    public void loginSavesTheAccountHandsUidAndTokenToTheCallerAndCloses() throws Exception {
        ActivityLogin login = openLogin();
        // The helper fills the account and password fields and submits the form.
        login(login, "alice", "secret");

        waitFor(() -> mCalls.size() == 1 && login.isFinishing());
        // Status 0, a numeric uid and a 36-character UUID-form token.
        assertTrue(mCalls.get(0), mCalls.get(0).matches("0 \\d+ [0-9a-f-]{36}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        LocalUser.readLocalUser(mStart);
        // The account is saved as one JSON entry holding the account and the password as typed.
        assertEquals("[{\"account\":\"alice\",\"pwd\":\"secret\"}]", LocalUser.sLocalUsers.toString());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndTheScreenStays() throws Exception {
        // After a successful login as bob with one password, a login with another ends in the
        // server's message as a toast, no callback, and the screen left open.
        login(openLogin(), "bob", "right");
        waitFor(() -> mCalls.size() == 1);

        ActivityLogin login = openLogin();
        login(login, "bob", "wrong");
        waitFor(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, mCalls.size());
    }

    @Test
    public void aServerErrorAfterAnAutoLoginShowsTheStatusClosesTheLoadingAndTheScreenStays() throws Exception {
        // A saved account makes opening the screen start a login by itself, so the 500 reply
        // arrives with no input from the test.
        LocalUser.writeLocalUser(mStart, "kim", "k1");
        PlatformConst.URL_LOGIN = TestSupport.serve(500, new byte[0]);
        ActivityLogin login = openLogin();

        waitFor(() -> "Error http code:500".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertTrue(mCalls.isEmpty());
    }

    @Test
    public void theDropDownListsSavedAccountsPickingOneFillsBothFieldsAndDeleteRemovesIt() {
        LocalUser.writeLocalUser(mStart, "gina", "g1");
        LocalUser.writeLocalUser(mStart, "hank", "h1");
        // Turned off so that opening the screen does not log in with the last account and close at
        // once.
        LocalUser.writeAutoLogin(mStart, false);
        ActivityLogin login = openLogin();

        view(login, "btnListAccount").performClick();
        // The drop-down is a popup window whose content is a ListView with one row per saved
        // account.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the order the accounts were saved, so row 1 is hank; picking it fills both
        // fields.
        row(login, list, 1, "jd_text_account").performClick();
        assertEquals("hank", text(login, "jd_editTextAccount"));
        assertEquals("h1", text(login, "jd_editTextPwd"));

        // The close button on row 0 removes gina from the list and from storage.
        row(login, list, 0, "jd_close_row").performClick();
        assertEquals(1, list.getAdapter().getCount());
        LocalUser.readLocalUser(mStart);
        assertEquals("[{\"account\":\"hank\",\"pwd\":\"h1\"}]", LocalUser.sLocalUsers.toString());
    }

    private static View row(ActivityLogin login, ListView list, int position, String name) {
        // Builds the row through the adapter and finds the child whose id is looked up by resource
        // name.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(ResourcesManager.getViewId(login, name));
    }

    @Test
    public void theRememberBoxIsKeptAndWhenOnFillsThePasswordAndTheNextLaunchLogsInByItself() throws Exception {
        ActivityLogin login = openLogin();
        ((CheckBox) view(login, "jd_checkbox_auto_login")).setChecked(false);
        login(login, "erin", "e1");
        waitFor(() -> mCalls.size() == 1);

        ActivityLogin second = openLogin();
        assertFalse(((CheckBox) view(second, "jd_checkbox_auto_login")).isChecked());
        assertEquals("", text(second, "jd_editTextPwd"));
        ((CheckBox) view(second, "jd_checkbox_auto_login")).setChecked(true);
        login(second, "erin", "e1");
        waitFor(() -> mCalls.size() == 2);

        // Clearing the platform state and building StartActivity again acts as a fresh launch;
        // with the box on, the password is filled and the screen logs in and closes by itself,
        // giving the third callback.
        TestSupport.resetPlatform();
        mStart = Robolectric.buildActivity(StartActivity.class).setup().get();
        ActivityLogin next = openLogin();
        assertEquals("e1", text(next, "jd_editTextPwd"));
        waitFor(() -> mCalls.size() == 3 && next.isFinishing());
    }

    @Test
    public void forgotPasswordAndRegisterOpenTheBrowserWithLanguageAppIdAndAppKey() {
        ActivityLogin login = openLogin();
        // Each pair holds a text view's id name and the path its link URL must contain.
        String[][] links = {{"textViewForgetPwd", "#/reset?"}, {"textViewRealVerify", "#/register?"}};
        for (String[] link : links) {
            TextView textView = (TextView) view(login, link[0]);
            ((Spanned) textView.getText()).getSpans(0, textView.length(), ClickableSpan.class)[0].onClick(textView);
            Intent intent = shadowOf(login).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The query holds the language, app id and app key in that order.
            assertTrue(intent.getDataString(), intent.getDataString().contains(link[1] + "language=en&appid=1&app_key=YOUR_APP_KEY&"));
        }
    }

    @Test
    public void logoutClearsTheUserAndShowsTheLoginScreenAgain() throws Exception {
        login(openLogin(), "frank", "f1");
        waitFor(() -> mCalls.size() == 1);
        String[] call = mCalls.get(0).split(" ");
        assertEquals(call[1], JediPlatform.getInstance().getPlatformUid());
        // app_id, app_key, uid and token are appended as a query to the URL as given, and its %20
        // is kept unchanged.
        PlatformHelper.referToUrl(mStart, "http://news.test/a%20page");
        assertEquals("http://news.test/a%20page?app_id=1&app_key=YOUR_APP_KEY&uid=" + call[1] + "&token=" + call[2],
                shadowOf(mStart).getNextStartedActivity().getDataString());

        // The logout button clears the uid to an empty string, and the login screen can then be
        // opened again.
        view(mStart, "btnLogout").performClick();
        assertEquals("", JediPlatform.getInstance().getPlatformUid());
        TestSupport.openLogin(mStart);
    }

    @Test
    public void savedAccountsAreUpdatedInPlaceAndTheLastLoginIsReadBack() {
        LocalUser.writeLocalUser(mStart, "ivy", "old");
        LocalUser.writeLocalUser(mStart, "jack", "j1");
        LocalUser.writeLocalUser(mStart, "ivy", "new");

        TestSupport.resetPlatform();
        // readLocalUser returns true when accounts are saved; writing ivy again updates that
        // entry, so two accounts remain and the last login is ivy with "new".
        assertTrue(LocalUser.readLocalUser(mStart));
        assertEquals(2, LocalUser.sLocalUsers.length());
        assertEquals("ivy", LocalUser.sLastLoginAccount);
        assertEquals("new", LocalUser.sLastLoginPwd);
    }

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        // The hex is lower case and keeps the leading zero of the first byte.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MyMD5Util.encode("a"));
    }
}
