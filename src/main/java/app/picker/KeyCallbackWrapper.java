package app.picker;

import android.view.KeyEvent;

/**
 * Holds a key callback together with its flags.
 */
public final class KeyCallbackWrapper implements function.Action {

    public final KeyEvent.Callback callback;
    public final int flags;

    public KeyCallbackWrapper(KeyEvent.Callback callback, int flags) {
        this.flags = flags;
        this.callback = callback;
    }
}
