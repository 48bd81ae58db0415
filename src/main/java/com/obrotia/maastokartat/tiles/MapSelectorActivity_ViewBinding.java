/*
 * Fills MapSelectorActivity's annotated view fields from its layout and clears them again.
 * ButterKnife.bind(this) in onCreate finds this class by name and passes the activity's decor view
 * as the source.
 */
package com.obrotia.maastokartat.tiles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrotia.maastokartat.R;

public class MapSelectorActivity_ViewBinding implements Unbinder {
  private MapSelectorActivity target;

  /**
   * Each lookup throws if the id is absent or the view has another type; the quoted field name
   * appears in that error message.
   */
  public MapSelectorActivity_ViewBinding(MapSelectorActivity target, View source) {
    this.target = target;

    target.mSelectMapTitle = Utils.findRequiredViewAsType(source, R.id.select_map_title, "field 'mSelectMapTitle'", TextView.class);
    target.mDownloadableMapList = Utils.findRequiredViewAsType(source, R.id.downloadable_map_list, "field 'mDownloadableMapList'", LinearLayout.class);
    target.mGoogleMapListTitle = Utils.findRequiredViewAsType(source, R.id.google_map_list_title, "field 'mGoogleMapListTitle'", TextView.class);
    target.mGoogleMapList = Utils.findRequiredViewAsType(source, R.id.google_map_list, "field 'mGoogleMapList'", LinearLayout.class);
    // These two fields are plain View, so they are fetched without a type check.
    target.mOverlayListTitle = Utils.findRequiredView(source, R.id.overlay_list_title, "field 'mOverlayListTitle'");
    target.mShopIcon = Utils.findRequiredView(source, R.id.shop_icon, "field 'mShopIcon'");
    target.mOverlayList = Utils.findRequiredViewAsType(source, R.id.overlay_list, "field 'mOverlayList'", LinearLayout.class);
  }

  @Override public void unbind() {
    MapSelectorActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectMapTitle = null;
    target.mDownloadableMapList = null;
    target.mGoogleMapListTitle = null;
    target.mGoogleMapList = null;
    target.mOverlayListTitle = null;
    target.mShopIcon = null;
    target.mOverlayList = null;
  }
}
