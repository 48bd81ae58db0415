package app.persistence.generated;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import app.data.db.DbGroup;
import app.data.db.DbPlace;
import app.data.db.DbTrack;
import app.offline.areas.QuameRix;

import common.LocationFix;

import h2.m_2;

public final class InsertAdapter extends c2.n_2 {
   // Selects the table: 0 user, 1 saved area, 2 group, 3 place, otherwise track
   public final int classId;

   public InsertAdapter(AppDatabase_Impl database, int classId) {
      super(database);
      this.classId = classId;
   }

   @Override
   public final void a(m_2 statement, Object entity) {
      switch (this.classId) {
         case 0:
            UserEntity user = (UserEntity)entity;
            statement.p(user.id, 1);
            statement.j(2, user.externalId);
            statement.p((long)user.consistencyVersion, 3);
            statement.p(user.creationTime, 4);
            statement.p(user.modificationTime, 5);
            statement.j(6, user.name);
            statement.j(7, user.symbol);
            statement.p((long)user.color, 8);
            statement.p((long)(user.enabled ? 1 : 0), 9);
            statement.p((long)(user.recordTrack ? 1 : 0), 10);
            statement.p((long)user.pairingState, 11);
            statement.j(12, user.requestId);
            statement.j(13, user.userId);
            LocationFix location = user.location;
            if (location.getLatitude() == null) {
               statement.H(14);
            } else {
               statement.G(location.getLatitude(), 14);
            }

            if (location.getLongitude() == null) {
               statement.H(15);
            } else {
               statement.G(location.getLongitude(), 15);
            }

            if (location.getAltitude() == null) {
               statement.H(16);
            } else {
               statement.G(location.getAltitude(), 16);
            }

            if (location.getAccuracy() == null) {
               statement.H(17);
            } else {
               statement.G(location.getAccuracy(), 17);
            }

            statement.p(location.getTimestamp(), 18);
            break;
         case 1:
            QuameRix area = (QuameRix)entity;
            statement.p(area.id, 1);
            statement.j(2, area.externalId);
            statement.p((long)area.consistencyVersion, 3);
            statement.p(area.creationTime, 4);
            statement.p(area.modificationTime, 5);
            statement.j(6, area.title);
            statement.j(7, area.sourceId);
            statement.p((long)area.maxZoom, 8);
            statement.G(area.swLatitude, 9);
            statement.G(area.swLongitude, 10);
            statement.G(area.neLatitude, 11);
            statement.G(area.neLongitude, 12);
            statement.p(area.size, 13);
            statement.p((long)area.downloadedTileCount, 14);
            statement.j(15, area.sizes);
            statement.j(16, area.downloadedTileCounts);
            statement.p((long)area.progressPercent, 17);
            statement.j(18, area.storageDir);
            break;
         case 2:
            DbGroup group = (DbGroup)entity;
            statement.p(group.getId(), 1);
            statement.j(2, group.getExternalId());
            statement.p((long)group.getConsistencyVersion(), 3);
            statement.p(group.getCreationTime(), 4);
            statement.p(group.getModificationTime(), 5);
            statement.j(6, group.getTitle());
            if (group.getDescription() == null) {
               statement.H(7);
            } else {
               statement.j(7, group.getDescription());
            }

            statement.p((long)(group.isVisible() ? 1 : 0), 8);
            break;
         case 3:
            DbPlace place = (DbPlace)entity;
            statement.p(place.getId(), 1);
            statement.j(2, place.getExternalId());
            statement.p((long)place.getConsistencyVersion(), 3);
            statement.p(place.getCreationTime(), 4);
            statement.p(place.getModificationTime(), 5);
            statement.j(6, place.getTitle());
            statement.j(7, place.getDescription());
            statement.j(8, place.getUrl());
            statement.j(9, place.getSymbol());
            statement.p(place.getTimestamp(), 10);
            if (place.getGroupId() == null) {
               statement.H(11);
            } else {
               statement.p(place.getGroupId(), 11);
            }

            statement.p((long)place.getColor(), 12);
            if (place.getLatitude() == null) {
               statement.H(13);
            } else {
               statement.G(place.getLatitude(), 13);
            }

            if (place.getLongitude() == null) {
               statement.H(14);
            } else {
               statement.G(place.getLongitude(), 14);
            }

            if (place.getAltitude() == null) {
               statement.H(15);
            } else {
               statement.G(place.getAltitude(), 15);
            }
            break;
         default:
            DbTrack track = (DbTrack)entity;
            statement.p(track.id, 1);
            statement.j(2, track.externalId);
            statement.p((long)track.consistencyVersion, 3);
            statement.p(track.creationTime, 4);
            statement.p(track.modificationTime, 5);
            statement.j(6, track.title);
            statement.j(7, track.description);
            statement.j(8, track.url);
            statement.j(9, track.symbol);
            statement.p(track.timestamp, 10);
            Long groupId = track.groupId;
            if (groupId == null) {
               statement.H(11);
            } else {
               statement.p(groupId, 11);
            }

            statement.p((long)track.color, 12);
            statement.p(track.duration, 13);
            statement.p(track.pauseDuration, 14);
            statement.G(track.length, 15);
            statement.p((long)(track.sticky ? 1 : 0), 16);
            statement.p(track.type, 17);
            statement.G(track.area, 18);
      }

   }

   @Override
   public final String b() {
      switch (this.classId) {
         case 0:
            return "INSERT OR REPLACE INTO `user` (`_id`,`external_id`,`consistency_version`,`creation_time`,`modification_time`,`name`,`symbol`,`color`,`enabled`,`record_track`,`pairing_state`,`request_id`,`user_id`,`latitude`,`longitude`,`altitude`,`accuracy`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 1:
            return "INSERT OR REPLACE INTO `saved_area` (`_id`,`external_id`,`consistency_version`,`creation_time`,`modification_time`,`title`,`source_id`,`max_zoom`,`sw_latitude`,`sw_longitude`,`ne_latitude`,`ne_longitude`,`size`,`downloaded_tile_count`,`sizes`,`downloaded_tile_counts`,`progress_percent`,`storage_dir`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         case 2:
            return "INSERT OR REPLACE INTO `item_group` (`_id`,`external_id`,`consistency_version`,`creation_time`,`modification_time`,`title`,`description`,`visible`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
         case 3:
            return "INSERT OR REPLACE INTO `place` (`_id`,`external_id`,`consistency_version`,`creation_time`,`modification_time`,`title`,`description`,`url`,`symbol`,`timestamp`,`group_id`,`color`,`latitude`,`longitude`,`altitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         default:
            return "INSERT OR REPLACE INTO `track` (`_id`,`external_id`,`consistency_version`,`creation_time`,`modification_time`,`title`,`description`,`url`,`symbol`,`timestamp`,`group_id`,`color`,`duration`,`pause_duration`,`length`,`sticky`,`type`,`area`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
   }
}
