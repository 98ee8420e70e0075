/*
 * Tracks the app's activities and foreground state by registering itself for its own activity
 * lifecycle callbacks in onCreate, after publishing itself to AppManager and initializing MMKV.
 * Created activities are appended to activityStack and removed when destroyed, so the list runs
 * from oldest to newest live activity. Started and stopped events move activityForegroundCount,
 * and a move from 0 to 1 fires onAppForeground. onCreate must run once per process, since a second
 * call finds AppManager.application already set and throws.
 */
package zenrevia.kotlin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import java.util.LinkedList;

import app.core.AppManager;

import app.util.CommonUtilsKt;

import androidx.multidex.MultiDex;

public class KApplication extends Application implements Application.ActivityLifecycleCallbacks {

    // Number of activities currently started; reaching 1 means the app came to the foreground.
    // Started and stopped overlap when moving between screens, so the count stays above 0 then.
    public int activityForegroundCount;

    public final LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Returns null when fewer than two activities are held; otherwise returns the entry one before
     * the index that lastIndex yields.
     */
    public final Activity getActivityPrevious() {
        return activityStack.size() <= 1 ? null : activityStack.get(CommonUtilsKt.lastIndex(activityStack) - 1);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public Class<? extends Activity> getMainActivity() {
        return null;
    }

    public final LinkedList<Activity> getActivityStack() {
        return this.activityStack;
    }

    public final Activity getActivityTop() {
        // Throws NoSuchElementException when no activity is held, as LinkedList.getLast does on an
        // empty list.
        return this.activityStack.getLast();
    }

    // Called when the first activity of the app is started.
    public void onAppForeground() {
    }

    public void onActivityCreated(Activity activity, Bundle outState) {
        this.activityStack.addLast(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        this.activityStack.remove(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --this.activityForegroundCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++this.activityForegroundCount;
        if (this.activityForegroundCount == 1) {
            this.onAppForeground();
        }

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onCreate() {
        super.onCreate();
        // A non-null value means an earlier instance already ran this, so initialization stops
        // with an exception instead of replacing it.
        if (AppManager.application != null) {
            throw new RuntimeException("AppManager can only initialize once");
        } else {
            AppManager.application = this;
            MMKV.initialize(this);
            registerActivityLifecycleCallbacks(this);
        }
    }
}
