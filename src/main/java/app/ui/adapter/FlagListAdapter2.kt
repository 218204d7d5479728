/*
 * Shows a row of flag images loaded from the asset path flags/<mapSet.id>/<lowercased code>.png,
 * one ImageView for each code. layoutMode 0 uses the tiny pair sizes and margins. Any other mode
 * uses the flag list sizes, or the big flag size when the list holds exactly one code. Each
 * image's max size also bounds the loaded bitmap, and every image but the last gets an end margin.
 */
package app.ui.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.world.MapSet
import app.ui.util.VisibilityUtils
import com.dalsalor.drawtheflag.R
import android.util.Size
import java.util.Locale

class FlagListAdapter2(
	val mapSet: MapSet,
	val items: List<String>,
	var layoutMode: Int
) : RecyclerView.Adapter<FlagListAdapter2.FlagImageHolder>() {

	/** A row of the list: the image of one flag. */
	class FlagImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

	/**
	 * Constructor without layoutMode, defaults to 0
	 */
	constructor(mapSet: MapSet, items: List<String>, b: Byte) : this(mapSet, items, 0)

	override fun getItemCount(): Int = items.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagImageHolder {
		// -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, centred in the row.
		val layoutParams = LinearLayout.LayoutParams(-2, -1).apply {
			gravity = Gravity.CENTER
		}

		val imageView = ImageView(parent.context)
		
		// The size is fixed when the holder is created, so a later change to layoutMode reaches
		// only new holders.
		val sizeSpec = parent.resources.let { res ->
			if (layoutMode == 0) {
				Size(
					res.getDimensionPixelSize(R.dimen.pairs_extra_tiny_item_width),
					res.getDimensionPixelSize(R.dimen.pairs_extra_tiny_item_size)
				)
			} else if (items.size == 1) {
				Size(
					res.getDimensionPixelSize(R.dimen.big_flag_width),
					res.getDimensionPixelSize(R.dimen.big_flag_height)
				)
			} else {
				Size(
					res.getDimensionPixelSize(R.dimen.flag_list_item_width),
					res.getDimensionPixelSize(R.dimen.flag_list_item_height)
				)
			}
		}

		imageView.apply {
			this.layoutParams = layoutParams
			maxWidth = sizeSpec.width
			maxHeight = sizeSpec.height
			// adjustViewBounds keeps the image's aspect ratio within the max width and height.
			adjustViewBounds = true
		}

		return FlagImageHolder(imageView)
	}

	override fun onBindViewHolder(holder: FlagImageHolder, position: Int) {
		val imageView = holder.imageView
		val context = imageView.context
		val version = mapSet.id
		// Root-locale lowercasing keeps the file name the same under any device locale.
		val itemIsoCode = items[position].lowercase(Locale.ROOT)
		
		imageView.setImageBitmap(
			VisibilityUtils.loadAssetBitmap(
				context,
				"flags/$version/$itemIsoCode.png",
				imageView.maxWidth,
				imageView.maxHeight
			)
		)

		// The last item gets margin 0, which also clears a margin a recycled view may carry.
		var marginEnd = 0
		if (position < items.size - 1) {
			val res = imageView.resources
			marginEnd = when (layoutMode) {
				0 -> res.getDimensionPixelOffset(R.dimen.pairs_tiny_item_margin_end)
				else -> res.getDimensionPixelOffset(R.dimen.flag_list_item_margin_end)
			}
		}

		// If the params are not LinearLayout.LayoutParams, no margin is set.
		val imageLayoutParams = imageView.layoutParams as? LinearLayout.LayoutParams
		imageLayoutParams?.setMargins(0, 0, marginEnd, 0)
	}
}
