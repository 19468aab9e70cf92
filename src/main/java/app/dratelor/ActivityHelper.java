/*
 * Reports the app's return to the foreground by counting started activities in the lifecycle
 * callbacks. with builds the helper and registers it with the Application, so counting begins only
 * from that call. onActivityStopped records a trip to the background when the count drops to zero
 * outside a configuration change. onActivityStarted then calls the callback when the count rises
 * back to one.
 */
package app.dratelor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes back to the foreground: the first activity started after all of the
 * app's activities had stopped. The first launch is not reported.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    public interface OnActivityCallback {
        void onActivityReady(Application application, Activity activity);
    }

    private final Application application;
    private OnActivityCallback callback;
    private int started;
    /**
     * Set once the app has been fully in the background and never cleared, so every later return
     * is reported while the first launch is not.
     */
    private boolean wentToBackground;

    private ActivityHelper(Application application) {
        this.application = application;
    }

    public static ActivityHelper with(Application application) {
        ActivityHelper helper = new ActivityHelper(application);
        application.registerActivityLifecycleCallbacks(helper);
        return helper;
    }

    public void setOnActivityCallback(OnActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        // Example: one activity open gives started 1; Home stops it, giving 0 and wentToBackground
        // true; reopening starts it, giving 1, and the callback fires.
        if (started == 1 && wentToBackground && callback != null) {
            callback.onActivityReady(application, activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started == 0 && !activity.isChangingConfigurations()) {
            wentToBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
