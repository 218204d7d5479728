/*
 * Holds up to four typed row views for a grouped RecyclerView list and picks one of them as the
 * holder's root view. A bit mask lets a caller drop any view: a set bit nulls both the stored
 * field and that view's candidacy as root, so the two always agree.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.grouplist.FlagDetailBase;
import app.grouplist.FlagItemBase;
import app.grouplist.GroupRowView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder para listas agrupadas.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
	public final GroupRowView primaryView;
	public final FlagDetailBase secondaryView;
	public final FlagItemBase tertiaryView;
	public final View frameView;

	// Cada bit de defaultsMask descarta la vista correspondiente (1, 2, 4, 8).
	public GroupViewHolder(GroupRowView viewA, FlagDetailBase viewB, FlagItemBase viewC, FrameLayout viewD, int defaultsMask) {
		// The root is chosen before the fields are set because the super call must come first; for
		// example mask 1 with a non-null viewB makes viewB the root and leaves primaryView null.
		super(firstNonNullView(viewA, viewB, viewC, viewD, defaultsMask));
		this.primaryView = (defaultsMask & 1) != 0 ? null : viewA;
		this.secondaryView = (defaultsMask & 2) != 0 ? null : viewB;
		this.tertiaryView = (defaultsMask & 4) != 0 ? null : viewC;
		this.frameView = (defaultsMask & 8) != 0 ? null : viewD;
	}

	/**
	 * Applies the mask, then tries A, B, C, D in that order and returns the first non-null view.
	 * If every view is null or masked out, for instance with mask 15, it throws
	 * NullPointerException.
	 */
	private static ViewGroup firstNonNullView(GroupRowView viewA, FlagDetailBase viewB, FlagItemBase viewC, FrameLayout viewD, int defaultsMask) {
		if((defaultsMask & 1) != 0) {
			viewA = null;
		}
		if((defaultsMask & 2) != 0) {
			viewB = null;
		}
		if((defaultsMask & 4) != 0) {
			viewC = null;
		}
		if((defaultsMask & 8) != 0) {
			viewD = null;
		}

		if(viewA != null) {
			return viewA;
		} else if(viewB != null) {
			return viewB;
		} else if(viewC != null) {
			return viewC;
		} else if(viewD != null) {
			return viewD;
		} else {
			throw new NullPointerException("Todas las vistas no pueden ser nulas.");
		}
	}
}
