/*
 * Lists the map layers in three sections (base layers, "google" layers and overlays) and returns
 * the chosen layer's id to the calling activity. onCreate reads four intent flags and binds views.
 * onResume rebuilds every row from layerManager, so ownership bought in the shop shows up on
 * return. A row click can change the active layers, refresh all checkmarks, and then set the
 * result and close.
 */
package com.obrotia.maastokartat.tiles;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrotia.maastokartat.R;
import com.obrotia.maastokartat.base.BaseActivity;
import com.obrotia.maastokartat.base.injection.ActivityComponent;
import com.obrotia.maastokartat.shop.ProductDetailActivity;
import com.obrotia.maastokartat.shop.PurchaseManager;
import com.obrotia.maastokartat.tiles.layers.MapLayer;
import com.obrotia.maastokartat.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MapSelectorActivity extends BaseActivity {

  private boolean showSelectionState;
  private boolean showTitle;
  private boolean showOnlyDownloadable;
  private boolean updateActiveLayer;

  @Inject LayerManager layerManager;
  @Inject PurchaseManager purchaseManager;

  @BindView(R.id.select_map_title) TextView mSelectMapTitle;
  @BindView(R.id.downloadable_map_list) LinearLayout mDownloadableMapList;
  @BindView(R.id.google_map_list_title) TextView mGoogleMapListTitle;
  @BindView(R.id.google_map_list) LinearLayout mGoogleMapList;
  @BindView(R.id.overlay_list_title) View mOverlayListTitle;
  @BindView(R.id.shop_icon) View mShopIcon;
  @BindView(R.id.overlay_list) LinearLayout mOverlayList;

  /**
   * Rows currently on screen; refreshItems clears and refills them so updateSelectionStates
   * touches only live rows.
   */
  List<MapSelectorItem> mapItems = new ArrayList<>();
  List<OverlaySelectorItem> overlayItems = new ArrayList<>();


  @Override public void onAttachComponent(ActivityComponent component) {
    component.inject(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_selector);

    ButterKnife.bind(this);

    // Defaults when the caller omits an extra: indicators shown, title hidden, all layers listed,
    // and clicks change the active layers.
    showSelectionState = getIntent().getBooleanExtra("arg_show_selection_state", true);
    showTitle = getIntent().getBooleanExtra("arg_show_title", false);
    showOnlyDownloadable = getIntent().getBooleanExtra("arg_show_only_downloadable", false);
    updateActiveLayer = getIntent().getBooleanExtra("arg_update_active_layer", true);

    // Only the Google section is hidden here; its rows are still built in refreshItems, which
    // filters only overlays.
    if (showOnlyDownloadable) {
      mGoogleMapListTitle.setVisibility(View.GONE);
      mGoogleMapList.setVisibility(View.GONE);
    }

    mSelectMapTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
  }

  @Override protected void onResume() {
    super.onResume();
    refreshItems();
  }

  private void refreshItems() {
    // Read on each refresh and captured by the overlay click handlers, so an ownership change
    // takes effect at the next onResume.
    boolean hasOverlaysPurchase = purchaseManager.isProductOwned("overlays");

    if (hasOverlaysPurchase) {
      mShopIcon.setVisibility(View.GONE);
    }
    else {
      mShopIcon.setVisibility(View.VISIBLE);

      mShopIcon.setOnClickListener(v -> {
        openShop();
      });
    }

    // Emptied first because this runs on every resume; without it each return would append a
    // duplicate set of rows.
    mDownloadableMapList.removeAllViews();
    mGoogleMapList.removeAllViews();
    mOverlayList.removeAllViews();

    mapItems.clear();
    overlayItems.clear();

    for (LayerEntry entry : layerManager.getLayerEntries()) {
      MapLayer mapLayer = layerManager.getMapLayer(entry);

      // Type picks the section: "baselayer" goes to the downloadable list, "google" to the Google
      // list, and any other type becomes an overlay.
      if (mapLayer.getType().equals("baselayer") || mapLayer.getType().equals("google")) {
        MapSelectorItem item = new MapSelectorItem(this);
        item.setShowSelectionState(showSelectionState);
        item.bind(entry, layerManager);

        if (mapLayer.getType().equals("baselayer")) {
          mDownloadableMapList.addView(item);
        }
        else {
          mGoogleMapList.addView(item);
        }

        mapItems.add(item);

        // With updateActiveLayer false the click only reports the id, leaving layerManager and the
        // checkmarks unchanged.
        item.setOnClickListener(v -> {
          if (updateActiveLayer) {
            layerManager.selectBaseLayer(entry.getId());
            updateSelectionStates();
          }
          returnSelection(entry);
        });
      }
      else {
        // With showOnlyDownloadable true, an overlay whose isDownloadable() is false is skipped;
        // base and Google layers are never filtered here.
        if (!mapLayer.isDownloadable() && showOnlyDownloadable) {
          continue;
        }

        OverlaySelectorItem item = new OverlaySelectorItem(this);
        item.setShowSelectionState(showSelectionState);
        // Without the overlays purchase the indicator is disabled and a click opens the shop
        // instead of selecting.
        item.setSelectionStateEnabled(hasOverlaysPurchase);
        item.bind(entry, layerManager);
        mOverlayList.addView(item);

        overlayItems.add(item);

        item.setOnClickListener(v -> {
          String layerId = entry.getId();
          if (hasOverlaysPurchase) {
            if (updateActiveLayer) {
              layerManager.toggleOverlay(layerId);
              // Read after the toggle, so true means the overlay was just switched on and its
              // counterpart must be switched off.
              boolean isOverlayActive = layerManager.isOverlayActive(layerId);

              // the "krajat" and "krajattunn" overlays are never active at the same time
              if ("krajat".equals(layerId)) {
                if (isOverlayActive) {
                  layerManager.setOverlayActive("krajattunn", false);
                  AnalyticsTracker.trackKrajatActivated();
                  AnalyticsTracker.trackActiveLayer("krajat");
                }
                else {
                  AnalyticsTracker.trackOverlayDeactivated();
                  AnalyticsTracker.trackActiveLayer(null);
                }
              }
              else if ("krajattunn".equals(layerId)) {
                if (isOverlayActive) {
                  layerManager.setOverlayActive("krajat", false);

                  AnalyticsTracker.trackKrajattunnActivated();
                  AnalyticsTracker.trackActiveLayer("krajattunn");
                }
                else {
                  AnalyticsTracker.trackOverlayDeactivated();
                  AnalyticsTracker.trackActiveLayer(null);
                }
              }

              updateSelectionStates();
            }

            returnSelection(entry);
          }
          else {
            openShop();
          }
        });
      }
    }

    if (overlayItems.size() > 0) {
      mOverlayListTitle.setVisibility(View.VISIBLE);
    }
    else {
      mOverlayListTitle.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the "overlays" product screen; coming back triggers onResume, which rebuilds the rows
   * with the new ownership.
   */
  private void openShop() {
    Intent detailIntent = new Intent(MapSelectorActivity.this, ProductDetailActivity.class);
    detailIntent.putExtra("product_id", "overlays");
    detailIntent.putExtra("target_activity", "previous");

    startActivity(detailIntent);

    AnalyticsTracker.trackShopOpened();
  }

  /**
   * Re-reads the selected state of every row, since one click can change another entry too, such
   * as the overlay switched off above.
   */
  private void updateSelectionStates() {
    for (MapSelectorItem item : mapItems)
      item.updateSelection();
    for (OverlaySelectorItem item : overlayItems)
      item.updateSelection();
  }

  /**
   * If the user leaves without clicking, no result is set and the caller receives RESULT_CANCELED.
   */
  private void returnSelection(LayerEntry entry) {
    Intent result = new Intent();
    result.putExtra("selected_tile_source_id", entry.getId());
    setResult(RESULT_OK, result);

    // finish runs 300 ms later on this thread's looper, so the updated checkmark stays visible
    // briefly before the screen closes.
    new Handler().postDelayed(() -> {
      finish();
    }, 300);
  }
}
