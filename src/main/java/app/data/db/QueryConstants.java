/*
 * Stateless class whose public constructor ignores its int argument.
 */
package app.data.db;

public final class QueryConstants {
    public QueryConstants(int i) {
        this();
    }

    private QueryConstants() {
    }
}
