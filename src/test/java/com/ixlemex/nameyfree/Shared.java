package com.ixlemex.nameyfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlemex.nameyfree.Utils.PrefsUtil;
import com.ixlemex.nameyfree.WebServices.WebServiceUrl;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the backend replacement, accounts, and driving the app's screens. */
public final class Shared {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private Shared() {
    }

    /** Starts the backend replacement (once per test JVM) on the port the app's setting names. */
    public static void startServer() {
        server.BackendServer.start(Integer.parseInt(WebServiceUrl.baseUrl.replaceAll(".*:(\\d+).*", "$1")));
    }

    /** Runs the main looper until the condition holds, as the app's requests answer on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts form pairs (key, value, key, value, ...) to the backend as the app does; gives its JSON. */
    public static JSONObject post(String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2)
                body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(WebServiceUrl.baseUrl).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            return new JSONObject(b.toString("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** A new account on the backend, with a fresh e-mail address; gives that address. */
    public static String newAccount(String firstName, String password, String referralCode) {
        String email = firstName.toLowerCase() + COUNT.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        post("action", "signup", "firstName", firstName, "lastName", "Test", "email", email, "otp", "",
                "contactNumber", "7700900" + (100 + COUNT.get()), "country_code", "+44", "meaning", "",
                "referralCode", referralCode, "pass", password, "confirmPass", password,
                "platform", "android", "appVersion", "free");
        return email;
    }

    /** Signs in on the backend and stores what LoginFragment stores, as after a login on this device. */
    public static JSONObject signIn(String email, String password) {
        JSONObject user = post("action", "login", "email", email, "password", password, "deviceId", "test-device", "accountType", "free");
        PrefsUtil prefs = PrefsUtil.with(RuntimeEnvironment.getApplication());
        prefs.write("isLogin", "true");
        prefs.write("userType", user.optString("account_type"));
        prefs.write("userprofileImage", user.optString("profilepic"));
        prefs.write("userId", user.optString("userId"));
        prefs.write("userEmail", user.optString("email"));
        prefs.write("uFname", user.optString("firstName"));
        prefs.write("uLname", user.optString("lastName"));
        prefs.write("uGender", user.optString("gender"));
        prefs.write("userRefferal", user.optString("referralCode"));
        prefs.write("uCountryCode", user.optString("country_code"));
        prefs.write("uContactNumber", user.optString("contactNumber"));
        return user;
    }

    /** A new signed-in account; gives the login reply. */
    public static JSONObject signedInAccount(String firstName) {
        return signIn(newAccount(firstName, "secret123", ""), "secret123");
    }

    /** The activity a link opens, as the system resolves it through the package manager, run up. */
    public static MainActivity openLink(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(MainActivity.class.getName(), target == null ? null : target.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, view.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
    }

    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the drawer's menu row at that position, as a user does. */
    public static void tapMenu(MainActivity activity, int position) {
        ListView list = find(activity.findViewById(R.id.drawer), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The first view of that class in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The text of the snackbar the activity shows now, or null. */
    public static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Whether the view is shown and laid out with a height, and so is each view that holds it. */
    public static boolean hasHeight(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.getHeight() == 0) return false;
        return view.isShown();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }
}
