package zenrevia.kotlin.base.loadUtil.callback;

/** A page that LoadLayout can show in place of the content. */
public abstract class Callback {

    /** The page's layout; its text, when a message is given, is the TextView tv_message. */
    public abstract int getLayoutId();

    /** Told which page the user tapped, so the screen can load again. */
    public interface OnReloadListener {
        void onReload(Class<? extends Callback> callback);
    }
}
