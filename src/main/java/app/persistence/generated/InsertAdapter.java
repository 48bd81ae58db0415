/*
 * Binds one entity's fields into an INSERT OR REPLACE statement for one of five tables, chosen by
 * the classId given at construction. Room's insertion base class asks createQuery for the SQL
 * text, compiles it, then calls bind for each entity before running the insert. The placeholder
 * indexes in bind must therefore follow the column order written in createQuery exactly. One
 * instance serves one table only, and the entity passed to bind must be the type that classId
 * selects, or the cast throws ClassCastException.
 */
package app.persistence.generated;

import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl;

import app.data.db.DbGroup;
import app.data.db.DbPlace;
import app.data.db.DbTrack;
import app.offline.areas.QuameRix;

import common.LocationFix;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Entities arrive as Object and are cast inside bind, so one class can serve several entity types;
 * the type is checked only when bind runs, not at compile time.
 */
public final class InsertAdapter extends androidx.room.EntityInsertionAdapter<Object> {
   // Selects the table: 0 user, 1 saved area, 2 group, 3 place, otherwise track
   public final int classId;

   /**
    * The database handle goes to the base class, which uses it to compile the statement. classId
    * is final, so a different table needs a different instance.
    */
   public InsertAdapter(AppDatabase_Impl database, int classId) {
      super(database);
      this.classId = classId;
   }

   /**
    * Fills placeholders 1 to N in the column order of the matching createQuery string. Booleans
    * become 1 or 0. Nullable boxed values are tested first, so a null becomes SQL NULL instead of
    * a NullPointerException on unboxing. Strings and primitives are bound with no null test.
    */
   @Override
   protected final void bind(SupportSQLiteStatement statement, Object entity) {
      switch (this.classId) {
         case 0:
            UserEntity user = (UserEntity)entity;
            // Index 1 feeds nullif(?, 0) in the SQL, so an id of 0 is stored as NULL. A nonzero id
            // such as 42 stays 42 and, through OR REPLACE, replaces any row that conflicts with
            // it.
            statement.bindLong(1, user.id);
            statement.bindString(2, user.externalId);
            statement.bindLong(3, (long)user.consistencyVersion);
            statement.bindLong(4, user.creationTime);
            statement.bindLong(5, user.modificationTime);
            statement.bindString(6, user.name);
            statement.bindString(7, user.symbol);
            statement.bindLong(8, (long)user.color);
            statement.bindLong(9, (long)(user.enabled ? 1 : 0));
            statement.bindLong(10, (long)(user.recordTrack ? 1 : 0));
            statement.bindLong(11, (long)user.pairingState);
            statement.bindString(12, user.requestId);
            statement.bindString(13, user.userId);
            // The location is dereferenced without a check, so user.location must be set. Its four
            // optional readings go to columns 14 to 17 as NULL when absent, and its timestamp is
            // bound at 18 with no null test.
            LocationFix location = user.location;
            if (location.getLatitude() == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, location.getLatitude());
            }

            if (location.getLongitude() == null) {
               statement.bindNull(15);
            } else {
               statement.bindDouble(15, location.getLongitude());
            }

            if (location.getAltitude() == null) {
               statement.bindNull(16);
            } else {
               statement.bindDouble(16, location.getAltitude());
            }

            if (location.getAccuracy() == null) {
               statement.bindNull(17);
            } else {
               // Accuracy is a Float and is widened to double for binding; QueryCallable reads it
               // back with getFloat.
               statement.bindDouble(17, location.getAccuracy());
            }

            statement.bindLong(18, location.getTimestamp());
            break;
         case 1:
            // No saved-area field is tested for null; every one is bound directly at indexes 1 to
            // 18.
            QuameRix area = (QuameRix)entity;
            statement.bindLong(1, area.id);
            statement.bindString(2, area.externalId);
            statement.bindLong(3, (long)area.consistencyVersion);
            statement.bindLong(4, area.creationTime);
            statement.bindLong(5, area.modificationTime);
            statement.bindString(6, area.title);
            statement.bindString(7, area.sourceId);
            statement.bindLong(8, (long)area.maxZoom);
            statement.bindDouble(9, area.swLatitude);
            statement.bindDouble(10, area.swLongitude);
            statement.bindDouble(11, area.neLatitude);
            statement.bindDouble(12, area.neLongitude);
            statement.bindLong(13, area.size);
            statement.bindLong(14, (long)area.downloadedTileCount);
            statement.bindString(15, area.sizes);
            statement.bindString(16, area.downloadedTileCounts);
            statement.bindLong(17, (long)area.progressPercent);
            statement.bindString(18, area.storageDir);
            break;
         case 2:
            DbGroup group = (DbGroup)entity;
            statement.bindLong(1, group.getId());
            statement.bindString(2, group.getExternalId());
            statement.bindLong(3, (long)group.getConsistencyVersion());
            statement.bindLong(4, group.getCreationTime());
            statement.bindLong(5, group.getModificationTime());
            statement.bindString(6, group.getTitle());
            // Description is the only group field tested for null; visibility is stored as 1 or 0
            // in column 8.
            if (group.getDescription() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, group.getDescription());
            }

