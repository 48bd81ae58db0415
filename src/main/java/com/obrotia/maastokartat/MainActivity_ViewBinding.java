/*
 * Binds MainActivity's view fields and the zoom buttons' click handlers from a root view, and
 * unbind later clears all of them.
 */
package com.obrotia.maastokartat;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; that null is how a repeated unbind is detected.
     */
    private MainActivity target;
    /**
     * Kept so that unbind can detach the click listeners from the zoom buttons.
     */
    private View zoomInButton;
    private View zoomOutButton;

    /**
     * Each findRequired call fails with an error naming the quoted field or method if its id is
     * absent from source, so the layout must contain all of these ids.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        View view;
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mMapCenterMarker = Utils.findRequiredView(source, R.id.map_center_marker, "field 'mMapCenterMarker'");
        target.mBottomSheet = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomSheet'");
        target.mPlacesAndTracksButton = Utils.findRequiredView(source, R.id.places_and_tracks, "field 'mPlacesAndTracksButton'");
        target.mPlaceSearchButton = Utils.findRequiredView(source, R.id.place_search, "field 'mPlaceSearchButton'");
        target.mDorvaRelButton = Utils.findRequiredView(source, R.id.saved_areas, "field 'mDorvaRelButton'");
        target.mRemoteUsersButton = Utils.findRequiredView(source, R.id.remote_users, "field 'mRemoteUsersButton'");
        view = Utils.findRequiredView(source, R.id.zoom_in, "method 'zoomIn'");
        zoomInButton = view;
        // The debouncing listener drops extra clicks that arrive before the previous one has been
        // handled, so a fast double tap zooms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.zoomIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.zoom_out, "method 'zoomOut'");
        zoomOutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.zoomOut();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the clearing below still
        // reaches the activity while a second call throws.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mDrawer = null;
        target.mNavigationView = null;
        target.mCoordinatorLayout = null;
        target.mMapCenterMarker = null;
        target.mBottomSheet = null;
        target.mPlacesAndTracksButton = null;
        target.mPlaceSearchButton = null;
        target.mDorvaRelButton = null;
        target.mRemoteUsersButton = null;

        // Removing the listeners stops the buttons from holding anonymous listeners that reference
        // the old activity.
        zoomInButton.setOnClickListener(null);
        zoomInButton = null;
        zoomOutButton.setOnClickListener(null);
        zoomOutButton = null;
    }
}
