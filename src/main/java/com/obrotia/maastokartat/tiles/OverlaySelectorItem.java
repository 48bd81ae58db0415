/*
 * Row for an overlay layer, with its title and a selection indicator. It follows the same bind and
 * updateSelection flow as a base-layer row. It adds a flag that the activity uses to disable the
 * indicator when overlays are not owned.
 */
package com.obrotia.maastokartat.tiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.tiles.layers.MapLayer;

public class OverlaySelectorItem extends LinearLayout {

  @BindView(R.id.title) TextView mTitleView;
  @BindView(R.id.selected_indicator) CompoundButton mSelectedIndicator;

  private LayerEntry layerEntry;
  private MapLayer mapLayer;

  public OverlaySelectorItem(Context context) {
    super(context);
    init(context, null);
  }

  private void init(Context context, AttributeSet attrs) {
    setOrientation(HORIZONTAL);
    LayoutInflater.from(context).inflate(R.layout.overlay_selector_item, this);
    ButterKnife.bind(this);
  }

  /**
   * Affects only the indicator view; the activity's click listener on the row decides whether to
   * toggle or open the shop.
   */
  public void setSelectionStateEnabled(boolean enabled) {
    mSelectedIndicator.setEnabled(enabled);
  }

  public void setShowSelectionState(boolean show) {
    mSelectedIndicator.setVisibility(show ? VISIBLE : GONE);
  }

  /**
   * Stores the entry so later updateSelection calls can read its current state, then shows the
   * title and checkmark at once.
   */
  public void bind(LayerEntry layerEntry, LayerManager layerManager) {
    this.layerEntry = layerEntry;
    mapLayer = layerManager.getMapLayer(layerEntry);
    mTitleView.setText(mapLayer.getTitle());
    updateSelection();
  }

  /**
   * Reads isSelected from the bound entry, so bind must come before this.
   */
  public void updateSelection() {
    mSelectedIndicator.setChecked(layerEntry.isSelected());
  }
}
