/*
 * Pages the about screen in a RecyclerView, one fixed view for each position; pages bind no data,
 * so each holder only wraps the view built for its type.
 */
package app.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.privacy.MatchParentFrameLayout
import app.privacy.PrivacyFrameView
import app.privacy.PrivacyPolicyView

class AboutPagerAdapter(
	val PRIVACY_POLICY_ONLY: Boolean
) : RecyclerView.Adapter<AboutPagerAdapter.PageHolder>() {

	/** Holds one page of the about screen. */
	class PageHolder(view: MatchParentFrameLayout) : RecyclerView.ViewHolder(view)


	/**
	 * Positions 0 to 3 map one-to-one to view types; any other position falls back to type 0.
	 */
	override fun getItemViewType(position: Int): Int = when (position) {
		0 -> 0
		1 -> 1
		2 -> 2
		3 -> 3
		else -> 0
	}

	/**
	 * With PRIVACY_POLICY_ONLY true four pages are shown, so the type 3 page appears only then;
	 * otherwise three.
	 */
	override fun getItemCount(): Int = if (PRIVACY_POLICY_ONLY) 4 else 3

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
		// Types 0, 1 and 3 all build PrivacyFrameView and differ only in the integer passed; type
		// 2 builds PrivacyPolicyView.
		val view: MatchParentFrameLayout = when (viewType) {
			0 -> PrivacyFrameView(parent.context, 1)
			1 -> PrivacyFrameView(parent.context, 2)
			2 -> PrivacyPolicyView(parent.context)
			3 -> PrivacyFrameView(parent.context, 0)
			else -> PrivacyFrameView(parent.context, 1)
		}
		return PageHolder(view)
	}

	override fun onBindViewHolder(holder: PageHolder, position: Int) {
		// No data is bound for these pages
	}
}
