/*
 * Concrete Room database that ties the SQLite open helper, the invalidation tracker and five
 * lazily built DAOs to one database instance. createOpenHelper wraps AppDatabaseOpenDelegate in
 * Room's RoomOpenHelper, checked against the delegate's identity hash, and hands it to the
 * configured helper factory. The delegate then calls back into onDatabaseCreated, onDatabaseOpened
 * and onTablesDropped. Each DAO getter builds its implementation on first call, passes it this
 * database so it shares the helper and transactions, and returns that same instance afterwards.
 */
package com.obrotia.maastokartat.persistence.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.offline.areas.QuameRixDaoBase
import app.offline.areas.QuameRixDaoImpl
import app.data.db.ItemGroupDao
import app.data.db.ItemGroupDaoImpl
import app.data.db.MapDao
import app.data.db.PlaceDao
import app.data.db.PlaceDaoImpl
import app.data.db.TrackDaoImpl
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import schema.AppDatabaseOpenDelegate
import app.persistence.generated.UserDao
import app.persistence.generated.UserDaoImpl

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default synchronized lazy, so concurrent first calls still create a single
   * PlaceDaoImpl.
   */
  private val _placeDao: Lazy<PlaceDao> = lazy {
    PlaceDaoImpl(this)
  }

  /**
   * Declared as MapDao but backed by TrackDaoImpl; getTrackDao returns it.
   */
  private val _trackDao: Lazy<MapDao> = lazy {
    TrackDaoImpl(this)
  }

  private val _itemGroupDao: Lazy<ItemGroupDao> = lazy {
    ItemGroupDaoImpl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDaoImpl(this)
  }

  private val _quameRixDao: Lazy<QuameRixDaoBase> = lazy {
    QuameRixDaoImpl(this)
  }

  protected override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val openDelegate = AppDatabaseOpenDelegate(this)
    // RoomOpenHelper compares IDENTITY_HASH with the hash stored in an existing file to tell
    // whether its schema matches this one.
    val openCallback = RoomOpenHelper(
      configuration,
      openDelegate,
      AppDatabaseOpenDelegate.IDENTITY_HASH
    )
    val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
      .callback(openCallback)
      .build()
    return configuration.sqliteOpenHelperFactory.create(sqliteConfig)
  }

  /**
   * Both maps are empty, so no view or shadow table is mapped onto a base table. The five names
   * must match real tables, since observers are told about changes by table name.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
    this,
    HashMap<String, String>(0),
    HashMap<String, Set<String>>(0),
    "item_group",
    "place",
    "track",
    "user",
    "saved_area")

  public override fun clearAllTables() {
    // Room throws here if called on the main thread, as the deletes below block.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // All five deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `item_group`")
      _db.execSQL("DELETE FROM `track`")
      _db.execSQL("DELETE FROM `place`")
      _db.execSQL("DELETE FROM `user`")
      _db.execSQL("DELETE FROM `saved_area`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs even if a delete threw; a full WAL checkpoint moves the deleted pages into the main
      // file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)")
      .close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO maps to an empty list, meaning none of them needs a type converter supplied at build
   * time.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ItemGroupDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(PlaceDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(MapDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(UserDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(QuameRixDaoBase::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs and, below, no auto-migrations; both return a new empty collection on
   * every call.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun getTrackDao(): MapDao = _trackDao.value

  public override fun getItemGroupDao(): ItemGroupDao = _itemGroupDao.value

  public override fun getPlaceDao(): PlaceDao = _placeDao.value

  public override fun getUserDao(): UserDao = _userDao.value

  public override fun getQuameRixDao(): QuameRixDaoBase = _quameRixDao.value

  /** Called by [AppDatabaseOpenDelegate], which Room's open helper drives. */
  internal fun onDatabaseOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    // SQLite leaves foreign keys off per connection, so this must run on every open, not just at
    // creation.
    db.execSQL("PRAGMA foreign_keys = ON")
    // Tracker setup and foreign keys come before the registered callbacks, so onOpen callbacks see
    // a fully prepared connection.
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  internal fun onDatabaseCreated(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  internal fun onTablesDropped(db: SupportSQLiteDatabase) {
    // Lets registered callbacks react after the tables were dropped for a destructive migration.
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }

  private companion object {
    public val DEFAULT_FLAG: Int = 0
  }
}
