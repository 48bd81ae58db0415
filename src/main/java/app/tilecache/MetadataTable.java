/*
 * Singleton holding the column definitions of a name-value text table keyed by name.
 */
package app.tilecache;

public final class MetadataTable {

    public static final MetadataTable INSTANCE = new MetadataTable();
    public static final String[] COLUMNS = {"name TEXT PRIMARY KEY", "value TEXT"};

    private MetadataTable() {}

    public static String[] getColumns() {
        return COLUMNS;
    }
}
