package app.track.collections;

import app.streams.DataSource;

public interface IndexedSource extends IndexedCollection, DataSource {}
