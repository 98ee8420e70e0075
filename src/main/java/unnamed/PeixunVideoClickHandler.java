/*
 * One-argument Kotlin click callbacks for a video detail screen that reach its activity through a
 * PlayerSetup target; the argument must be non-null but is otherwise unused, and each call returns
 * Unit.
 */
package unnamed;

import com.ixnero.foundhygienecity.merchants.R;
import com.ixnero.foundhygienecity.merchants.modules.peixun.PeixunDetailActivity.PlayerSetup;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// kind 0 rotates the screen, kind 1 toggles the player's full screen mode
public final class PeixunVideoClickHandler extends Lambda<Unit> implements Function1<Object, Unit>
{
    public final int kind;
    /**
     * Must be a PlayerSetup; each branch casts it and reads its activity.
     */
    public final Object target;
    
    public PeixunVideoClickHandler(final int kind, final Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final Unit invoke(final Object o) {
        switch (kind) {
            default: {
                throw null;
            }
            case 1: {
                // performClick runs whatever handling the player has attached to its own full
                // screen button.
                if (o != null) {
                    ((StandardGSYVideoPlayer)((PlayerSetup)target).activity.getCachedView(R.id.video_player)).getFullscreenButton().performClick();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
            case 0: {
                // orientationUtils.resolveByClick turns the screen orientation in response to the
                // click.
                if (o != null) {
                    ((PlayerSetup)target).activity.orientationUtils.resolveByClick();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe("it");
                throw null;
            }
        }
    }
}
