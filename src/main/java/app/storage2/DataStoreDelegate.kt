/*
 * Lazily builds one WebViewBinding for each delegate the first time the property is read on a
 * Context, and returns that same instance on every later read. The first read gets a migration
 * list from migrationsProvider using the application context, wraps it in a MigrationRunner, and
 * gives it with a FileStorage, the serializer and the scope to a DataCollector.
 */
package app.storage2

import android.content.Context
import binding.WebViewBinding
import fileio.FileProducer
import kotlinx.coroutines.CoroutineScope
import store.update.DataCollector
import store.update.FileStorage
import store.update.MigrationRunner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
	val name: String,
	val serializer: WebViewBinding,
	val migrationsProvider: (Context) -> List<Any?>,
	val scope: CoroutineScope
) : ReadOnlyProperty<Context, WebViewBinding> {
	val lock = Any()
	@Volatile
	var store: WebViewBinding? = null

	override fun getValue(thisRef: Context, property: KProperty<*>): WebViewBinding {
		// Reading the volatile field once lets later reads skip the lock; the second null check
		// inside the lock stops two racing threads from both creating a store.
		val existingStore = store
		if (existingStore != null) {
			return existingStore
		}

		synchronized(lock) {
			if (store == null) {
				val appContext = thisRef.applicationContext
				val migrations = migrationsProvider.invoke(appContext)
				val produceFile = FileProducer(1, appContext, this)
				
				store = WebViewBinding(
					DataCollector(
						FileStorage(produceFile, 1),
						listOf(MigrationRunner(migrations, null)),
						serializer,
						scope
					),
					26
				)
			}
			return store!!
		}
	}
}
