package com.obrotia.maastokartat.persistence.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.offline.areas.QuameRixDaoBase
import app.offline.areas.QuameRixDaoImpl
import app.data.db.ItemGroupDaoImpl
import app.data.db.MapDao
import db.PlaceDao
import app.data.db.PlaceDaoImpl
import app.data.db.TrackDaoBase
import app.data.db.TrackDaoImpl
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import schema.AppDatabaseOpenDelegate
import app.persistence.generated.UserDao
import app.persistence.generated.UserDaoImpl

public class AppDatabase_Impl : AppDatabase() {
  private val _placeDao: Lazy<TrackDaoBase> = lazy {
    ItemGroupDaoImpl(this)
  }

  private val _trackDao: Lazy<PlaceDao> = lazy {
    TrackDaoImpl(this)
  }

  private val _itemGroupDao: Lazy<MapDao> = lazy {
    PlaceDaoImpl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDaoImpl(this)
  }

  private val _quameRixDao: Lazy<QuameRixDaoBase> = lazy {
    QuameRixDaoImpl(this)
  }

  protected override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val openDelegate = AppDatabaseOpenDelegate(this)
    val openCallback = RoomOpenHelper(
      configuration,
      openDelegate
    )
    val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
      .name(configuration.name)
      .callback(openCallback)
      .build()
    return configuration.sqliteOpenHelperFactory.create(sqliteConfig)
  }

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
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `item_group`")
      _db.execSQL("DELETE FROM `track`")
      _db.execSQL("DELETE FROM `place`")
      _db.execSQL("DELETE FROM `user`")
      _db.execSQL("DELETE FROM `saved_area`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)")
      .close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(TrackDaoBase::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(PlaceDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(MapDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(UserDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(QuameRixDaoBase::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  protected override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  protected override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: ArrayList<Migration> = ArrayList()
    return _autoMigrations
  }

  public override fun getTrackDao(): PlaceDao = _trackDao.value

  public override fun getItemGroupDao(): MapDao = _itemGroupDao.value

  public override fun getPlaceDao(): TrackDaoBase = _placeDao.value

  public override fun getUserDao(): UserDao = _userDao.value

  public override fun getQuameRixDao(): QuameRixDaoBase = _quameRixDao.value

  private companion object {
    public val DEFAULT_FLAG: Int = 0
  }
}
