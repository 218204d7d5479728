/*
 * Implements AppDatabase. Each DAO is created on first request and then reused for the life of the
 * database object. It builds the SQLite open helper from Room's DatabaseConfiguration, with
 * DatabaseSchemaDelegate receiving open and create events, and it registers the nine tables with
 * the invalidation tracker. clearAllTables empties every table in one transaction and then
 * compacts the file.
 */
package com.dalsalor.drawtheflag.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.storage.CustomSymbolDao
import app.storage.CustomTextDao
import app.storage.DatabaseSchemaDelegate
import app.storage.FlagDataSource
import app.storage.FlagRecordRepository
import app.storage.GameDao
import app.storage.PlayerDaoImpl
import app.storage.StorageBridge
import app.storage.SymbolStore
import app.storage.TextGroupViews
import java.util.HashMap
import java.util.HashSet

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is a Lazy built with this database on first access. Kotlin's default lazy mode is
   * synchronized, so concurrent first calls still produce one instance.
   */
  private val _playerDao: Lazy<PlayerDaoImpl> = lazy {
    PlayerDaoImpl(this)
  }

  private val _gameDao: Lazy<GameDao> = lazy {
    GameDao(this)
  }

  private val _flagDataSource: Lazy<FlagDataSource> = lazy {
    FlagDataSource(this)
  }

  private val _flagRecordRepository: Lazy<FlagRecordRepository> = lazy {
    FlagRecordRepository(this)
  }

  private val _customSymbolDao: Lazy<CustomSymbolDao> = lazy {
    CustomSymbolDao(this)
  }

  private val _customTextDao: Lazy<CustomTextDao> = lazy {
    CustomTextDao(this)
  }

  private val _storageBridge: Lazy<StorageBridge> = lazy {
    StorageBridge(this)
  }

  private val _symbolFolderDao: Lazy<TextGroupViews> = lazy {
    TextGroupViews(this)
  }

  private val _symbolStore: Lazy<SymbolStore> = lazy {
    SymbolStore(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Open, create and upgrade events reach DatabaseSchemaDelegate through RoomOpenHelper. The two
    // strings are passed through unchanged.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, DatabaseSchemaDelegate(this), "0a94ec279df622a4bcd4822972e77f64", "5f3eacb07eb00482ceccfe2ff9658eb0")
    // The final false means the file is not placed in the no-backup directory.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only the tables named here are watched for changes, and a table left out would not notify
    // observers. The empty maps mean no shadow tables or views are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "players","custom_flags","games","previous_flags","custom_symbols","custom_texts","folders","uploaded_symbols","symbol_folders")
  }

  public override fun clearAllTables(): Unit {
    // The call fails on the main thread, because all nine deletes run synchronously on the
    // writable database.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // All deletes share one transaction, so an exception before setTransactionSuccessful rolls
      // back and leaves every table as it was.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `players`")
      _db.execSQL("DELETE FROM `custom_flags`")
      _db.execSQL("DELETE FROM `games`")
      _db.execSQL("DELETE FROM `previous_flags`")
      _db.execSQL("DELETE FROM `custom_symbols`")
      _db.execSQL("DELETE FROM `custom_texts`")
      _db.execSQL("DELETE FROM `folders`")
      _db.execSQL("DELETE FROM `uploaded_symbols`")
      _db.execSQL("DELETE FROM `symbol_folders`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block ends the transaction even on failure, then forces a full WAL checkpoint.
      // VACUUM runs only when no outer transaction is open, since it cannot run inside one.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * There are no auto-migrations and no specs to supply, so both methods return empty, freshly
   * created collections.
   */
  public override fun getAutoMigrations(_autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _migrations: MutableList<Migration> = ArrayList<Migration>()
    return _migrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Every DAO is listed with an empty list, meaning none of them needs a type converter
    // supplied.
    _typeConvertersMap.put(PlayerDaoImpl::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(GameDao::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(FlagDataSource::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(FlagRecordRepository::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(CustomSymbolDao::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(CustomTextDao::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(StorageBridge::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(SymbolStore::class.java, kotlin.collections.emptyList<Class<*>>())
    _typeConvertersMap.put(TextGroupViews::class.java, kotlin.collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /** RoomDatabase's open connection, callbacks and tracker set-up, for DatabaseSchemaDelegate. */
  public var connection: SupportSQLiteDatabase?
    get() = mDatabase
    set(value) { mDatabase = value }

  public val callbacks: List<Callback>? get() = mCallbacks

  /**
   * Forwards to RoomDatabase's invalidation-tracker setup for a newly opened connection.
   */
  public fun internalInit(db: SupportSQLiteDatabase): Unit = internalInitInvalidationTracker(db)

  /**
   * Each accessor returns the cached Lazy value, so every caller shares one DAO per database
   * object.
   */
  public override fun playerDao(): PlayerDaoImpl = _playerDao.value

  public override fun gameDao(): GameDao = _gameDao.value

  public override fun flagDataSource(): FlagDataSource = _flagDataSource.value

  public override fun flagRecordRepository(): FlagRecordRepository = _flagRecordRepository.value

  public override fun customSymbolDao(): CustomSymbolDao = _customSymbolDao.value

  public override fun customTextDao(): CustomTextDao = _customTextDao.value

  public override fun storageBridge(): StorageBridge = _storageBridge.value

  public override fun symbolFolderDao(): TextGroupViews = _symbolFolderDao.value

  public override fun symbolStore(): SymbolStore = _symbolStore.value

  public companion object {
    public const val SCHEMA_VERSION: Int = 0
  }
}
