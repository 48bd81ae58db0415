/*
 * Binds DaoHolder to the QuameRix type for subclasses and declares nothing of its own.
 */
package app.offline.areas;

import common.DaoHolder;

public abstract class QuameRixDaoBase implements DaoHolder<QuameRix> {}
