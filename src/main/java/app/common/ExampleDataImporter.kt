/*
 * Loads bundled example content from a raw resource and stores it under a new visible group, with
 * places and events saved through their own repositories. importExampleDataOnce runs only when no
 * groups exist. It first inserts a visible group of its own, then calls importExampleData, which
 * creates another group and gives every imported item that group's id. A missing raw resource ends
 * the import quietly.
 */
package app.common

import android.content.Context
import android.content.res.Resources
import app.data.GroupLocalDataSource
import app.data.groupDao
import app.data.insertAll
import app.data.db.insertAll
import app.repository.insert
import app.events.prepare
import app.common.TrackImporter.importTempFile
import item.setName
import item.setVisible
import app.repository.GroupRepository
import app.data.db.PlaceRepository
import app.remotes.data.RemoteUserRepository
import app.offline.areas.QuameRixRepository
import app.data.TrackRepository
import app.events.Event
import app.gpx.GpxItem
import app.model.Group
import app.model.Place
import app.track3.TrackDataUpdater
import com.obrotia.maastokartat.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import javax.inject.Inject

class ExampleDataImporter @Inject constructor(
        @ApplicationContext private val context: Context,
        externalStorageHelper: StorageDirs,
        private val groupRepository: GroupRepository,
        private val placeRepository: PlaceRepository,
        private val trackRepository: TrackRepository,
        quameRixRepository: QuameRixRepository,
        remoteUserRepository: RemoteUserRepository,
        private val saveTrackDataUseCase: TrackDataUpdater,
) {
  private val resources: Resources = context.resources

  suspend fun importExampleData() {
    try {
      // getIdentifier returns 0 when no such resource exists, and openRawResource then throws the
      // NotFoundException caught below.
      val res = resources.getIdentifier("example_content", "raw", context.packageName)
      val inputStream = resources.openRawResource(res)
      val bufferedInputStream = BufferedInputStream(inputStream)

      val items = importTempFile(context, bufferedInputStream)

      val group = Group()
      group.setName(resources.getString(R.string.initialGroupName_content))
      group.setVisible(true)
      groupRepository.insert(group)

      val places: MutableList<GpxItem> = ArrayList()
      val events: MutableList<GpxItem> = ArrayList()
      // Items that are neither Place nor Event still get the group id, but they are never stored.
      for(item in items) {
        item.groupId = group.id
        if (item is Place) {
          places.add(item)
        } else if (item is Event) {
          // Each event is prepared and passed to the track updater before it joins the bulk insert
          // list.
          item.prepare()
          saveTrackDataUseCase.updateTrack(item)
          events.add(item)
        }
      }
      // Places and events are inserted in two bulk calls after the loop, not one by one.
      placeRepository.insertAll(places)
      trackRepository.insertAll(events)
    } catch (e: Resources.NotFoundException) {
      // No bundled example content: nothing to import
    }
  }

  suspend fun importExampleDataOnce() {
    // Requires the group data source to be a GroupLocalDataSource. Any non-zero group count skips
    // both groups and the import.
    if ((groupRepository.localDataSource as GroupLocalDataSource).groupDao.count() != 0) {
      return
    }
    val group = Group()
    group.setName(resources.getString(R.string.initialGroupName))
    group.setVisible(true)
    groupRepository.insert(group)
    // Runs after this group is inserted, so the example items go into the second group that
    // importExampleData creates, not this one.
    importExampleData()
  }
}
