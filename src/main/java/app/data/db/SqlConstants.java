/*
 * Stateless class whose public constructor ignores its int argument.
 */
package app.data.db;

public final class SqlConstants {

    public SqlConstants(int i) {
        this();
    }

    private SqlConstants() {
    }
}
