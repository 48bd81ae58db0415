/*
 * Sets and clears MapSelectorItem's title and indicator fields. ButterKnife.bind(this) in init
 * locates this class by name and passes the row itself as the view source.
 */
package com.obrotia.maastokartat.tiles;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrotia.maastokartat.R;

public class MapSelectorItem_ViewBinding implements Unbinder {
  private MapSelectorItem target;

  /**
   * Throws if either id is missing or the view is not a TextView or CompoundButton respectively.
   */
  public MapSelectorItem_ViewBinding(MapSelectorItem target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mSelectedIndicator = Utils.findRequiredViewAsType(source, R.id.selected_indicator, "field 'mSelectedIndicator'", CompoundButton.class);
  }

  @Override public void unbind() {
    MapSelectorItem target = this.target;
    // Calling unbind twice throws, since target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSelectedIndicator = null;
  }
}
