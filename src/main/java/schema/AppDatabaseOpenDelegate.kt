package schema

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obrotia.maastokartat.persistence.local.AppDatabase_Impl
import java.security.MessageDigest

/**
 * Room's open delegate of `maastokartat.db` at version 4: creates the tables as the 2→3 migration recreates them
 * (with the `group_id` foreign keys) and the indices of the 3→4 migration, and checks a migrated database against them.
 */
class AppDatabaseOpenDelegate(private val database: AppDatabase_Impl) : RoomOpenHelper.Delegate(VERSION) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (statement in CREATE_STATEMENTS) db.execSQL(statement)
        db.execSQL(RoomMasterTable.CREATE)
        db.execSQL(RoomMasterTable.insert(IDENTITY_HASH))
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) db.execSQL("DROP TABLE IF EXISTS `${table.name}`")
        database.onTablesDropped(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) = database.onDatabaseCreated(db)

    override fun onOpen(db: SupportSQLiteDatabase) = database.onDatabaseOpened(db)

    override fun onPreMigrate(db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        for (table in TABLES) {
            val expected = table.tableInfo()
            val found = TableInfo.read(db, table.name)
            if (expected != found) {
                return RoomOpenHelper.ValidationResult(false, "${table.name}(${table.name}).\n Expected:\n$expected\n Found:\n$found")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    /** One table: its column definitions as the migrations write them, and whether `group_id` refers to `item_group`. */
    class Table(val name: String, val columns: List<String>, val inGroup: Boolean) {
        val createStatement: String
            get() = "CREATE TABLE IF NOT EXISTS `$name` (" + (columns +
                if (inGroup) listOf("FOREIGN KEY(`group_id`) REFERENCES `item_group`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE") else emptyList())
                .joinToString(", ") + ")"

        val indexStatement: String?
            get() = if (inGroup) "CREATE INDEX IF NOT EXISTS `index_${name}_group_id` ON `$name` (`group_id`)" else null

        fun tableInfo(): TableInfo {
            val columnMap = LinkedHashMap<String, TableInfo.Column>()
            for (definition in columns) {
                val parts = definition.split(" ")
                columnMap[parts[0]] = TableInfo.Column(parts[0], parts[1], definition.contains("NOT NULL"),
                    if (definition.contains("PRIMARY KEY")) 1 else 0, null, TableInfo.CREATED_FROM_ENTITY)
            }
            val foreignKeys = HashSet<TableInfo.ForeignKey>()
            val indices = HashSet<TableInfo.Index>()
            if (inGroup) {
                foreignKeys.add(TableInfo.ForeignKey("item_group", "CASCADE", "NO ACTION", listOf("group_id"), listOf("_id")))
                indices.add(TableInfo.Index("index_${name}_group_id", false, listOf("group_id"), listOf("ASC")))
            }
            return TableInfo(name, columnMap, foreignKeys, indices)
        }
    }

    /** Room's own table holding the schema's identity hash. */
    private object RoomMasterTable {
        const val CREATE = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        fun insert(hash: String) = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$hash')"
    }

    companion object {
        const val VERSION = 4
        private const val ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
        private val ITEM = listOf(ID, "external_id TEXT NOT NULL", "consistency_version INTEGER NOT NULL",
            "creation_time INTEGER NOT NULL", "modification_time INTEGER NOT NULL")
        private val GPX_ITEM = ITEM + listOf("title TEXT NOT NULL", "description TEXT NOT NULL", "url TEXT NOT NULL",
            "symbol TEXT NOT NULL", "timestamp INTEGER NOT NULL", "group_id INTEGER", "color INTEGER NOT NULL")

        val TABLES = listOf(
            Table("item_group", ITEM + listOf("title TEXT NOT NULL", "description TEXT", "visible INTEGER NOT NULL"), false),
            Table("place", GPX_ITEM + listOf("latitude REAL", "longitude REAL", "altitude REAL"), true),
            Table("track", GPX_ITEM + listOf("duration INTEGER NOT NULL", "pause_duration INTEGER NOT NULL", "length REAL NOT NULL",
                "sticky INTEGER NOT NULL", "type INTEGER NOT NULL", "area REAL NOT NULL"), true),
            Table("user", ITEM + listOf("name TEXT NOT NULL", "symbol TEXT NOT NULL", "color INTEGER NOT NULL",
                "enabled INTEGER NOT NULL", "record_track INTEGER NOT NULL", "latitude REAL", "longitude REAL", "altitude REAL",
                "accuracy REAL", "timestamp INTEGER NOT NULL", "pairing_state INTEGER NOT NULL", "request_id TEXT NOT NULL",
                "user_id TEXT NOT NULL"), false),
            Table("saved_area", ITEM + listOf("title TEXT NOT NULL", "source_id TEXT NOT NULL", "max_zoom INTEGER NOT NULL",
                "sw_latitude REAL NOT NULL", "sw_longitude REAL NOT NULL", "ne_latitude REAL NOT NULL", "ne_longitude REAL NOT NULL",
                "size INTEGER NOT NULL", "downloaded_tile_count INTEGER NOT NULL", "sizes TEXT NOT NULL",
                "downloaded_tile_counts TEXT NOT NULL", "progress_percent INTEGER NOT NULL", "storage_dir TEXT NOT NULL"), false),
        )

        val CREATE_STATEMENTS: List<String> = TABLES.map { it.createStatement } + TABLES.mapNotNull { it.indexStatement }

        /** Room's identity hash of this schema: the MD5 of its create statements. */
        val IDENTITY_HASH: String = MessageDigest.getInstance("MD5").digest(CREATE_STATEMENTS.joinToString(";").toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
