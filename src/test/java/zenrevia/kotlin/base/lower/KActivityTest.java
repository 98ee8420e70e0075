/*
 * Robolectric tests of the shared base screen, run through Screen, a BaseActivity with nothing of
 * its own but a ContentLayout annotation. They check that the layout comes from the annotation and
 * that a centred title bar sits above the content and shows the app label. They also check that
 * the back arrow finishes with a slide animation, and that the loading tip is added over the
 * window and removed after hiding. The last test swaps in an application that counts
 * onAppForeground calls.
 */
package zenrevia.kotlin.base.lower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.base.BaseActivity;

import java.time.Duration;

import org.junit.Test;

import com.ixnero.foundhygienecity.merchants.AppCase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.annotation.ContentLayout;
import zenrevia.kotlin.base.KApplication;
import zenrevia.kotlin.base.widget.toolbar.CenterKTitleBar;

public class KActivityTest extends AppCase {

    /**
     * Public and static so Robolectric can create it; layout_load_empty is what supplies
     * tv_message.
     */
    @ContentLayout(R.layout.layout_load_empty)
    public static class Screen extends BaseActivity {
    }

    private static Screen open() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void layoutAndCenterTitleBarComeFromTheAnnotations() {
        Screen screen = open();
        assertNotNull(screen.findViewById(R.id.tv_message));
        assertTrue(screen.getTitleBar() instanceof CenterKTitleBar);
        ViewGroup column = (ViewGroup) screen.findViewById(android.R.id.content).getParent();
        // The title bar is the first child of the content's parent, so it sits above the content
        // in one column.
        assertSame(screen.getTitleBar(), column.getChildAt(0));
        assertEquals(screen.getPackageManager().getApplicationLabel(screen.getApplicationInfo()).toString(),
                screen.getTitleBar().getTitleTextView().getText().toString());
    }

    @Test
    public void backArrowFinishesWithTheSlideAnimation() {
        // the app names MainActivity its main screen: every other screen shows the back arrow
        Screen second = open();
        View back = second.findViewById(R.id.title_fl_navigation);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(second.isFinishing());
        assertEquals(R.anim.swipeback_close_enter, shadowOf(second).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void loadingTipShowsItsMessageAndIsRemovedWhenHidden() {
        Screen screen = open();
        screen.showTipLoading("提交中");
        // Idling the main looper runs anything showTipLoading queued before the overlay is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tip = screen.getOverlayView();
        assertNotNull(tip);
        assertEquals("提交中", ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());
        assertSame(screen.getWindow().getDecorView(), tip.getParent());

        screen.hideTipLoading();
        // Hiding may finish later, so two seconds of looper time pass before the tip is checked to
        // be gone from the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(screen.getOverlayView());
        assertNull(tip.getParent());
    }

    public static class ForegroundCount extends KApplication {
        int foregrounds;

        @Override
        public void onAppForeground() {
            foregrounds++;
        }
    }

    @Test
    @Config(application = ForegroundCount.class)
    public void goingFromScreenToScreenIsNoReturnToTheForeground() {
        // The first screen pauses, the second starts, then the first stops, the order Android
        // follows when one screen opens another. The count of 1 means only the first screen's
        // start was taken as a return to the foreground.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertEquals(1, ((ForegroundCount) RuntimeEnvironment.getApplication()).foregrounds);
    }
}
