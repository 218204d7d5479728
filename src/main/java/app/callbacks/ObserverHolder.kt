package app.callbacks

import androidx.activity.OnBackPressedCallback
import java.util.concurrent.CopyOnWriteArrayList

/** The back-press callback of a screen: back leaves the screen with its result. */
class ObserverHolder(enabled: Boolean) : OnBackPressedCallback(enabled) {
	var mode = 0
	var callback: Function<*>? = null
	var target: Any? = null
	/**
	 * A copy-on-write list lets listeners be iterated while others are added or removed.
	 */
	val listeners = CopyOnWriteArrayList<Any>()
	
	/**
	 * An activity target starts enabled in mode 0; the other constructor starts disabled in mode
	 * 1.
	 */
	constructor(target: BaseActivity) : this(true) {
		this.mode = 0
		this.target = target
	}
	
	constructor(target: androidx.fragment.app.Fragment) : this(false) {
		this.mode = 1
		this.target = target
	}

	override fun handleOnBackPressed() {
		(target as? BaseActivity)?.finishWithResult()
	}
}
