/*
 * The app's main map screen. It hosts a map fragment inside a drawer and toolbar layout, with a
 * bottom sheet and a row of quick buttons. Each start checks location permissions, GPS settings
 * and an interrupted track recording, and fetches remote config. Each resume registers with the
 * event bus and rebuilds the active track overlay. Overlays that need the map are created only in
 * onMapReady, so code that uses them checks for null until then. Paid features are gated through
 * the purchase manager, and leaving with back asks for confirmation while recording, location
 * sharing or destination tracking is active.
 */
package com.obrotia.maastokartat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.OnMapReadyCallback;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrotia.maastokartat.backup.BackupActivity;
import com.obrotia.maastokartat.base.BaseActivity;
import com.obrotia.maastokartat.base.di.ActivityComponent;
import com.obrotia.maastokartat.centermarker.CenterMarkerController;
import com.obrotia.maastokartat.events.AppBus;
import com.obrotia.maastokartat.events.LocationChangedEvent;
import com.obrotia.maastokartat.events.TrackChangedEvent;
import com.obrotia.maastokartat.events.TrackSavedEvent;
import com.obrotia.maastokartat.heartrate.HeartRateActivity;
import com.obrotia.maastokartat.help.HelpActivity;
import com.obrotia.maastokartat.itemdetails.RecordedTrackDetailActivity;
import com.obrotia.maastokartat.itemdetails.TrackDetailActivity;
import com.obrotia.maastokartat.itemdetails.TrackEditActivity;
import com.obrotia.maastokartat.itemlist.MapItemListActivity;
import com.obrotia.maastokartat.location.AltitudeProvider;
import com.obrotia.maastokartat.location.LocationDetailsActivity;
import com.obrotia.maastokartat.model.OfflineMapRepository;
import com.obrotia.maastokartat.model.Track;
import com.obrotia.maastokartat.news.NewsItem;
import com.obrotia.maastokartat.news.NewsNotifier;
import com.obrotia.maastokartat.preferences.SettingsActivity;
import com.obrotia.maastokartat.remotes.LocationSharingManager;
import com.obrotia.maastokartat.remotes.RemoteUserDetailActivity;
import com.obrotia.maastokartat.remotes.RemoteUserListActivity;
import com.obrotia.maastokartat.remotes.RemoteUserManager;
import com.obrotia.maastokartat.remotes.RemoteUserOverlay;
import com.obrotia.maastokartat.remotes.RemoteUserRepository;
import com.obrotia.maastokartat.dorvarel.QuameRixListActivity;
import com.obrotia.maastokartat.search.SearchActivity;
import com.obrotia.maastokartat.shop.ProductDetailActivity;
import com.obrotia.maastokartat.shop.ProductListActivity;
import com.obrotia.maastokartat.shop.PurchaseManager;
import com.obrotia.maastokartat.tiles.LayerManager;
import com.obrotia.maastokartat.tiles.MapSelectorActivity;
import com.obrotia.maastokartat.tiles.layers.MapLayer;
import com.obrotia.maastokartat.tiles.layers.MapTileCatalog;
import com.obrotia.maastokartat.track.RecordedTrack;
import com.obrotia.maastokartat.track.TrackOverlay;
import com.obrotia.maastokartat.track.TrackProvider;
import com.obrotia.maastokartat.track.TrackRecorder;
import com.obrotia.maastokartat.track.TrackSearchOverlay;
import com.obrotia.maastokartat.utils.AnalyticsTracker;
import com.obrotia.maastokartat.utils.AppUtils;
import com.obrotia.maastokartat.utils.DeepLinkParser;
import com.obrotia.maastokartat.utils.DeepLinkState;
import com.obrotia.maastokartat.utils.Destination;
import com.obrotia.maastokartat.utils.ListItem;
import com.obrotia.maastokartat.utils.MapSettings;
import com.obrotia.maastokartat.utils.RateDialogBuilder;
import com.obrotia.maastokartat.utils.RecordingRecovery;
import com.obrotia.maastokartat.utils.ToastHelper;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Acts as its own news listener, map-ready callback, billing handler and permission-result
 * callback, so the fragment, billing library and news notifier call back into this instance.
 */
