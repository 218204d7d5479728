/*
 * Supplies the concrete row views for a grouped list, with specialVal choosing between two
 * layouts. With 0 the list gets header rows, detail rows and banner items; any other value gets
 * count rows, the same detail rows and no banner items.
 */
package app.list;

import android.content.Context;

import app.grouplist.FlagBannerView;
import app.grouplist.FlagDetailBase;
import app.grouplist.FlagDetailView;
import app.grouplist.FlagItemBase;
import app.grouplist.GroupCountView;
import app.grouplist.GroupHeaderView;
import app.grouplist.GroupRowView;
import app.ui.adapter.ItemSpacing;

import java.util.ArrayList;

/**
 * Adaptador para listas de elementos.
 */
public final class ItemAdapter extends BaseGroupListAdapter {
	/**
	 * Selector read by all three view factories; only the value 0 is handled separately.
	 */
	public final int specialVal;

	public ItemAdapter(ArrayList items, ItemSpacing spacing, int groupSpan, int specialVal) {
		super(items, spacing, groupSpan);
		this.specialVal = specialVal;
	}

	@Override
	public final GroupRowView createGroupView(Context context) {
		switch(this.specialVal) {
		case 0:
			return new GroupHeaderView(context);
		default:
			return new GroupCountView(context);
		}
	}

	@Override
	public final FlagDetailBase createItemView(Context context) {
		switch(this.specialVal) {
		case 0:
			return new FlagDetailView(context);
		default:
			return new FlagDetailView(context);
		}
	}

	@Override
	public final FlagItemBase createSeparatorView(Context context) {
		// For any non-zero specialVal this throws UnsupportedOperationException, so a list built
		// that way must never request this view type.
		switch(this.specialVal) {
		case 0:
			return new FlagBannerView(context);
		default:
			throw new UnsupportedOperationException("\'New\' items aren\'t supported on this list.");
		}
	}
}
