package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.core.AppManager;

// Leaves the app: every screen still open is finished, the newest first
public final class ExitHelper
{
    private ExitHelper() {
    }

    public static void exitApp() {
        List<Activity> stack = new ArrayList<>(AppManager.INSTANCE.getApplication().getActivityStack());
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).finish();
        }
    }
}
