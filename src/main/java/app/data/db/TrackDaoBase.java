/*
 * Declares the track lookups a concrete DAO supplies: three suspend-style calls taking a
 * continuation, by external ids, count and by title, plus one Flow of all track details.
 */
package app.data.db;

import app.lookup.ExternalIdLookupContinuation;

import app.storage.DaoHolder;

import kotlin.coroutines.Continuation;


import kotlinx.coroutines.flow.Flow;

public abstract class TrackDaoBase implements DaoHolder {
    public abstract Object findTracksByExternalIds(String[] externalIds, ExternalIdLookupContinuation continuation);

    public abstract Object countTracks(Continuation continuation);

    public abstract Object findTrackByTitle(String title, Continuation continuation);

    public abstract Flow getAllTrackDetails();
}
