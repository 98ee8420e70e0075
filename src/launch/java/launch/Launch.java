/*
 * Runs the app inside a Robolectric JVM test: launch starts BackendServer, grants each permission
 * the manifest requests, builds the launcher activity, then follows at most two further activities
 * that the app starts by itself. Each screen reached is handed to print, which idles the main
 * looper and writes an indented tree of the visible views built by the recursive tree method. In
 * NATIVE graphics mode print also lays the decor view out at 720×1280 and saves it as a PNG.
 * BackendServer is stopped in a finally block whether or not a step throws.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The host's part of starting the app under Robolectric: the back end's stand-in runs, the runtime
 * permissions the app asks for are granted as a user grants them, the manifest's launcher activity
 * starts, and each screen it leads to is printed (view tree with ids and texts, and a PNG in
 * target/launch where native graphics work).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Started before the application is touched so that requests made while the first activity
        // is created reach the server; the finally block below stops it even when a later step
        // throws.
        BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // GET_PERMISSIONS is what fills requestedPermissions; the field is null when the
            // manifest declares none, hence the check before granting.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                // Granted before any activity is built, so permission checks made during onCreate
                // already succeed.
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // get(0) throws when no activity matches MAIN/LAUNCHER for this package; with several
            // matches the first one returned is used.
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            // setup drives the activity through create, start, post-create, resume and becoming
            // visible, and the launcher intent is passed so getIntent works in the activity.
            Activity shown = Robolectric.buildActivity(first, main).setup().get();
            print(shown, 1);
            // The screens that follow by themselves (e.g. after the splash delay).
            for (int screen = 2; screen <= 3; screen++) {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is taken once and a screen is never printed twice.
                Intent next = shadowOf(shown).getNextStartedActivity();
                // up to 10 s of real time: a delay may run on a real clock (e.g. RxJava's timer)
                for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
                    // Each pass moves the main looper's virtual clock on by 100 ms, running the
                    // tasks that fall due, then sleeps 20 ms of real time so work on other threads
                    // can progress.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    next = shadowOf(shown).getNextStartedActivity();
                }
                // No new activity within the window ends the walk, so fewer than three screens may
                // be printed.
                if (next == null) {
                    break;
                }
                // Built from the class named in the intent's explicit component, with that same
                // intent so its extras reach the new activity.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                print(shown, screen);
            }
        } finally {
            BackendServer.stop();
        }
    }

    private static void print(Activity activity, int number) throws Exception {
        // Runs the tasks already posted to the main looper so the printed tree shows what they
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        tree(root, "", tree);
        System.out.println("\n=== Screen " + number + ": " + activity.getClass().getName() + " ===\n" + tree);
        // Without the NATIVE mode property only the text tree is printed.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            int width = 720, height = 1280;
            // Measured and laid out at a fixed size with EXACTLY specs, so the bitmap and the view
            // bounds agree at 720×1280.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/launch/screen-" + number + ".png");
            // Creates target/launch relative to the working directory when it does not exist yet.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png.getAbsolutePath());
        }
    }

    /**
     * Appends one line per visible view, depth-first. A GONE or INVISIBLE view is skipped together
     * with its whole subtree, and each level adds two spaces, so a TextView two levels under the
     * decor view starts with four spaces.
     */
    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for an id that is not in the
                // resources; the catch keeps such a view's line without a name.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // A TextView with empty text gets no quoted part.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
