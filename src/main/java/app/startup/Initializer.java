/*
 * Startup component contract: dependencies lists classes created first, then create builds this
 * one.
 */
package app.startup;

import android.content.Context;
import android.system.ErrnoException;

import java.util.List;

public interface Initializer {
    public abstract Object create(Context context) throws ErrnoException;
    public abstract List dependencies();
}
