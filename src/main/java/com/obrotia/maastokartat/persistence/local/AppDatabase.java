/*
 * Room database definition that declares five DAO accessors and the ordered schema migrations from
 * version 1 up to 4. Step 1 to 2 appends two track columns. Step 2 to 3 rebuilds five tables
 * through the copy-and-swap helper recreateTable, so that each takes the column list and foreign
 * keys given here. Step 3 to 4 indexes the group_id columns of place and track. The Companion only
 * returns the MIGRATIONS array.
 */
package com.obrotia.maastokartat.persistence.local;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.offline.areas.QuameRixDaoBase;

import app.data.db.ItemGroupDao;
import app.data.db.MapDao;
import app.data.db.PlaceDao;

import app.persistence.generated.UserDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database for this app.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final AppDatabaseCompanion Companion = new AppDatabaseCompanion(0);
    /**
     * Each Migration covers one version step, and Room chains them to bring an older stored schema
     * to the current one, so each step must leave the schema exactly as the next step expects.
     */
    public static final Migration[] MIGRATIONS = {new Migration(1, 2) {

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Existing rows get 0 in both new columns through DEFAULT; the columns stay nullable
            // until the 2 to 3 rebuild declares them NOT NULL.
            db.execSQL("ALTER TABLE track ADD COLUMN type INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE track ADD COLUMN area REAL DEFAULT 0.0;");
        }
    }, new Migration(2, 3) {
        // Rebuilds tableName and keeps its rows: it creates tableName_new, copies into it, drops
        // the old table, then renames. For example, tableName place with the map {group_id:
        // item_group} produces CREATE TABLE place_new (..., FOREIGN KEY (group_id) REFERENCES
        // item_group (_id) ON DELETE CASCADE).
        private static void recreateTable(SupportSQLiteDatabase db, String tableName, List columnDefinitions, Map foreignKeyDefinitions) {
            // Builds one FOREIGN KEY clause per map entry, with the key as the local column and
            // the value as the referenced table; an empty map produces no clauses.
            ArrayList foreignKeyClauses = new ArrayList(foreignKeyDefinitions.size());
            for (Map.Entry entry : (Set<Map.Entry>) foreignKeyDefinitions.entrySet()) {
                foreignKeyClauses.add("FOREIGN KEY (" + ((String) entry.getKey()) + ") REFERENCES " + ((String) entry.getValue()) + " (_id) ON DELETE CASCADE");
            }
            // Column definitions come first and foreign key clauses after them, joined with ", "
            // with no prefix or suffix, and limit -1 means nothing is truncated.
            db.execSQL("CREATE TABLE " + tableName + "_new (" + CollectionsKt.joinToString(CollectionsKt.plus((java.util.Collection) columnDefinitions, (Iterable) foreignKeyClauses), ", ", "", "", -1, "...", null) + ")");

            // SELECT * copies by position, so the definitions must list exactly the old table's
            // columns in the same order. A count mismatch fails the statement, a reordering stores
            // values under the wrong names, and a NULL in a column now declared NOT NULL aborts
            // the copy.
            db.execSQL("INSERT INTO " + tableName + "_new SELECT * FROM " + tableName);

            // The old table is dropped before the rename because the target name must be free.
            db.execSQL("DROP TABLE " + tableName);
            db.execSQL("ALTER TABLE " + tableName + "_new RENAME TO " + tableName);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // Every rebuilt table gets this same _id key and the consistency_version column named
            // by revision.
            String primaryKey = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
            String revision = "consistency_version INTEGER NOT NULL";

            // item_group is rebuilt first, so the place and track tables created next reference a
            // table that already has its final form; it has no foreign keys, hence the empty map.
            recreateTable(db, "item_group", CollectionsKt.listOf(new String[]{primaryKey, "external_id TEXT NOT NULL", revision, "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL", "title TEXT NOT NULL", "description TEXT", "visible INTEGER NOT NULL"}), MapsKt.emptyMap());
            recreateTable(db, "place", CollectionsKt.listOf(new String[]{primaryKey, "external_id TEXT NOT NULL", revision, "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL", "title TEXT NOT NULL", "description TEXT NOT NULL", "url TEXT NOT NULL", "symbol TEXT NOT NULL", "timestamp INTEGER NOT NULL", "group_id INTEGER", "color INTEGER NOT NULL", "latitude REAL", "longitude REAL", "altitude REAL"}), MapsKt.mapOf(new Pair("group_id", "item_group")));
            // type and area stay last, matching where the 1 to 2 step's ADD COLUMN appended them,
            // and are now NOT NULL.
            recreateTable(db, "track", CollectionsKt.listOf(new String[]{primaryKey, "external_id TEXT NOT NULL", revision, "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL", "title TEXT NOT NULL", "description TEXT NOT NULL", "url TEXT NOT NULL", "symbol TEXT NOT NULL", "timestamp INTEGER NOT NULL", "group_id INTEGER", "color INTEGER NOT NULL", "duration INTEGER NOT NULL", "pause_duration INTEGER NOT NULL", "length REAL NOT NULL", "sticky INTEGER NOT NULL", "type INTEGER NOT NULL", "area REAL NOT NULL"}), MapsKt.mapOf(new Pair("group_id", "item_group")));
            recreateTable(db, "user", CollectionsKt.listOf(new String[]{primaryKey, "external_id TEXT NOT NULL", revision, "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL", "name TEXT NOT NULL", "symbol TEXT NOT NULL", "color INTEGER NOT NULL", "enabled INTEGER NOT NULL", "record_track INTEGER NOT NULL", "latitude REAL", "longitude REAL", "altitude REAL", "accuracy REAL", "timestamp INTEGER NOT NULL", "pairing_state INTEGER NOT NULL", "request_id TEXT NOT NULL", "user_id TEXT NOT NULL"}), MapsKt.emptyMap());
            recreateTable(db, "saved_area", CollectionsKt.listOf(new String[]{primaryKey, "external_id TEXT NOT NULL", revision, "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL", "title TEXT NOT NULL", "source_id TEXT NOT NULL", "max_zoom INTEGER NOT NULL", "sw_latitude REAL NOT NULL", "sw_longitude REAL NOT NULL", "ne_latitude REAL NOT NULL", "ne_longitude REAL NOT NULL", "size INTEGER NOT NULL", "downloaded_tile_count INTEGER NOT NULL", "sizes TEXT NOT NULL", "downloaded_tile_counts TEXT NOT NULL", "progress_percent INTEGER NOT NULL", "storage_dir TEXT NOT NULL"}), MapsKt.emptyMap());
        }
    }, new Migration(3, 4) {

        @Override
        public final void migrate(SupportSQLiteDatabase db) {
            // IF NOT EXISTS keeps this step from failing when an index with that name already
            // exists.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_place_group_id ON place(group_id)");
            db.execSQL("CREATE INDEX IF NOT EXISTS index_track_group_id ON track(group_id)");
        }
    }};

    public abstract ItemGroupDao getItemGroupDao();
    public abstract MapDao getTrackDao();
    public abstract UserDao getUserDao();
    public abstract QuameRixDaoBase getQuameRixDao();
    public abstract PlaceDao getPlaceDao();

    public static final class AppDatabaseCompanion {
        private AppDatabaseCompanion() {
        }

        public AppDatabaseCompanion(int defaultMarker) {
            this();
        }

        /**
         * Returns the MIGRATIONS array itself rather than a copy.
         */
        public static Migration[] getMigrations() {
            return AppDatabase.MIGRATIONS;
        }
    }
}
