package app.data.db;

import app.lookup.ExternalIdLookupContinuation;

import app.storage.DaoHolder;

import W8.e_2;

import Y8.c_2;

import u9.g0_2;

public abstract class TrackDaoBase implements DaoHolder {
    public abstract Object findTracksByExternalIds(String[] externalIds, ExternalIdLookupContinuation continuation);

    public abstract Object countTracks(c_2 continuation);

    public abstract Object findTrackByTitle(String title, e_2 continuation);

    public abstract g0_2 getAllTrackDetails();
}