public class MainActivity extends BaseActivity implements NewsNotifier.NewsListener, OnMapReadyCallback, BillingProcessor.IBillingHandler,
        ActivityCompat.OnRequestPermissionsResultCallback
{
    // Rate dialog
    private static final int MIN_LAUNCHES = 7;
    /**
     * Passed with MIN_LAUNCHES to RateDialogBuilder in showRateDialog, which decides whether the
     * rate prompt appears.
     */
    private static final int MIN_DAYS = 10;

    // Remote config cache expiration in seconds
    private static final int CACHE_TIME_LIMIT = (int)TimeUnit.HOURS.toSeconds(12);

    // Time (ms) until an interrupted recording notice expires
    private static final int TRACK_RECORDING_INTERRUPTED_NOTICE_LIMIT = (int)TimeUnit.HOURS.toMillis(12);

    /**
     * Created only when the support action bar exists, yet onConfigurationChanged and onPostCreate
     * use it without a check, so the toolbar must always produce an action bar.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Either restored by the FragmentManager after recreation or newly added in onCreate; the tap
     * listeners and menu code rely on it being set from onCreate onward.
     */
    private MapFragment mapFragment;
    /**
     * Draws the track that trackProvider reports as active; updateTrackOverlay replaces it when
     * the track object or its version changes and removes it when there is no active track.
     */
    private TrackOverlay trackOverlay;
    /**
     * Holds the active track's version, not a position: onPause stores it and updateTrackOverlay
     * compares it with the current version to decide whether the overlay must be rebuilt.
     */
    private int savedTrackIndex;
    /**
     * Draws the track recorder's own track; built once in onMapReady and removed only in
     * onDestroy.
     */
    private TrackOverlay secondaryTrackOverlay;
    /**
     * Stays null until onMapReady, and updateTrackOverlay returns early while it is null, so
     * overlays cannot be built before the map exists.
     */
    private GoogleMap googleMap;
    /**
     * Built in onMapReady; the second tap listener asks it which track list item a tapped map item
     * belongs to.
     */
    private TrackSearchOverlay trackItemFinder;
    /**
     * Built in onMapReady and paused and resumed together with the activity, so it only updates
     * while the screen is in the foreground.
     */
    private RemoteUserOverlay remoteUserOverlay;
    /**
     * Becomes true after the first permission result and is kept across recreation; from then on
     * missing permissions lead to the snackbar instead of the system prompt.
     */
    private boolean permissionsAsked;
    /**
     * True while a system permission request is open, so requestMissingPermissions does not start
     * a second request; it is saved in the instance state because the activity can be recreated
     * while the prompt is showing.
     */
    private boolean askingPermissions;
    /**
     * Keeps the missing-permission snackbar to one showing; it is saved across recreation along
     * with the other two flags.
     */
    private boolean missingPermissionsShown;
    /**
     * Not saved in the instance state, so a recreated activity may show the update snackbar again.
     */
    private boolean updateSnackbarShown;
    /**
     * Taken from the bottom sheet view in onCreate and handed to CenterMarkerController, which
     * then drives the sheet's state.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Cached from the drawer menu so the location event handler can see whether the item is still
     * disabled without rebuilding the menu.
     */
    private MenuItem locationDetailsMenuItem;
    /**
     * Cached from the options menu for the same reason: a location event rebuilds the menu only
     * when this item is disabled but points have since been recorded.
     */
    private MenuItem clearRecordingMenuItem;

    // Button bar
    @BindView(R.id.places_and_tracks) View mPlacesAndTracksButton;
    /**
     * The places-and-tracks button is left out of the group the quick-button flag hides, so it
     * stays visible either way.
     */
    @BindView(R.id.place_search) View mPlaceSearchButton;
    /**
     * Bound to the saved areas view; a click goes through openDorvaRel, which either opens
     * QuameRixListActivity or the offline maps purchase page.
     */
    @BindView(R.id.saved_areas) View mDorvaRelButton;
    @BindView(R.id.remote_users) View mRemoteUsersButton;

    /**
     * The view that marks the map centre; CenterMarkerController takes it along with the bottom
     * sheet.
     */
    @BindView(R.id.map_center_marker) View mMapCenterMarker;
    @BindView(R.id.bottom_sheet) View mBottomSheet;
    @BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawer;
    @BindView(R.id.navigation_view) NavigationView mNavigationView;

    /**
     * Null until onMapReady; onStart falls back to hiding the bottom sheet directly while it is
     * missing.
     */
    private CenterMarkerController centerMarkerController;

    @Inject MapTileCatalog mapTileCatalog;
    /**
     * Receives layer selections from map-titled menu items and is refreshed after billing starts,
     * since which layers are available depends on purchases.
     */
    @Inject LayerManager mapTileSelection;

    /**
     * Started in onStart with the value 60 and stopped in onStop, so it runs only while the
     * activity is visible.
     */
    @Inject RemoteUserManager updateScheduler;
    @Inject LocationSharingManager locationSharing;
    @Inject PurchaseManager productStore;
    @Inject OfflineMapRepository offlineMapStore;
    @Inject RemoteUserRepository remoteUserRepository;
    @Inject DestinationManager destinationTracker;
    @Inject TrackProvider trackProvider;
    @Inject TrackRecorder trackRecorder;
    @Inject DeepLinkState deepLinkState;
    @Inject NewsNotifier newsNotifier;
    @Inject MapSettings mapSettings;
    /**
     * Only asked for an update when the track recording menu item is tapped.
     */
    @Inject AltitudeProvider locationDetailsController;
    /**
     * Fetched in onStart through fetchRemoteConfig; its playstore_app_version value drives the
     * update snackbar.
     */
    @Inject FirebaseRemoteConfig remoteConfig;

    /**
     * Ties the remote config subscription to this activity's lifecycle, so a fetch that finishes
     * after the activity is gone does not call back into it.
     */
    private final LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Collects a phrase for each background activity that would keep going (recording, location
     * sharing, a set destination) and, if any exist, asks before leaving. Both dialog buttons end
     * with the normal back handling; only the positive one stops all three first.
     */
    @Override
    public void onBackPressed() {
        List<String> confirmations = new ArrayList<>();
        if (trackRecorder.isRecording()) {
            confirmations.add(getString(R.string.dialog_confirm_exit_track_recording));
        }
        if (locationSharing.isSharing()) {
            confirmations.add(getString(R.string.dialog_confirm_exit_location_sharing));
        }
        if (destinationTracker.getDestination() != null) {
            confirmations.add(getString(R.string.dialog_confirm_exit_destination_tracking));
        }

        String confirmationText = "";
        // With three phrases A, B and C this step gives "A, " and the next gives "B and C", so the
        // message reads "A, B and C"; with two the result is "A and B", with one just "A".
        if (confirmations.size() > 2) {
            confirmationText = TextUtils.join(", ", confirmations.subList(0, confirmations.size() - 2)) + ", ";
        }
        if (confirmations.size() > 0) {
            // Joins at most the last two phrases with the localized "and"; the Math.max keeps the
            // start index at zero when fewer than two phrases exist.
            confirmationText += TextUtils.join(String.format(" %s ", getString(R.string.and)), confirmations.subList(Math.max(confirmations.size() - 2, 0), confirmations.size()));
        }
        // An empty list leaves the text empty, and back then works at once with no dialog.
        if (!TextUtils.isEmpty(confirmationText)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_confirm_exit_title)
                    .setMessage(getString(R.string.dialog_confirm_exit_message_format, confirmationText))
                    .setPositiveButton(R.string.dialog_confirm_exit_stop, (dialogInterface, i) -> {
                        // User chose to stop stuff
                        trackRecorder.stopRecording();
                        locationSharing.stopSharing();
                        // The cast chooses the Destination overload of setDestination for the null
                        // argument; clearing it ends destination tracking.
                        destinationTracker.setDestination((Destination) null);
                        dialogInterface.dismiss();
                        // Refers to the activity's superclass method, so after stopping everything
                        // the screen is left exactly as with a plain back press.
                        super.onBackPressed();
                    })
                    .setNegativeButton(R.string.dialog_confirm_exit_continue, (dialogInterface, i) -> {
                        // User chose to continue
                        dialogInterface.dismiss();
                        super.onBackPressed();
                    })
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Billing errors are ignored here; the purchase state stays whatever the purchase manager
     * already holds.
     */
    @Override
    public void onBillingError(int i, Throwable throwable) {}

    /**
     * Runs once the billing library is ready. Remote users are turned off when the product is not
     * owned, available map layers are recomputed and the menu is rebuilt because several items
     * depend on purchases. The analytics audience is the first of two layer keys that is
     * available, or null when neither is.
     */
    @Override
    public void onBillingInitialized() {
        if (productStore != null) {
            if (!productStore.isPurchased("remote_users") && preferences.isRemoteUsersEnabled()) {
                preferences.setRemoteUsersEnabled(false);
            }
            mapTileSelection.updateAvailableLayers();
            invalidateOptionsMenu();

            if (mapTileSelection.isLayerAvailable("krajat")) {
                AnalyticsTracker.setAudience("krajat");
            } else if (mapTileSelection.isLayerAvailable("krajattunn")) {
                AnalyticsTracker.setAudience("krajattunn");
            } else {
                AnalyticsTracker.setAudience(null);
            }
        }
    }

    /**
     * Purchases made elsewhere are picked up through refreshPurchases in onStart, not here.
     */
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must be told about configuration changes so its indicator matches the
        // new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up the layout, map fragment, drawer, bottom sheet and tap listeners, then starts
     * location sharing and billing. Deep link data is read before the map is requested, and the
     * permission flags are restored before onStart uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        ButterKnife.bind(this);

        // Stores any location, zoom and map key from the launch URI in deepLinkState.
        handleIntentData(getIntent());

        // Map
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so a new one is
        // added only when none exists; this avoids two stacked maps.
        mapFragment = (MapFragment)fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = new MapFragment();
            Bundle displayOptions = new Bundle();
            // Only a newly created fragment gets this argument; a restored one keeps the arguments
            // it had.
            displayOptions.putBoolean("show_distance_measurer", true);
            mapFragment.setArguments(displayOptions);
            fm.beginTransaction().add(R.id.map_container, mapFragment).commit();
        }
        // The map arrives asynchronously in onMapReady, where the overlays and centre marker
        // controller are built.
        mapFragment.getMapAsync(this);
        // Every onCreate counts as a launch, including recreation of the activity.
        preferences.setLaunchCount(preferences.getLaunchCount() + 1);

        // Initialize toolbar
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(getResources().getBoolean(R.bool.show_main_page_title));
            ab.setDisplayHomeAsUpEnabled(true);
            // Both drawer callbacks rebuild the options menu; closing the drawer also unlocks the
            // map fragment so map gestures work again.
            drawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.app_name, R.string.app_name) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    supportInvalidateOptionsMenu();
                    if (mapFragment != null) {
                        mapFragment.setLocked(false);
                    }
                }
            };
            drawerToggle.setDrawerIndicatorEnabled(true);
            mDrawer.addDrawerListener(drawerToggle);
        }

        // Drawer items go through the same handler as toolbar items, so one switch serves both
        // menus; returning true marks the item as handled.
        mNavigationView.setNavigationItemSelectedListener(menuItem -> {
            // Perform menu action
            onOptionsItemSelected(menuItem);

            return true;
        });

        // Bottom sheet
        bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        // On a fresh start the sheet starts hidden; on recreation the sheet keeps its restored
        // state and the three permission flags come back, so a prompt still on screen is not
        // requested twice.
        if (savedInstanceState == null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            askingPermissions = savedInstanceState.getBoolean("asking_permissions", false);
            permissionsAsked = savedInstanceState.getBoolean("permissions_asked", false);
            missingPermissionsShown = savedInstanceState.getBoolean("missing_permissions_shown", false);
        }

        setupQuickButtons();

        // Taps on the active track overlay's item open that track's detail page; returning true
        // reports the tap as handled, false lets other listeners try.
        mapFragment.getTapListeners().add(item -> {
            if (trackOverlay != null && item.equals(trackOverlay.getItem())) {
                // User tapped the current recording
                Intent intent = new Intent(MainActivity.this, TrackDetailActivity.class);
                intent.putExtra("item_id", trackOverlay.getTrack().getId());
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        });

        // Looks up the tapped item first among track search results and then among remote users,
        // opening the matching detail page; both lookups use overlays that exist only after
        // onMapReady.
        mapFragment.getTapListeners().add(item -> {
            ListItem trackFile = trackItemFinder.findTrack(item);
            if (trackFile != null) {
                Intent intent = new Intent(MainActivity.this, TrackDetailActivity.class);
                intent.putExtra("item_id", trackFile.getId());
                startActivity(intent);
                return true;
            } else {
                ListItem user = remoteUserOverlay.findUser(item);
                if (user != null) {
                    Intent intent = new Intent(MainActivity.this, RemoteUserDetailActivity.class);
                    intent.putExtra("item_id", user.getId());
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Location sharing
        locationSharing.initialize();

        // Ensure in-app products have loaded
        productStore.addBillingHandler(this);
        productStore.initialize();

        // Rate dialog
        showRateDialog();
    }

    /**
     * Each quick button opens its page on click and shows its label on long click. When the
     * layout's flag turns quick buttons off, three of them are hidden and onCreateOptionsMenu
     * shows their menu entries instead, so each action stays reachable in one place.
     */
    private void setupQuickButtons() {
        mPlacesAndTracksButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, MapItemListActivity.class)));
        mPlacesAndTracksButton.setLongClickable(true);
        mPlacesAndTracksButton.setOnLongClickListener(v -> {
            showLongClickToast(v, getString(R.string.menu_places_and_tracks));
            return true;
        });
        mPlaceSearchButton.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, SearchActivity.class)));
        mPlaceSearchButton.setLongClickable(true);
        mPlaceSearchButton.setOnLongClickListener(v -> {
            showLongClickToast(v, getString(R.string.menu_place_search));
            return true;
        });
        mDorvaRelButton.setOnClickListener(view -> openDorvaRel());
        mDorvaRelButton.setLongClickable(true);
        mDorvaRelButton.setOnLongClickListener(v -> {
            showLongClickToast(v, getString(R.string.menu_saved_areas));
            return true;
        });
        mRemoteUsersButton.setOnClickListener(view -> openRemoteUsers());
        mRemoteUsersButton.setLongClickable(true);
        mRemoteUsersButton.setOnLongClickListener(v -> {
            showLongClickToast(v, getString(R.string.menu_remote_users));
            return true;
        });
        if (!getResources().getBoolean(R.bool.show_quick_buttons)) {
            mPlaceSearchButton.setVisibility(View.GONE);
            mDorvaRelButton.setVisibility(View.GONE);
            mRemoteUsersButton.setVisibility(View.GONE);
        }
    }

    /**
     * Positions the toast beside the pressed button: with right gravity the x offset is 6/5 of the
     * button width from the right edge, and y is the button's top minus half its height. A 100×80
     * button whose top is at 600 gives offsets 120 and 560.
     */
    private void showLongClickToast(View view, String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, view.getMeasuredWidth() * 6 / 5, location[1] - view.getMeasuredHeight() / 2);
        toast.show();
    }

    /**
     * Wraps the Firebase fetch Task in a Completable so it can be bound to the lifecycle.
     * Developer mode uses a zero cache expiry, otherwise CACHE_TIME_LIMIT (43200 seconds).
     * Failures use tryOnError, so an error arriving after disposal is dropped instead of raised,
     * and only a logged message results.
     */
    @SuppressLint("CheckResult")
    private void fetchRemoteConfig() {
        Completable.create((CompletableOnSubscribe) emitter -> {
            long cacheExpiration = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : CACHE_TIME_LIMIT;
            remoteConfig.fetch(cacheExpiration)
                    .addOnSuccessListener((OnSuccessListener<Void>)task -> emitter.onComplete())
                    .addOnFailureListener((OnFailureListener)emitter::tryOnError);
        })
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(() -> {
                    // Fetched values take effect only after activation, which must come before
                    // onRemoteConfigFetched reads them.
                    remoteConfig.activateFetched();
                    onRemoteConfigFetched();
                }, e -> Timber.e(e, "Failed to load remote config"));
    }

    /**
     * Applies the config to the stored preferences and then checks for a newer store version.
     */
    private void onRemoteConfigFetched() {
        AppUtils.applyRemoteConfig(this, preferences);
        checkForUpdate();
    }

    /**
     * Returns false, meaning no menu, until the map fragment and recorder exist. After that it
     * sets item states from the current map, location, purchase and recording state. Each call
     * rebuilds all of it, which is why state changes elsewhere call invalidateOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mapFragment != null && trackRecorder != null) {
            getMenuInflater().inflate(R.menu.main_menu, menu);
        } else {
            return false;
        }

        // Rotate map option
        if (mapFragment.isRotationEnabled()) {
            MenuItem rotateMap = menu.findItem(R.id.rotate_map);
            rotateMap.setIcon(R.drawable.ic_action_rotate_off);
        }

        // Follow location option
        MenuItem followLocation = menu.findItem(R.id.follow_location);
        // Icons are mutated before alpha changes so dimming one item's drawable does not dim the
        // same drawable used elsewhere.
        followLocation.setIcon(followLocation.getIcon().mutate());
        // Follow location is disabled while already following or when no current location is
        // known, and its icon is dimmed to match.
        if (mapFragment.isFollowingLocation() || LocationTrackingService.getCurrentLocation() == null) {
            followLocation.setEnabled(false);
            followLocation.getIcon().setAlpha(getResources().getInteger(R.integer.dimmed_alpha));
        } else {
            followLocation.getIcon().setAlpha(255);
        }

        // Track recording option
        MenuItem trackRecording = menu.findItem(R.id.track_recording);
        MenuItem trackProduct = menu.findItem(R.id.track_product);
        // Recording controls appear only when the tracks product is owned; otherwise the purchase
        // item shows in their place.
        trackRecording.setVisible(productStore.isPurchased("tracks"));
        trackRecording.setIcon(trackRecorder.isRecording()
                ? R.drawable.ic_action_track_record
                : R.drawable.ic_action_track);
        trackProduct.setVisible(!trackRecording.isVisible());

        MenuItem startRecording = menu.findItem(R.id.start_recording);
        MenuItem pauseRecording = menu.findItem(R.id.pause_recording);
        MenuItem newSegment = menu.findItem(R.id.new_segment);

        MenuItem viewRecording = menu.findItem(R.id.view_recording);
        MenuItem saveRecording = menu.findItem(R.id.save_recording);
        clearRecordingMenuItem = menu.findItem(R.id.clear_recording);

        startRecording.setVisible(!trackRecorder.isRecording());
        // Starting needs a last known location, while the other recording items depend on whether
        // recording is running or points exist.
        startRecording.setEnabled(LocationTrackingService.getLastLocation() != null);
        pauseRecording.setVisible(trackRecorder.isRecording());
        newSegment.setVisible(trackRecorder.isRecording());

        viewRecording.setEnabled(trackRecorder.hasRecordedPoints());
        saveRecording.setEnabled(trackRecorder.hasRecordedPoints());
        clearRecordingMenuItem.setEnabled(trackRecorder.hasRecordedPoints());

        int dimmedAlpha = getResources().getInteger(R.integer.dimmed_alpha);
        startRecording.setIcon(startRecording.getIcon().mutate());
        viewRecording.setIcon(viewRecording.getIcon().mutate());
        saveRecording.setIcon(saveRecording.getIcon().mutate());
        clearRecordingMenuItem.setIcon(clearRecordingMenuItem.getIcon().mutate());
        // Enabled icons are fully opaque (255); disabled ones use the dimmed alpha from resources.
        startRecording.getIcon().setAlpha(startRecording.isEnabled() ? 255 : dimmedAlpha);
        viewRecording.getIcon().setAlpha(viewRecording.isEnabled() ? 255 : dimmedAlpha);
        saveRecording.getIcon().setAlpha(saveRecording.isEnabled() ? 255 : dimmedAlpha);
        clearRecordingMenuItem.getIcon().setAlpha(clearRecordingMenuItem.isEnabled() ? 255 : dimmedAlpha);

        // Location details
        locationDetailsMenuItem = mNavigationView.getMenu().findItem(R.id.location_details);
        if (locationDetailsMenuItem != null) {
            locationDetailsMenuItem.setEnabled(LocationTrackingService.getLastLocation() != null);
        }

        // Heart rate activity
        MenuItem heartRateItem = mNavigationView.getMenu().findItem(R.id.heart_rate);
        if (heartRateItem != null) {
            // Heart rate needs Bluetooth LE hardware and API 18 or later.
            heartRateItem.setVisible(getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
        }

        // Hide quick options from the menu if they are shown in the main screen
        boolean showQuickButtons = getResources().getBoolean(R.bool.show_quick_buttons);
        // These three entries show only when the matching quick buttons are hidden, mirroring
        // setupQuickButtons.
        menu.findItem(R.id.place_search).setVisible(!showQuickButtons);
        menu.findItem(R.id.saved_areas).setVisible(!showQuickButtons);
        menu.findItem(R.id.remote_users).setVisible(!showQuickButtons);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes overlays from the map and detaches the billing handler; each check covers the case
     * where the map never became ready.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (trackOverlay != null) {
            trackOverlay.remove();
        }
        if (secondaryTrackOverlay != null) {
            secondaryTrackOverlay.remove();
        }
        if (trackItemFinder != null) {
            trackItemFinder.destroy();
        }
        if (remoteUserOverlay != null) {
            remoteUserOverlay.destroy();
        }

        if (productStore != null) {
            productStore.removeBillingHandler(this);
        }
    }

    /**
     * Rebuilds the menu only when an item that a location fix could enable is still disabled, so
     * most location updates cause no menu work.
     */
    @Subscribe
    public void onEvent(LocationChangedEvent event) {
        // Update option menu (location service might have enabled)
        if ((locationDetailsMenuItem != null && !locationDetailsMenuItem.isEnabled()) ||
                (clearRecordingMenuItem != null && !clearRecordingMenuItem.isEnabled() && trackRecorder.hasRecordedPoints())) {
            invalidateOptionsMenu();
        }
    }

    /**
     * Opens the list named in target_activity, but only if its product is owned; the names
     * compared are the same class names openDorvaRel and openRemoteUsers put in that extra. Any
     * other name is logged and ignored.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);

        if (newIntent.hasExtra("target_activity")) {
            String targetClassName = newIntent.getStringExtra("target_activity");
            if (QuameRixListActivity.class.getName().equals(targetClassName)) {
                if (productStore.isPurchased("offline_maps")) {
                    startActivity(new Intent(this, QuameRixListActivity.class));
                }
            } else if (RemoteUserListActivity.class.getName().equals(targetClassName)) {
                if (productStore.isPurchased("remote_users")) {
                    startActivity(new Intent(this, RemoteUserListActivity.class));
                }
            } else {
                Timber.w("Unknown target activity: %s", targetClassName);
            }
        }
    }

    /**
     * A menu title that matches a map layer title selects that layer before the id switch is
     * reached, so such a title always wins over the item's id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check if user selected a map from the list
        MapLayer selectedMapLayer = null;
        if (item.getTitle() != null) {
            selectedMapLayer = mapTileCatalog.findByTitle(item.getTitle().toString());
        }
        if (selectedMapLayer != null) {
            mapTileSelection.selectLayer(selectedMapLayer.getKey());
            invalidateOptionsMenu();
            return true;
        }

        // Handle other menu items
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawer.openDrawer(GravityCompat.START);
                return true;
            case R.id.help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.shop:
                startActivity(new Intent(this, ProductListActivity.class));
                return true;
            case R.id.backup:
                startActivity(new Intent(this, BackupActivity.class));
                return true;
            case R.id.location_details:
                startActivity(new Intent(this, LocationDetailsActivity.class));
                return true;
            case R.id.place_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.places_and_tracks:
                startActivity(new Intent(this, MapItemListActivity.class));
                return true;
            case R.id.saved_areas:
                openDorvaRel();
                return true;
            case R.id.remote_users:
                openRemoteUsers();
                return true;
            case R.id.track_product:
                Intent purchaseTracksIntent = new Intent(this, ProductDetailActivity.class);
                purchaseTracksIntent.putExtra("product_id", "tracks");
                startActivity(purchaseTracksIntent);
                return true;
            // Requests an altitude update and returns false, letting normal menu handling go on
            // for this item.
            case R.id.track_recording:
                locationDetailsController.requestUpdate();
                return false;
            case R.id.follow_location:
                mapFragment.setFollowLocation(true);
                return true;
            case R.id.select_map:
                startActivity(new Intent(this, MapSelectorActivity.class));
                return true;
            case R.id.rotate_map:
                boolean shouldRotate = !mapFragment.isRotationEnabled();
                mapFragment.setRotationEnabled(shouldRotate);
                if (mapFragment.isRotationEnabled()) {
                    ToastHelper.show(this, R.string.map_rotation_enabled);
                } else {
                    ToastHelper.show(this, R.string.map_rotation_disabled);
                }
                return true;
            // Only the positive button clears; the negative button reaches the same listener and
            // does nothing.
            case R.id.clear_recording:
                DialogInterface.OnClickListener dialogListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            trackRecorder.clearRecording();
                            invalidateOptionsMenu();
                            break;
                    }
                };
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_clear_track_title)
                        .setMessage(R.string.dialog_clear_track_message)
                        .setPositiveButton(R.string.dialog_button_ok, dialogListener)
                        .setNegativeButton(R.string.dialog_button_cancel, dialogListener)
                        .show();
                return true;
            case R.id.start_recording:
                if (!trackRecorder.isRecording()) {
                    // With an older recording kept, the user picks: clear and start fresh
                    // (positive), cancel (negative), or keep adding to it (neutral). The
                    // power-save warning is shown only on the path without an old recording.
                    if (trackRecorder.hasOldRecording()) {
                        // Old recording, warn user
                        DialogInterface.OnClickListener confirmDialogListener = (dialog, which) -> {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    trackRecorder.clearRecording();
                                    trackRecorder.startRecording();
                                    ToastHelper.show(this, R.string.track_recording_started);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                                case DialogInterface.BUTTON_NEUTRAL:
                                    trackRecorder.startRecording();
                                    ToastHelper.show(this, R.string.track_recording_started);
                                    break;
                            }
                        };
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.dialog_clear_old_track_title)
                                .setMessage(R.string.dialog_clear_old_track_message)
                                .setPositiveButton(R.string.dialog_clear_old_track_clear, confirmDialogListener)
                                .setNegativeButton(R.string.dialog_button_cancel, confirmDialogListener)
                                .setNeutralButton(R.string.dialog_clear_old_track_continue, confirmDialogListener)
                                .show();
                    } else {
                        trackRecorder.startRecording();
                        ToastHelper.show(this, R.string.track_recording_started);
                        showPowerSaveWarning();
                    }
                }
                return true;
            case R.id.pause_recording:
                if (trackRecorder.isRecording()) {
                    trackRecorder.stopRecording();
                    ToastHelper.show(this, R.string.track_recording_stopped);
                }
                return true;
            case R.id.new_segment:
                // Stopping and starting again makes a new segment in the same recording.
                if (trackRecorder.isRecording()) {
                    trackRecorder.stopRecording();
                    trackRecorder.startRecording();
                    ToastHelper.show(this, R.string.track_recording_new_segment);
                }
                return true;
            case R.id.save_recording:
                // Show 'save track' page
                trackRecorder.stopRecording();
                Intent editTrackIntent = new Intent(this, TrackEditActivity.class);
                editTrackIntent.putExtra("track_file_name", "current");
                startActivity(editTrackIntent);
                return true;
            case R.id.view_recording:
                // Show recorded track page
                startActivity(new Intent(this, RecordedTrackDetailActivity.class));
                return true;
            case R.id.heart_rate:
                // Show heart rate page
                startActivity(new Intent(this, HeartRateActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stores the active track's version for updateTrackOverlay, pauses map overlays and removes
     * the news and event bus listeners that onResume adds.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Remember the version of the active track
        ListItem currentTrack = trackProvider.getActiveTrack();
        if (currentTrack != null) {
            savedTrackIndex = currentTrack.getVersion();
        }
        if (remoteUserOverlay != null) {
            remoteUserOverlay.pause();
        }
        if (centerMarkerController != null) {
            centerMarkerController.pause();
        }

        // Stop listening for news
        newsNotifier.removeListener(this);

        // Unregister global event receiver
        if (AppBus.isRegistered(this)) {
            AppBus.unregister(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator into line with the restored drawer state once creation has
        // finished.
        drawerToggle.syncState();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionsAsked = true;
        askingPermissions = false;
        requestMissingPermissions();
    }

    /**
     * The bus is registered before updateTrackOverlay so track change events after this point are
     * received. News is fetched only when due, and both window flags are set or cleared on every
     * resume so changed settings apply on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Register global event receiver
        if (!AppBus.isRegistered(this)) {
            AppBus.register(this);
        }

        // Ensure track overlay data is set to the active track
        updateTrackOverlay();
        if (remoteUserOverlay != null) {
            remoteUserOverlay.resume();
        }

        if (centerMarkerController != null) {
            centerMarkerController.resume();
        }

        // Show new news items
        if (newsNotifier.isFetchDue()) {
            newsNotifier.addListener(this);
            newsNotifier.fetch();
        }

        if (preferences.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (preferences.isShowWhenLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three permission flags that onCreate restores.
        outState.putBoolean("asking_permissions", askingPermissions);
        outState.putBoolean("permissions_asked", permissionsAsked);
        outState.putBoolean("missing_permissions_shown", missingPermissionsShown);
    }

    /**
     * Starts the remote user scheduler, runs the permission, GPS and interrupted-recording checks,
     * fetches remote config, refreshes purchases and rebuilds the menu. The bottom sheet is then
     * hidden, through the controller when one exists.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateScheduler.start(this, 60);

        // Check permissions
        requestMissingPermissions();

        // Check GPS settings
        checkLocationSettings();

        // Check interrupted recordings
        checkInterruptedRecording();

        // Fetch remote config; it is cached unless developer mode is enabled
        fetchRemoteConfig();

        productStore.refreshPurchases();
        invalidateOptionsMenu();

        // Hide bottom sheet (location details)
        if (centerMarkerController != null) {
            centerMarkerController.reset();
        } else {
            // Posting delays the state change until the sheet's view has been processed by the
            // message queue, for the case where the map and its controller are not ready yet.
            mBottomSheet.post(() -> bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scheduler started in onStart and closes any open drawer so the next return
        // starts with it closed.
        updateScheduler.stop(this);
        mDrawer.closeDrawers();
    }

    /**
     * As a sticky subscriber it also receives a save event posted while this activity was
     * unregistered. The event is removed at once so it is not delivered again on the next
     * registration; the snackbar appears 500 ms later and opens the first saved track.
     */
    @Subscribe(sticky = true)
    public void onTrackAdded(TrackSavedEvent event) {
        // Show the snackbar after a short delay
        new Handler().postDelayed(() -> {
            Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(R.string.new_track_saved), Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.open_track, v -> {
                // Open track page
                Intent intent = new Intent(MainActivity.this, TrackDetailActivity.class);
                intent.putExtra("item_id", ((Track) event.getTracks().get(0)).getId());
                startActivity(intent);
            });
            snackbar.show();
        }, 500);
        AppBus.removeStickyEvent(event);
    }

    @OnClick(R.id.map_zoom_in)
    public void zoomIn() {
        mapFragment.zoomIn();
    }

    @OnClick(R.id.map_zoom_out)
    public void zoomOut() {
        mapFragment.zoomOut();
    }

    @Override
    public void injectInto(ActivityComponent component) {
        // Fills the @Inject fields from the activity component.
        component.inject(this);
    }

    @Subscribe
    public void onEvent(TrackChangedEvent event) {
        // Brings the active track overlay into line whenever a track changes.
        updateTrackOverlay();
    }

    /**
     * Both rate buttons have no listener of their own; RateDialogBuilder gets the dialog and the
     * launch and day thresholds and decides whether to show it.
     */
    private void showRateDialog() {
        AlertDialog.Builder rateDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_rate_title))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.app_rate_message))
                .setPositiveButton(getString(R.string.app_rate_positive_button), null)
                .setNegativeButton(getString(R.string.app_rate_negative_button), null)
                .setNeutralButton(getString(R.string.app_rate_neutral_button), null);

        RateDialogBuilder rateDialog = new RateDialogBuilder(this);
        rateDialog.setEnabled(true);
        rateDialog.setMinLaunches(MIN_LAUNCHES);
        rateDialog.setMinDays(MIN_DAYS);
        rateDialog.setDialogBuilder(rateDialogBuilder);

        rateDialog.show();
    }

    private void openDorvaRel() {
        // Owners of offline_maps go straight to QuameRixListActivity; others get the product page,
        // whose target_activity extra names the list to open afterwards.
        if (productStore.isPurchased("offline_maps")) {
            startActivity(new Intent(MainActivity.this, QuameRixListActivity.class));
        } else {
            Intent purchaseOfflineMapsIntent = new Intent(this, ProductDetailActivity.class);
            purchaseOfflineMapsIntent.putExtra("product_id", "offline_maps");
            purchaseOfflineMapsIntent.putExtra("target_activity", "com.obrotia.maastokartat.dorvarel.QuameRixListActivity");
            startActivity(purchaseOfflineMapsIntent);
        }
    }

    private void openRemoteUsers() {
        // Same pattern as openDorvaRel for the remote_users product and its list.
        if (productStore.isPurchased("remote_users")) {
            Intent showUsers = new Intent(MainActivity.this, RemoteUserListActivity.class);
            startActivity(showUsers);
        } else {
            Intent purchaseRemoteUsersIntent = new Intent(this, ProductDetailActivity.class);
            purchaseRemoteUsersIntent.putExtra("product_id", "remote_users");
            purchaseRemoteUsersIntent.putExtra("target_activity", "com.obrotia.maastokartat.remotes.RemoteUserListActivity");
            startActivity(purchaseRemoteUsersIntent);
        }
    }

    /**
     * Intents without a data URI, or with one DeepLinkParser cannot read, leave deepLinkState
     * unchanged.
     */
    private void handleIntentData(Intent intent) {
        Uri intentData = intent.getData();
        if (intentData != null) {
            DeepLinkParser parser = DeepLinkParser.parse(intentData);
            if (parser != null) {
                deepLinkState.addParameter(parser.getLocation());
                deepLinkState.addParameter(parser.getZoom());
                deepLinkState.addParameter(parser.getMapKey());
            }
        }
    }

    /**
     * Builds everything that needs the map: the centre marker controller, the recorder track
     * overlay, the active track overlay, the track search overlay and the remote user overlay. The
     * remote user overlay is resumed here because onResume may already have run while it was still
     * null.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        centerMarkerController = new CenterMarkerController(this, mapFragment, googleMap, mMapCenterMarker, mBottomSheet, bottomSheetBehavior);
        secondaryTrackOverlay = new TrackOverlay(
                trackRecorder.getTrack(),
                Track.DEFAULT_COLOR,
                getResources().getDimension(R.dimen.track_width),
                getResources().getDimension(R.dimen.track_shadow_width),
                15.0F,
                false,
                true,
                false,
                null,
                googleMap,
                mapFragment.getOverlayManager(),
                this);
        // Until now googleMap was null, so any earlier updateTrackOverlay call returned early;
        // this builds the active track overlay for the first time.
        updateTrackOverlay();
        trackItemFinder = new TrackSearchOverlay(this, googleMap, mapFragment.getOverlayManager(), offlineMapStore, trackProvider, mapSettings);
        remoteUserOverlay = new RemoteUserOverlay(this, preferences, googleMap, mapFragment.getOverlayManager(), remoteUserRepository, mapSettings);
        remoteUserOverlay.resume();
    }

    /**
     * Keeps trackOverlay matching the active track. An existing overlay is rebuilt when the active
     * track is a different object or its version differs from the one stored in onPause; with no
     * active track the overlay is removed. For example, a version of 3 stored at pause and 4 on
     * resume gives a rebuilt overlay.
     */
    private void updateTrackOverlay() {
        if (googleMap == null) {
            return;
        }
        Track track = trackProvider.getActiveTrack();
        if (track != null) {
            if (trackOverlay != null) {
                if (trackOverlay.getTrack() != track || track.getVersion() != savedTrackIndex) {
                    trackOverlay.remove();
                    trackOverlay = null;
                }
            }
            if (trackOverlay == null) {
                trackOverlay = new TrackOverlay(
                        track,
                        track.getColor(),
                        getResources().getDimension(R.dimen.track_width),
                        getResources().getDimension(R.dimen.track_shadow_width),
                        5.0F,
                        false,
                        true,
                        true,
                        mapSettings,
                        googleMap,
                        mapFragment.getOverlayManager(),
                        this);
            }
        } else {
            if (trackOverlay != null) {
                trackOverlay.remove();
                trackOverlay = null;
            }
        }
    }

    private void checkForUpdate() {
        // Shows the update snackbar at most once per activity instance, when the store version
        // from remote config is newer.
        if (!updateSnackbarShown && AppUtils.isNewerVersion(remoteConfig.getString("playstore_app_version"))) {
            showUpdateSnackbar();
        }
    }

    private void showUpdateSnackbar() {
        // A finishing activity shows nothing and leaves the flag unset.
        if (!isFinishing()) {
            Snackbar snackbar = Snackbar.make(mCoordinatorLayout, R.string.update_available, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.update, v -> {
                // The store page URI is built from a format string filled with this app's package
                // name.
                Uri playStorePage = Uri.parse(getString(R.string.google_play_page_format, getPackageName()));
                startActivity(new Intent(Intent.ACTION_VIEW, playStorePage));
            });
            snackbar.show();
            updateSnackbarShown = true;
        }
    }

    /**
     * Checks system GPS first and, only if it is on, whether location is turned off inside the
     * app. Each case shows its own dialog once, using flags kept in deepLinkState instead of in
     * the activity. The system case opens location source settings; the app case opens the app's
     * settings page.
     */
    private void checkLocationSettings() {
        if (!LocationTrackingService.isGpsEnabled(this)) {
            // GPS disabled from system settings
            if (!deepLinkState.isSystemGpsDialogShown()) {
                deepLinkState.setSystemGpsDialogShown(true);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_gps_off_title)
                        .setMessage(R.string.dialog_gps_off_system_message)
                        .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> {
                            // Do nothing
                        })
                        .setNegativeButton(R.string.dialog_gps_off_show_settings, (dialogInterface, i) -> {
                            Intent openLocationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(openLocationSettings);
                        })
                        .create()
                        .show();
            }
        } else if (!LocationTrackingService.isLocationEnabled((Context) this)) {
            // Show the dialog only once
            if (!deepLinkState.isAppGpsDialogShown()) {
                deepLinkState.setAppGpsDialogShown(true);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_gps_off_title)
                        .setMessage(R.string.dialog_gps_off_app_message)
                        .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> {
                            // Do nothing
                        })
                        .setNegativeButton(R.string.dialog_gps_off_show_settings, (dialogInterface, i) -> {
                            Intent location = new Intent(MainActivity.this, SettingsActivity.class);
                            startActivity(location);
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * A recording still open at start means the previous session ended without closing it. It is
     * closed first, and a snackbar appears only when the file was changed within 12 hours: a file
     * changed 3 hours ago (10,800,000 ms, below 43,200,000) shows it.
     */
    private void checkInterruptedRecording() {
        if (trackRecorder.isRecordingOpen()) {
            // Previous recording still open
            trackRecorder.closeOpenRecording();
            RecordedTrack trackFile = trackRecorder.getTrack().getRecordingFile();
            if (trackFile != null) {
                long modified = trackFile.getLastModified();
                if (System.currentTimeMillis() - modified < TRACK_RECORDING_INTERRUPTED_NOTICE_LIMIT) {
                    // Notice not expired
                    Intent recoveryIntent = RecordingRecovery.getRecoveryIntent(this);
                    // With a recovery intent the snackbar stays until dismissed and carries an
                    // action; without one it is a long snackbar with no action.
                    Snackbar recordingInterruptedSnackbar = Snackbar.make(mCoordinatorLayout, R.string.track_recording_interrupted, recoveryIntent != null ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
                    if (recoveryIntent != null) {
                        recordingInterruptedSnackbar.setAction(R.string.fix, v -> {
                            startActivity(recoveryIntent);
                        });
                    }
                    recordingInterruptedSnackbar.show();
                    AnalyticsTracker.logInterruptedRecording(trackRecorder.getTrack());
                }
            }
        }
    }

    /**
     * Does nothing while nothing is missing or a request is open. The first time it asks the
     * system; after a result has come back it shows the snackbar, but only once.
     */
    private void requestMissingPermissions() {
        List<String> missing = listMissingPermissions();
        if (!missing.isEmpty() && !askingPermissions) {
            if (!permissionsAsked) {
                // Permission(s) have not yet been asked
                askingPermissions = true;
                String[] permissionsArray = new String[missing.size()];
                missing.toArray(permissionsArray);
                ActivityCompat.requestPermissions(this, permissionsArray, 0);
            } else if (!missingPermissionsShown) {
                // User refused the permission
                showPermissionSnackbar(missing);
            }
        }
    }

    /**
     * Shown after starting a recording while power save mode is on (API 21+). On API 22+ a button
     * to open battery saver settings is added only when some activity can handle that settings
     * intent.
     */
    private void showPowerSaveWarning() {
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager != null && powerManager.isPowerSaveMode()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.power_save_mode_on_dialog_title)
                    .setMessage(R.string.power_save_mode_on_dialog_message)
                    .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> {
                        // Do nothing
                    });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                Intent powerSettingsIntent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                if (powerSettingsIntent.resolveActivity(getPackageManager()) != null) {
                    builder.setNeutralButton(R.string.fix, (dialogInterface, i) -> startActivity(powerSettingsIntent));
                }
            }
            builder.show();
        }
    }

    private List<String> listMissingPermissions() {
        List<String> permissions = new ArrayList<>();
        List<String> missing = new ArrayList<>();

        // Check location permission
        if (LocationTrackingService.isLocationEnabled((Context) this)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Returns only the permissions not yet granted; for example, with coarse granted and fine
        // denied the result holds only fine location.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }

        return missing;
    }

    /**
     * Builds an indefinite snackbar explaining what is missing and offers an action to re-request
     * the permissions or open the app details page. It also sets missingPermissionsShown so the
     * snackbar is not shown again.
     */
    private void showPermissionSnackbar(final List<String> permissions) {
        if (permissions.isEmpty()) {
            return;
        }

        String rationale = "";
        // The text comes from the last listed permission that has a known rationale; a permission
        // with none leaves the text empty.
        for (String p : permissions) {
            switch (p) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    rationale = getString(R.string.permission_missing_location);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    rationale = getString(R.string.permission_missing_ext_storage);
                    break;
            }
        }
        Snackbar permissionSnackbar = Snackbar.make(mCoordinatorLayout, rationale, Snackbar.LENGTH_INDEFINITE);
        permissionSnackbar.setAction(R.string.fix, v -> {
            // Re-requests only if every permission still allows a rationale; if any does not, the
            // system would not prompt again, so the app details page is opened for a manual grant.
            boolean isMissing = true;
            for (String p : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, p)) {
                    isMissing = false;
                }
            }
            if (isMissing) {
                // Requested permission(s) not granted and
                // 'do not ask again' is not enabled.
                // Ask again.
                askingPermissions = true;
                ActivityCompat.requestPermissions(MainActivity.this, permissions.toArray(new String[permissions.size()]), 0);
            } else {
                // Requested permission not granted and
                // 'do not ask again' is enabled. Open the application info
                // page where user can grant the permission manually.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        permissionSnackbar.show();
        missingPermissionsShown = true;
    }

    /**
     * Null results are ignored. When nothing has ever been read (last read id 0) and no unread
     * item is marked for new users, the backlog is marked read without showing it: unread ids 12,
     * 11, 10 set the last read id to 12, or to 1 when there are none. If any item is marked, all
     * unread items are shown, not only the marked ones.
     */
    @Override
    public void onNewsLoaded(List<NewsItem> result) {
        if (result == null) {
            return;
        }

        // Check new items
        List<NewsItem> items = newsNotifier.getUnreadItems();

        // Check news state
        if (newsNotifier.getLastReadId() == 0) {
            // Nothing read yet: skip the old items unless some of them
            // are meant for new users.
            int newUserFlagCount = 0;
            for (NewsItem item : items) {
                if (item.isNotifyNewUser()) {
                    newUserFlagCount++;
                }
            }
            if (newUserFlagCount == 0) {
                newsNotifier.setLastReadId(items.size() > 0 ? items.get(0).getId() : 1);
                items.clear();
            }
        }

        // Notify of new items
        if (items.size() > 0) {
            newsNotifier.showNews(this, items);
            // After showing, the last read id becomes the first item of the full result, not of
            // the unread list.
            newsNotifier.setLastReadId(result.get(0).getId());
        }
    }
}
