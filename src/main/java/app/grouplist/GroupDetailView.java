/*
 * Header row for a GenericGroup that shows its name, an open or closed folder icon and a count
 * view, with no group icon. The constructor inflates the row layout, checks that each required
 * child view exists and builds a FolderGroupHeaderBinding from them. update then redraws from
 * getGroup, and does nothing while no group is set.
 */
package app.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.binding.FolderGroupHeaderBinding;
import game.ui.model.GenericGroup;
import app.ui.util.VisibilityUtils;

public final class GroupDetailView extends GroupRowView {

    public final FolderGroupHeaderBinding binding;

    public GroupDetailView(Context context) {
        super(context);
        // The layout is inflated without attaching and then added, so its root becomes a child of
        // this view.
        View inflateViewBinding = LayoutInflater.from(context).inflate(2131558606, this, false);
        addView(inflateViewBinding);
        // i always holds the last id looked up, so when a lookup returns null the exception below
        // names exactly that missing view.
        int i = 2131362325;
        AppCompatImageView ivRightClosed = (AppCompatImageView) inflateViewBinding.findViewById(2131362325);
        if (ivRightClosed != null) {
            i = 2131362362;
            ImageView ivScore = (ImageView) inflateViewBinding.findViewById(2131362362);
            if (ivScore != null) {
                i = 2131362363;
                AppCompatImageView ivRightOpen = (AppCompatImageView) inflateViewBinding.findViewById(2131362363);
                if (ivRightOpen != null) {
                    i = 2131362426;
                    // This view has to exist but is not kept in the binding.
                    if ((AppCompatImageView) inflateViewBinding.findViewById(2131362426) != null) {
                        LinearLayout llItemWithHeader = (LinearLayout) inflateViewBinding;
                        i = 2131363096;
                        TextView tvCount = (TextView) inflateViewBinding.findViewById(2131363096);
                        if (tvCount != null) {
                            i = 2131363142;
                            TextView tvName = (TextView) inflateViewBinding.findViewById(2131363142);
                            if (tvName != null) {
                                // The inflated root is passed twice, once as the binding's root
                                // and once as its item layout.
                                binding = new FolderGroupHeaderBinding(llItemWithHeader, ivRightClosed, ivScore, ivRightOpen, llItemWithHeader, tvCount, tvName);
                                llItemWithHeader.setClickable(false);
                                llItemWithHeader.setFocusable(false);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflateViewBinding.getResources().getResourceName(i)));
    }

    @Override
    public void setDividerVisible(boolean visible) {
        ImageView imageView = (ImageView) binding.ivDivider;
        imageView.setVisibility(VisibilityUtils.visibleIf(visible));
    }

    @Override
    public final void update() {
        GenericGroup group = getGroup();
        if (group != null) {
            // When the header is hidden, only the root's visibility changes.
            boolean z = group.isHeaderVisible;
            FolderGroupHeaderBinding viewBinding = this.binding;
            LinearLayout root = (LinearLayout) viewBinding.root;
            root.setVisibility(VisibilityUtils.visibleIf(z));
            if (z) {
                ((TextView) viewBinding.tvName).setText(group.name);
                AppCompatImageView ivFolderClose = (AppCompatImageView) viewBinding.ivFolderClosed;
                // The folder icons take opposite visibility from isExpanded, so they swap when the
                // group expands or collapses.
                ivFolderClose.setVisibility(VisibilityUtils.visibleIf(group.isExpanded));
                AppCompatImageView ivFolderOpen = (AppCompatImageView) viewBinding.ivFolderOpen;
                ivFolderOpen.setVisibility(VisibilityUtils.goneIf(group.isExpanded));
                LinearLayout llItemWithHeader = (LinearLayout) viewBinding.llItem;
                // Unlike the other header rows, this one leaves the count text as inflated and
                // only toggles its enabled state; a disabled group also dims both folder icons to
                // half alpha.
                llItemWithHeader.setEnabled(group.isEnabled);
                ivFolderClose.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ivFolderOpen.setAlpha(group.isEnabled ? 1.0f : 0.5f);
                ((TextView) viewBinding.tvName).setEnabled(group.isEnabled);
                ((TextView) viewBinding.tvCount).setEnabled(group.isEnabled);
            }
        }
    }
}
