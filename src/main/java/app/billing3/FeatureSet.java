/*
 * Collects feature codes in a set and wraps them in an ItemList when built.
 */
package app.billing3;

import app.common.ItemList;

import java.util.HashSet;

public final class FeatureSet {
  public final HashSet features = new HashSet();

  public final void addFeature() {
    features.add(2);
  }

  public final ItemList build() {
    return new ItemList(features);
  }
}
