package app.track.collections;

import app.handles.CollectionSpec;

public interface IndexedListSpec extends IndexedCollection, CollectionSpec {}
