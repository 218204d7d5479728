// Library code that stood in FunctionReferenceAdapter.kt: the function reference that
// androidx.activity's OnBackPressedDispatcher (minified as s_2) keeps to its own private
// updateEnabledCallbacks (kinds 26 and 27, the generic constructor's 27 included). Nothing in the
// app builds it; this file is left out of the build (see README.md).
package app.callbacks

/**
 * The superclass gets arity 0, a declaring class, the bound receiver, a method name and a JVM
 * descriptor; invoke later reads that receiver back.
 */
class FunctionReferenceAdapter : kotlin.jvm.internal.h_2, () -> Any? {
    @JvmField
    val kind: Int

    /**
     * This constructor fixes kind 26 and binds the given dispatcher as the receiver.
     */
    constructor(dispatcher: androidx.activity.s_2) : super(
        0, androidx.activity.s_2::class.java, dispatcher, "updateEnabledCallbacks", "updateEnabledCallbacks()V"
    ) {
        this.kind = 26
    }

    /**
     * Kind 27 describes the dispatcher's updateEnabledCallbacks, and any other kind describes
     * GameListActivity's createUnknownGameAsync, which returns a String by its descriptor; all
     * three when blocks branch on the same kind, so they stay consistent.
     */
    constructor(target: Any, kind: Int) : super(
        0,
        when (kind) {
            27 -> androidx.activity.s_2::class.java
            else -> GameListActivity::class.java
        },
        target,
        when (kind) {
            27 -> "updateEnabledCallbacks"
            else -> "createUnknownGameAsync"
        },
        when (kind) {
            27 -> "updateEnabledCallbacks()V"
            else -> "createUnknownGameAsync()Ljava/lang/String;"
        }
    ) {
        this.kind = kind
    }

    override fun invoke(): Any? = when (kind) {
        // updateEnabledCallbacks()
        26 -> {
            val dispatcher = receiver as androidx.activity.s_2
            // Kinds 26 and 27 both bind updateEnabledCallbacks on the dispatcher and run the same
            // call.
            dispatcher.d()
            // Unit is returned because the function type is () -> Any? and the bound method's
            // descriptor ends in V.
            Unit
        }
        // updateEnabledCallbacks()
        else -> {
            val dispatcher = receiver as androidx.activity.s_2
            dispatcher.d()
            Unit
        }
    }
}
