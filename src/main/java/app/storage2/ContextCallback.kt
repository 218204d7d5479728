/*
 * Supplies an empty migration list for any context, ignoring the context.
 */
package app.storage2

import android.content.Context

object ContextCallback : (Context) -> List<Any?> {
	override fun invoke(context: Context): List<Any?> {
		return emptyList()
	}
}
