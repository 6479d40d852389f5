package com.almevia.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a fresh process's platform state, waiting for worker threads, servers, screens. */
public final class TestSupport {

    /** What a new process starts with: the platform and its saved user not yet read. */
    public static void resetPlatform() {
        JediPlatform.isInited = false;
        JediPlatform.isFirstLogin = true;
        JediPlatform.isLogined = false;
        LocalUser.sLastLoginAccount = null;
        LocalUser.sLastLoginPwd = null;
    }

    /** Runs the main looper, which worker threads post their results to, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** A server on 127.0.0.1 that answers every request with this status and body; gives its URL. */
    public static String serve(int status, byte[] body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The login screen that the last started intent of this activity opens. */
    public static ActivityLogin openLogin(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
    }

    /** Types the account and password into the login screen and presses Login. */
    public static void login(ActivityLogin login, String account, String pwd) {
        ((EditText) view(login, "jd_editTextAccount")).setText(account);
        ((EditText) view(login, "jd_editTextPwd")).setText(pwd);
        view(login, "btnLogin").performClick();
    }

    public static View view(Activity activity, String name) {
        return ResourcesManager.getView(activity, name);
    }

    /** Writes the window to target/screens/NAME.png and prints the controls it shows. */
    public static void capture(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + file);
        printControls(decor);
    }

    private static void printControls(View view) {
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printControls(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
