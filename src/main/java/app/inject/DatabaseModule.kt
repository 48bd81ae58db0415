package app.inject

import android.content.Context
import androidx.room.Room
import com.obrotia.maastokartat.persistence.local.AppDatabase
import app.data.LocalDataSource
import app.data.db.MapDao
import app.data.db.PlaceRepository
import app.data.db.PlaceRepositoryImpl
import app.data.db.TrackDaoBase
import app.data.db.TrackRepository
import app.data.db.ItemGroupDao
import app.inject.CreatedItemsEmitter
import app.data.source.LocationSource
import app.data.source.TrackSource
import app.offline.areas.QuameRixDaoBase
import app.offline.areas.QuameRixRepository
import app.offline.source.AreaRepository
import app.persistence.generated.RouteCache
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
    abstract fun bindMarkerSource(repository: PlaceRepositoryImpl): CreatedItemsEmitter

    @Binds
    abstract fun  bindLocationSource(repository: TrackRepository): LocationSource

    @Binds
    abstract fun bindTrackSource(repository: PlaceRepository): TrackSource

    @Binds
    abstract fun  bindRouteSource(cache: RouteCache): LocalDataSource

    @Binds
    abstract fun bindAreaRepository(repository: QuameRixRepository): AreaRepository

    companion object {
        @Provides
        @Singleton
        fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
            Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat.db")
                .addMigrations(*AppDatabase.MIGRATIONS)
                .build()

        @Provides
        fun provideItemDao(appDatabase: AppDatabase): TrackDaoBase = appDatabase.placeDao()

        @Provides
        fun provideTrackDao(appDatabase: AppDatabase): ItemGroupDao = appDatabase.trackDao()

        @Provides
        fun provideRouteDao(appDatabase: AppDatabase): UserDao = appDatabase.routeDao()

        @Provides
        fun provideMarkerDao(appDatabase: AppDatabase): QuameRixDaoBase = appDatabase.markerDao()

        @Provides
        fun provideLocationDao(appDatabase: AppDatabase): g2.j_2 = appDatabase.h()

        @Provides
        fun provideSettingsDao(appDatabase: AppDatabase): MapDao = appDatabase.settingsDao()
    }
}
