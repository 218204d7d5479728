/*
 * Header row for a GenericGroup that shows the group's own icon with a count beside its name.
 * update redraws the row from getGroup: the row's visibility, the name, the icon, the folder
 * icons, the count text and the enabled look. It runs when setGroup is called while auto-update is
 * on, and does nothing while no group is set.
 */
package app.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.GroupHeaderBinding;
import androidx.core.content.ContextCompat;
import game.ui.model.GameFlagData;
import game.ui.model.GenericGroup;
import kotlin.collections.CollectionsKt;
import app.ui.util.VisibilityUtils;

import java.util.Collection;
import java.util.List;

public final class GroupCountView extends GroupRowView {

    public final GroupHeaderBinding binding;

    public GroupCountView(Context context) {
        super(context);
        GroupHeaderBinding binding = GroupHeaderBinding.inflate(LayoutInflater.from(context), this);
        this.binding = binding;
        LinearLayout root = (LinearLayout) binding.root;
        // The root neither handles clicks nor takes focus itself.
        root.setClickable(false);
        root.setFocusable(false);
        AppCompatImageView ivFlagB = (AppCompatImageView) binding.ivGroupIcon;
        // This variant shows the group icon slot and hides the default icon.
        ivFlagB.setVisibility(VISIBLE);
        AppCompatImageView ivFlagF = (AppCompatImageView) binding.ivDefaultIcon;
        ivFlagF.setVisibility(GONE);
    }

    @Override
    public final void update() {
        GenericGroup group = getGroup();
        if (group != null) {
            boolean isHeaderVisible = group.isHeaderVisible;
            List<Object> groupItems = group.items;
            GroupHeaderBinding binding = this.binding;
            LinearLayout root = (LinearLayout) binding.root;
            root.setVisibility(VisibilityUtils.visibleIf(isHeaderVisible));
            // When the header is hidden, only the root's visibility changes and the other views
            // keep their old contents.
            if (isHeaderVisible) {
                ((TextView) binding.tvName).setText(group.name);
                Integer imageResId = group.imageResId;
                // A null imageResId clears the icon instead of keeping the previous group's image.
                if (imageResId != null) {
                    ((AppCompatImageView) binding.ivGroupIcon).setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId));
                } else {
                    ((AppCompatImageView) binding.ivGroupIcon).setImageDrawable(null);
                }
                AppCompatImageView ivFolderClosed = (AppCompatImageView) binding.ivFolderClosed;
                // The two folder icons take opposite visibility from isExpanded, so they swap when
                // the group expands or collapses.
                ivFolderClosed.setVisibility(VisibilityUtils.visibleIf(group.isExpanded));
                AppCompatImageView ivFolderOpen = (AppCompatImageView) binding.ivFolderOpen;
                ivFolderOpen.setVisibility(VisibilityUtils.goneIf(group.isExpanded));
                // The count format follows titleNumberType's ordinal: 1 shows the item total, such
                // as (7) for 7 items; 2 shows right answers over the total; any other value shows
                // an empty string.
                int ordinal = group.titleNumberType.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        ((TextView) binding.tvCount).setText("");
                    } else {
                        TextView textView2 = (TextView) binding.tvCount;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("(");
                        Iterable iterable = groupItems;
                        int rightanswers = 0;
                        // An empty list skips the loop and gives (0/0); otherwise every item must
                        // be a GameFlagData or the cast fails. For example, 5 items with 3 marked
                        // isRight give (3/5). An increment that wraps past Integer.MAX_VALUE to a
                        // negative value is reported through CollectionsKt.throwCountOverflow.
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            for (Object item: iterable) {
                                if (((GameFlagData) item).isRight) {
                                    if (++rightanswers < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                        }
                        stringBuilder.append(rightanswers);
                        stringBuilder.append("/");
                        stringBuilder.append(groupItems.size());
                        stringBuilder.append(")");
                        textView2.setText(stringBuilder);
                    }
                } else {
                    ((TextView) binding.tvCount).setText("(" + groupItems.size() + ")");
                }
                LinearLayout root2 = (LinearLayout) binding.llContent;
                root2.setEnabled(group.isEnabled);
                // When the group is disabled, the images are drawn at half alpha, while the text
                // views use setEnabled so their enabled-state colors apply.
                ivFolderClosed.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ivFolderOpen.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ((TextView) binding.tvName).setEnabled(group.isEnabled);
                ((AppCompatImageView) binding.ivGroupIcon).setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ((TextView) binding.tvCount).setEnabled(group.isEnabled);
            }
        }
    }

    @Override
    public final void setDividerVisible(boolean visible) {
        ImageView imageView = (ImageView) this.binding.ivDivider;
        // The divider's visibility follows the flag passed in.
        imageView.setVisibility(VisibilityUtils.visibleIf(visible));
    }
}
