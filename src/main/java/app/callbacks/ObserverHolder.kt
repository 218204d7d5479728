package app.callbacks

import java.util.concurrent.CopyOnWriteArrayList

class ObserverHolder(var enabled: Boolean) {
	var mode = 0
	var callback: kotlin.jvm.internal.h_2? = null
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
	
	constructor(target: androidx.fragment.app.D_2) : this(false) {
		this.mode = 1
		this.target = target
	}
}
