/*
 * Singleton holding the tile table's column definitions: tile position and number, tile set id and
 * version, creation and access times, a nullable data blob, and a primary key on tile set id plus
 * tile number.
 */
package app.tilecache;

public final class TileTable {

    public static final TileTable INSTANCE = new TileTable();
    public static final String[] COLUMNS = {
        "tile_number INTEGER NOT NULL",
        "zoom_level INTEGER NOT NULL",
        "tile_column INTEGER NOT NULL",
        "tile_row INTEGER NOT NULL",
        "tile_set_id INTEGER NOT NULL",
        "tile_set_version INTEGER NOT NULL",
        "created_timestamp INTEGER NOT NULL",
        "accessed_timestamp INTEGER NOT NULL",
        "tile_data BLOB",
        "PRIMARY KEY (tile_set_id, tile_number)"
    };

    private TileTable() {}
}
