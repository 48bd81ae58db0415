package app.track.collections;

import app.reactive.Observable;

public interface CollectionHolder {

    Observable getCollection();

}
