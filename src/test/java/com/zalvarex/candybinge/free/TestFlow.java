/*
 * Runs the app's own flows under Robolectric. launchToGame starts the ad server, builds
 * SplashActivity, answers its permission prompt and runs the main looper until the splash asks for
 * UnityPlayerActivity, then builds that activity. idleUntil advances the looper clock and real
 * time together, so background work can finish while main-thread callbacks run. logged and
 * unityMessages read what the SDK and Unity messaging wrote to ShadowLog. The UMeng helpers read
 * that library's files to tell whether a session or an event reached it.
 */
package com.zalvarex.candybinge.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.zy.advert.basics.extra.ServerType;
import com.zy.advert.polymers.polymer.init.AdUrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import adserver.AdServer;

/**
 * Runs the app's own flows under Robolectric: the stand-in ad server, the main looper, the launch.
 */
public final class TestFlow {

    private TestFlow() {
    }

    /**
     * Starts the stand-in ad server (once per JVM) and points the SDK at its TEST address.
     */
    public static AdServer startServer() {
        AdServer server = AdServer.start();
        // Switching to the TEST server type makes the SDK's requests go to this server.
        AdUrlConfig.getInstance().setServerType(ServerType.TEST);
        return server;
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        // Each step advances the looper clock by 20 ms and then sleeps 20 ms of real time, so
        // background threads progress while main-thread callbacks run. The condition is checked
        // after every step: a 5000 ms limit gives up to 251 checks.
        for (long waited = 0; waited <= timeoutMs; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait reports failure instead of carrying
                // on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Whether the SDK's debug log (LogUtils, on with LogUtils.setState(true)), where each model logs
     * its events as "platform_adType_onEvent", holds the text as a whole name ("onAdLoad" does not
     * match "onAdLoadFail").
     */
    public static boolean logged(String text) {
        // Quoting makes the text literal, and the lookahead rejects a following letter. "onAdLoad"
        // is found in "gdt_banner_onAdLoad" but not in "gdt_banner_onAdLoadFail". find() allows a
        // match anywhere in the message.
        Pattern pattern = Pattern.compile(Pattern.quote(text) + "(?![A-Za-z])");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zy_")) {
            if (pattern.matcher(item.msg).find()) {
                return true;
            }
        }
        return false;
    }

    /**
     * What UnitySendMessage was told, as "object.method(message)".
     */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Only entries under the "Unity" tag count, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Launches SplashActivity, answers its permission prompt as a user who grants it, and runs the
     * main looper until the splash hands over; then starts the game activity that was asked for.
     */
    public static UnityPlayerActivity launchToGame() {
        // The server runs before the splash is built, because the splash's config fetch needs it.
        startServer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        answerPermissions(splash.get(), true);
        ShadowActivity shadow = shadowOf(splash.get());
        // A one-element array, so the lambda below can record the intent it finds.
        Intent[] game = new Intent[1];
        // The permission prompt is a started activity too: skip to the game's intent.
        if (!idleUntil(() -> {
            // Every started intent is drained on each check, including the permission prompt. The
            // last one aimed at UnityPlayerActivity is kept.
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && UnityPlayerActivity.class.getName()
                        .equals(next.getComponent().getClassName())) {
                    game[0] = next;
                }
            }
            return game[0] != null;
        }, 15000)) {
            throw new AssertionError("the splash page never handed over to the game");
        }
        // Robolectric records started activities without launching them, so the game activity is
        // built here from the splash's own intent.
        return Robolectric.buildActivity(UnityPlayerActivity.class, game[0]).setup().get();
    }

    /**
     * Waits a moment, as a user reading the prompt would, then answers the last permission request.
     */
    public static void answerPermissions(SplashActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No request was made, for example when nothing was missing, so there is nothing to
        // answer.
        if (request == null) {
            return;
        }
        // Idles for about one second with a condition that never holds, so the splash's work keeps
        // going while the prompt is open.
        idleUntil(() -> false, 1000);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The permissions are granted on the application before the result is delivered. Code that
        // checks self-permission while handling the result then sees them as granted.
        if (grant) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * The event ids UMeng has stored (its ua.db, written when a session starts or ends).
     */
    public static List<String> storedUmEvents(Context context) {
        List<String> ids = new ArrayList<>();
        File db = context.getDatabasePath("ua.db");
        // With no database file yet, the result is an empty list.
        if (!db.exists()) {
            return ids;
        }
        try (SQLiteDatabase read = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = read.rawQuery("select __e from __et", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // not created yet
        }
        return ids;
    }

    /**
     * True once UMeng has started a session (its own record of onResume).
     */
    public static boolean umSessionStarted(Context context) {
        // UMeng's session has started once its config preferences hold session_start_time.
        return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE)
                .contains("session_start_time");
    }
}