            statement.bindLong(8, (long)(group.isVisible() ? 1 : 0));
            break;
         case 3:
            DbPlace place = (DbPlace)entity;
            statement.bindLong(1, place.getId());
            statement.bindString(2, place.getExternalId());
            statement.bindLong(3, (long)place.getConsistencyVersion());
            statement.bindLong(4, place.getCreationTime());
            statement.bindLong(5, place.getModificationTime());
            statement.bindString(6, place.getTitle());
            statement.bindString(7, place.getDescription());
            statement.bindString(8, place.getUrl());
            statement.bindString(9, place.getSymbol());
            statement.bindLong(10, place.getTimestamp());
            // Group id, latitude, longitude and altitude are the place fields tested for null, so
            // a place with no group gets NULL in group_id.
            if (place.getGroupId() == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, place.getGroupId());
            }

            statement.bindLong(12, (long)place.getColor());
            if (place.getLatitude() == null) {
               statement.bindNull(13);
            } else {
               statement.bindDouble(13, place.getLatitude());
            }

            if (place.getLongitude() == null) {
               statement.bindNull(14);
            } else {
               statement.bindDouble(14, place.getLongitude());
            }

            if (place.getAltitude() == null) {
               statement.bindNull(15);
            } else {
               statement.bindDouble(15, place.getAltitude());
            }
            break;
         // Any classId outside 0 to 3, negatives included, lands here and is treated as a track,
         // so a wrong id shows up as a ClassCastException on this cast.
         default:
            DbTrack track = (DbTrack)entity;
            statement.bindLong(1, track.id);
            statement.bindString(2, track.externalId);
            statement.bindLong(3, (long)track.consistencyVersion);
            statement.bindLong(4, track.creationTime);
            statement.bindLong(5, track.modificationTime);
            statement.bindString(6, track.title);
            statement.bindString(7, track.description);
            statement.bindString(8, track.url);
            statement.bindString(9, track.symbol);
            statement.bindLong(10, track.timestamp);
            // The group id is read once into a local, then tested and bound.
            Long groupId = track.groupId;
            if (groupId == null) {
               statement.bindNull(11);
            } else {
               statement.bindLong(11, groupId);
            }

            statement.bindLong(12, (long)track.color);
            statement.bindLong(13, track.duration);
            statement.bindLong(14, track.pauseDuration);
            // Length and area are bound as doubles, while type goes through bindLong.
            statement.bindDouble(15, track.length);
            statement.bindLong(16, (long)(track.sticky ? 1 : 0));
            statement.bindLong(17, track.type);
            statement.bindDouble(18, track.area);
      }

   }

   /**
    * Returns the SQL for the same classId that bind uses. The placeholder count equals the highest
    * index bind fills: 18 for user, saved area and track, 8 for group, and 15 for place.
    */
   @Override
   protected final String createQuery() {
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
