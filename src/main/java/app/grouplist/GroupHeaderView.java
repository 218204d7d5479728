/*
 * Header row for a GenericGroup that shows a fixed default icon instead of the group's own, along
 * with its name, an open or closed folder icon and an optional count. update redraws from getGroup
 * whenever setGroup runs while auto-update is on, and does nothing while no group is set. The
 * count view is hidden entirely when the group's title number type asks for no count.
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
import game.ui.model.GameFlagData;
import game.ui.model.GenericGroup;
import kotlin.collections.CollectionsKt;
import app.ui.util.VisibilityUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GroupHeaderView extends GroupRowView {

    public final GroupHeaderBinding binding;

    public GroupHeaderView(Context context) {
        super(context);
        GroupHeaderBinding viewBinding = GroupHeaderBinding.inflate(LayoutInflater.from(context), this);
        binding = viewBinding;
        LinearLayout root = (LinearLayout) viewBinding.root;
        // The root neither handles clicks nor takes focus itself.
        root.setClickable(false);
        root.setFocusable(false);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) viewBinding.ivGroupIcon;
        // This variant hides the group icon slot and shows the default icon, the reverse of
        // GroupCountView.
        appCompatImageView2.setVisibility(View.GONE);
        AppCompatImageView appCompatImageView = (AppCompatImageView) viewBinding.ivDefaultIcon;
        appCompatImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDividerVisible(boolean visible) {
        ImageView imageView = (ImageView) binding.ivDivider;
        // The divider's visibility follows the flag passed in.
        imageView.setVisibility(VisibilityUtils.visibleIf(visible));
    }

    @Override
    public final void update() {
        GenericGroup group = getGroup();
        if (group != null) {
            boolean z = group.isHeaderVisible;
            List<Object> items = group.items;
            GroupHeaderBinding viewBinding = this.binding;
            LinearLayout root = (LinearLayout) viewBinding.root;
            root.setVisibility(VisibilityUtils.visibleIf(z));
            // When the header is hidden, only the root's visibility changes and the other views
            // keep their old contents.
            if (z) {
                TextView textView = (TextView) viewBinding.tvName;
                textView.setText(group.name);
                // The step added for each right answer counted below.
                int i = 1;
                AppCompatImageView appCompatImageView = (AppCompatImageView) viewBinding.ivFolderClosed;
                appCompatImageView.setVisibility(VisibilityUtils.visibleIf(group.isExpanded));
                AppCompatImageView imageView2 = (AppCompatImageView) viewBinding.ivFolderOpen;
                imageView2.setVisibility(VisibilityUtils.goneIf(group.isExpanded));
                // Ordinal 1 shows the item total, such as (7); ordinal 2 shows right answers over
                // the total; any other ordinal empties the count view and sets it to GONE.
                switch (group.titleNumberType.ordinal()) {
                    default:
                        ((TextView) viewBinding.tvCount).setText("");
                        ((TextView) viewBinding.tvCount).setVisibility(View.GONE);
                        break;
                    case 1:
                        ((TextView) viewBinding.tvCount).setText("(" + items.size() + ")");
                        ((TextView) viewBinding.tvCount).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        TextView textView2 = (TextView) viewBinding.tvCount;
                        StringBuilder sb = new StringBuilder();
                        sb.append("(");
                        Iterable flags = items;
                        int rightlyAnsweredFlags = 0;
                        // An empty list skips the loop and gives (0/0); otherwise every item must
                        // be a GameFlagData. For example, 4 items with 1 marked isRight give
                        // (1/4).
                        if (!(flags instanceof Collection) || !((Collection) flags).isEmpty()) {
                            Iterator<Object> it = flags.iterator();
                            while (it.hasNext()) {
                                Object element = it.next();
                                if (((GameFlagData) element).isRight) {
                                    int i2 = rightlyAnsweredFlags + i;
                                    // A sum that wraps past Integer.MAX_VALUE to a negative value
                                    // is reported through CollectionsKt.throwCountOverflow.
                                    if (i2 < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                    rightlyAnsweredFlags = i2;
                                }
                            }
                        }
                        sb.append(rightlyAnsweredFlags);
                        sb.append("/");
                        sb.append(items.size());
                        sb.append(")");
                        textView2.setText(sb);
                        ((TextView) viewBinding.tvCount).setVisibility(View.VISIBLE);
                        break;
                }
                LinearLayout nestedScrollView = (LinearLayout) viewBinding.llContent;
                nestedScrollView.setEnabled(group.isEnabled);
                // When the group is disabled, the icons are drawn at half alpha and the text views
                // are disabled.
                appCompatImageView.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                imageView2.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                textView.setEnabled(group.isEnabled);
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) viewBinding.ivDefaultIcon;
                appCompatImageView2.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ((TextView) viewBinding.tvCount).setEnabled(group.isEnabled);
            }
        }
    }
}
