/*
 * Wires the Room database and its data-access objects into Hilt's singleton component. The
 * abstract @Binds methods let code that injects an interface receive the paired implementation
 * class, which Hilt must be able to construct. The companion's @Provides methods build one
 * AppDatabase and hand out DAOs read from it, so every DAO comes from that single database.
 */
package app.inject

import android.content.Context
import androidx.room.Room
import com.obrotia.maastokartat.persistence.local.AppDatabase
import app.data.db.MapDao
import app.data.db.PlaceDao
import app.data.db.PlaceRepository
import app.data.db.PlaceRepositoryImpl
import app.data.db.TrackRepository
import app.data.db.ItemGroupDao
import repository.TrackDataSource
import repository.PlaceDataSource
import app.offline.areas.QuameRixDaoBase
import app.offline.areas.QuameRixRepository
import app.offline.areas.AreaRepository
import app.persistence.generated.UserDao
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DatabaseModule {
    @Binds
    abstract fun bindMarkerSource(repository: PlaceRepositoryImpl): LocalItemDataSource

    @Binds
    abstract fun  bindLocationSource(repository: TrackRepository): TrackDataSource

    @Binds
    abstract fun bindTrackSource(repository: PlaceRepository): PlaceDataSource

    @Binds
    abstract fun bindAreaRepository(repository: QuameRixRepository): AreaRepository

    companion object {
        /**
         * Singleton scope keeps one Room database per process. The fixed file name decides where
         * the data lives on disk. The registered migrations let Room upgrade a stored schema from
         * an older version instead of failing to open it.
         */
        @Provides
        @Singleton
        fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat.db")
                .addMigrations(*AppDatabase.MIGRATIONS)
                .build()

        /**
         * Unscoped, so Hilt calls this on each injection; it only reads a property of the
         * singleton database, as do the providers below.
         */
        @Provides
        fun provideItemDao(appDatabase: AppDatabase): PlaceDao = appDatabase.placeDao

        @Provides
        fun provideTrackDao(appDatabase: AppDatabase): MapDao = appDatabase.trackDao

        @Provides
        fun provideRouteDao(appDatabase: AppDatabase): UserDao = appDatabase.userDao

        @Provides
        fun provideMarkerDao(appDatabase: AppDatabase): QuameRixDaoBase = appDatabase.quameRixDao

        @Provides
        fun provideSettingsDao(appDatabase: AppDatabase): ItemGroupDao = appDatabase.itemGroupDao
    }
}
