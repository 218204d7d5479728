/*
 * Gives the stripes preview its own type: it binds through preview.GameListBinding, then copies
 * that result's eight views into this subclass, and it does not keep the intermediate binding.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;

/** The stripes-type preview (layout stripes_preview) that FlagPanelBinding holds as folderType1/2. */
public final class FolderType extends preview.GameListBinding {
    private FolderType(preview.GameListBinding b) {
        super(b.container, b.titleText, b.firstFlag, b.separatorText, b.secondFlag, b.ellipsisText, b.lastFlag, b.extraFlag);
    }

    @NonNull
    public static FolderType bind(@NonNull View rootView) {
        return new FolderType(preview.GameListBinding.bind(rootView));
    }
}
