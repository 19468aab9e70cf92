// Stand-in for the nil SDK's helpers (com.nil.sdk.ui.BaseUtils): starting screens, toasts, logging
// and running app.dratelor.BackgroundTask off the main thread.
package com.nil.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.nil.crash.utils.CrashApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dratelor.BackgroundTask;

public class BaseUtils {
    private static final String TAG = "BaseUtils";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void startActivity(Intent intent) {
        startActivity(CrashApp.getApp(), intent);
    }

    /**
     * Starts from the given context; a context that is not an activity needs a new task.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
        }
    }

    public static void openActivity(Class<?> cls) {
        startActivity(new Intent(CrashApp.getApp(), cls));
    }

    /**
     * Starts the named activity after the delay, then finishes the caller.
     */
    public static void startActivityByName(final Activity activity, final String className, long delayMs) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(activity, new Intent().setClassName(activity, className));
                activity.finish();
            }
        }, delayMs);
    }

    public static void showToast(Context context, Object msg) {
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Activity activity, String msg) {
        showToast(activity, msg);
    }

    public static void toast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void 鸩疱颂(Context context, Object msg) {
        showToast(context, msg);
    }

    /**
     * Runs doInBackground() on a worker thread, then onPostExecute() on the main thread.
     */
    public static void runInBackground(final BackgroundTask task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute();
                    }
                });
            }
        });
    }

    public static void runTask(BackgroundTask task) {
        runInBackground(task);
    }

    public static void executeTask(BackgroundTask task) {
        runInBackground(task);
    }

    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRestricted(Context context) {
        return false;
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
