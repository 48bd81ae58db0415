/*
 * Dagger module for recorded-track storage. It binds TrackDataStore as the TrackDataSource and
 * supplies a trackdata directory under the app's internal files directory. It also builds a single
 * TrackRecorder2 that writes current.trk inside that directory.
 */
package app.storage.di

import android.content.Context
import app.logging.Log2
import app.track2.TrackDataSource
import app.track2.TrackDataStore
import app.track2.TrackRecorder2
import dagger.Binds
import dagger.Provides
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

abstract class TrackDataModule {
    @Binds
    abstract fun bindTrackDataStore(trackRecorder: TrackDataStore): TrackDataSource

    companion object {
        /**
         * Not scoped, so every injection re-checks the directory and creates it when it is absent.
         */
        @Provides
        @Named("TrackDataDirectory")
        fun provideTrackDataDirectory(context: Context): File {
            val directory = File(context.filesDir.absolutePath, "trackdata")
            if (!directory.exists()) {
                // A failed mkdirs is only logged; the directory is returned either way.
                if (!directory.mkdirs()) {
                    Log2.logger.warn("Failed to create track data directory")
                }
            }
            return directory
        }

        /**
         * Singleton, so all injections share one recorder and one current.trk file.
         */
        @Provides
        @Singleton
        fun provideTrackDataStore(
            ioDispatcher: CoroutineDispatcher,
            @Named("TrackDataDirectory") directory: File,
        ): TrackRecorder2 {
            val standardFile = File(directory, "current.trk")
            return TrackRecorder2(trackFile = standardFile, ioDispatcher = ioDispatcher)
        }
    }
}
