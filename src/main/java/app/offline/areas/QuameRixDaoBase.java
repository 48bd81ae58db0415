package app.offline.areas;

import persistence.DaoHolder;

public abstract class QuameRixDaoBase implements DaoHolder {}
