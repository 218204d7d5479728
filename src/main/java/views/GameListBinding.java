/*
 * Rewraps a bound preview.GameListBinding as this type by handing each of its views to the
 * superclass constructor.
 */
package views;

import android.view.View;
import androidx.annotation.NonNull;

/** The stripes preview binding (layout stripes_preview) under the name FlagPanelBinding uses. */
public final class GameListBinding extends preview.GameListBinding {
    private GameListBinding(preview.GameListBinding b) {
        super(b.container, b.titleText, b.firstFlag, b.separatorText, b.secondFlag, b.ellipsisText, b.lastFlag, b.extraFlag);
    }

    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        // This is the only way to build one, since the constructor is private.
        return new GameListBinding(preview.GameListBinding.bind(rootView));
    }
}
