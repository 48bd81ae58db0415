/*
 * Bound service that keeps fused location updates running while the app's GPS setting is on,
 * stores the latest fix in static fields and posts each fix on the app event bus. It listens to
 * the track recorder, the destination tracker and the location sharing manager. Their callbacks
 * run refreshTrackingState or refreshNotification, which count the active sources and keep the
 * service in the foreground with a status notification while any source is active. Changing the
 * gps_enabled preference connects or disconnects the API client. A host activity set through
 * setActivity is needed to show connection error resolution.
 */
package com.obrotia.maastokartat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.obrotia.maastokartat.di.Injector;
import com.obrotia.maastokartat.events.AppBus;
import com.obrotia.maastokartat.events.ErrorDialogDismissedEvent;
import com.obrotia.maastokartat.events.LocationChangedEvent;
import com.obrotia.maastokartat.location.AltitudeProvider;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.remotes.LocationSharingManager;
import com.obrotia.maastokartat.remotes.RemoteUserListActivity;
import com.obrotia.maastokartat.track.TrackRecorder;
import com.obrotia.maastokartat.track.TrackUpdates;
import com.obrotia.maastokartat.utils.Destination;
import com.obrotia.maastokartat.utils.Formatter;

import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class LocationTrackingService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, TrackUpdates.Listener,
        DestinationTracker.Listener, LocationSharingManager.Listener, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = LocationTrackingService.class.getSimpleName();
    /**
     * Updates are requested about once per second, but fixes may be accepted as often as every 100
     * ms.
     */
    private static final int UPDATE_INTERVAL_IN_MILLISECONDS = 1000;
    private static final int FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 100;
    /**
     * Request code shared by the resolution intent and the error dialog; handleActivityResult
     * reacts only to results that carry it.
     */
    private static final int REQUEST_RESOLVE_ERROR = 1001;
    private final IBinder binder = new LocalBinder();
    @Inject
    DestinationTracker destinations;
    @Inject
    TrackRecorder trackRecorder;
    @Inject
    LocationSharingManager remoteUsers;
    @Inject
    AltitudeProvider altitudeProvider;
    @Inject
    AppPreferences settings;
    /**
     * True while a resolution activity or error dialog is outstanding, which keeps
     * onConnectionFailed from opening a second one; cleared by handleActivityResult or by
     * ErrorDialogDismissedEvent.
     */
    private boolean resolvingError = false;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    /**
     * Host for connection error UI; while it is null, connection failures are ignored.
     */
    private Activity activity;
    /**
     * Number of active sources (recording, destination, sharing) at the last refresh, so 0 to 3;
     * the notification is posted only while it is above zero.
     */
    private int activeSourceCount;
    private String sharingText;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Static so that the static helpers and other classes can read the last fix without binding;
     * null until a first fix arrives, and kept after the service is destroyed.
     */
    private static Location lastLocation;
    private static LatLng lastLatLng;
    /**
     * Prevents a second startForeground call when the count moves between nonzero values, for
     * example from 1 to 2.
     */
    private boolean isForeground;

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabledInSettings(Context context) {
        return Injector.getInstance(context).getComponent().getSettings().isGpsEnabled();
    }

    public static boolean isGpsProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static Location toLocation(LatLng latLng) {
        Location location = new Location("");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    /**
     * Lines are added in the order track stats, destination, sharing, and the collapsed text is
     * the first non-empty one of the first two. A sharing line is added only beside another line,
     * so with sharing alone the notification shows just its title. Example: recording plus sharing
     * gives the track stats as content text and two inbox lines.
     */
    private Notification buildNotification() {
        if (notificationBuilder == null) {
            updateNotificationBuilder();
        }

        String trackStats = null;
        if (trackRecorder.isRecording()) {
            trackStats = String.format("%1$s\t %2$s", Formatter.formatDuration(trackRecorder.getDuration()),
                    Formatter.formatDistance(trackRecorder.getDistance()));
        }

        String destinationText = null;
        Destination destination = destinations.getDestination();
        if (destination != null) {
            destinationText = destination.getTitle();
            // Without a last fix the distance is NaN; whenever the formatter returns empty text,
            // two dashes are shown instead.
            String distance = Formatter.formatDistance(getDistanceTo(destination.getPosition()));
            if (TextUtils.isEmpty(distance)) {
                distance = "--";
            }
            destinationText = destinationText + ": " + distance;
        }

        String remoteUsersText = null;
        if (remoteUsers.isSharing()) {
            remoteUsersText = sharingText;
        }

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        String contentText = null;
        if (!TextUtils.isEmpty(trackStats)) {
            contentText = trackStats;
            style.addLine(trackStats);
        }
        if (!TextUtils.isEmpty(destinationText)) {
            if (contentText == null) {
                contentText = destinationText;
            }
            style.addLine(destinationText);
        }
        if (!TextUtils.isEmpty(remoteUsersText) && contentText != null) {
            // contentText indicates if there are at least two lines present
            style.addLine(remoteUsersText);
        }

        notificationBuilder.setContentText(contentText);
        notificationBuilder.setStyle(style);

        return notificationBuilder.build();
    }

    public static LatLng getLastLatLng() {
        return lastLatLng;
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    private boolean isTrackingAllowed() {
        return settings.isGpsEnabled();
    }

    /**
     * Recording always counts as a source, while a destination or location sharing counts only
     * while the GPS setting is on. The builder is rebuilt only when the count changes, because its
     * title, tap target and pause action depend on which sources are active. Example: recording
     * alone gives 1 and enters the foreground; adding sharing gives 2 and rebuilds the builder;
     * stopping both gives 0 and removes the notification.
     */
    private void refreshTrackingState() {
        int sourceCount = 0;

        if (trackRecorder.isRecording()) {
            sourceCount++;
        }

        if (destinations.getDestination() != null && isTrackingAllowed()) {
            sourceCount++;
        }

        if (remoteUsers.isSharing() && isTrackingAllowed()) {
            sourceCount++;
        }

        if (activeSourceCount != sourceCount) {
            activeSourceCount = sourceCount;
            updateNotificationBuilder();
            if (activeSourceCount > 0) {
                if (!isForeground) {
                    isForeground = true;
                    // Id 2 matches refreshNotification, so later posts replace this foreground
                    // notification rather than adding another.
                    startForeground(2, buildNotification());
                }
            } else {
                isForeground = false;
                stopForeground(/* removeNotification */ true);
            }
        }

        refreshNotification();
    }

    /**
     * The title follows the first active source in the order recording, destination, sharing, and
     * only sharing switches the tap target to the remote user list. With no active source the
     * title is empty and a tap opens MainActivity. While recording, a pause action is also added.
     */
    private void updateNotificationBuilder() {
        TaskStackBuilder stackBuilder;
        PendingIntent resultPendingIntent;
        Intent resultIntent;

        resultIntent = new Intent(getApplicationContext(), MainActivity.class);

        String contentTitle = "";
        if (trackRecorder.isRecording()) {
            contentTitle = getString(R.string.track_recording_in_progress);
        } else if (destinations.getDestination() != null && isTrackingAllowed()) {
            contentTitle = getString(R.string.destination_tracking_on);
        } else if (remoteUsers.isSharing() && isTrackingAllowed()) {
            contentTitle = sharingText;
            resultIntent = new Intent(getApplicationContext(), RemoteUserListActivity.class);
        }

        stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on each rebuild.
        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "location_tracking");
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentIntent(resultPendingIntent);

        if (trackRecorder.isRecording()) {
            Intent pauseIntent = new Intent(getApplicationContext(), TrackRecorder.StartStopReceiver.class);
            PendingIntent pausePendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                    0 /* no requestCode */, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.addAction(R.drawable.ic_action_pause, getString(R.string.pause_track_recording), pausePendingIntent);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        // Injection comes first because every later step reads injected fields.
        Injector injector = Injector.getInstance(getApplicationContext());
        injector.getComponent().inject(this);
        super.onCreate();

        trackRecorder.addListener(this);
        destinations.addListener(this);
        remoteUsers.addListener(this);

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        Context appContext = getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        sharingText = getString(R.string.location_sharing_on);

        settings.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // The client is always built, even with GPS off, because preference changes and onDestroy
        // call it unconditionally.
        buildApiClient();
        if (isTrackingAllowed()) {
            apiClient.connect();
        }

        // Sources may already be active when the service starts, such as an ongoing recording, so
        // the foreground state is set up at once.
        refreshTrackingState();
        AppBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        settings.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        trackRecorder.removeListener(this);
        destinations.removeListener(this);
        remoteUsers.removeListener(this);

        // Updates are removed only through a connected client, because the fused API rejects calls
        // made on an unconnected one.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
        apiClient.disconnect();

        AppBus.unregister(this);
    }

    /**
     * The error UI is gone, so a later connection failure may open resolution again.
     */
    @Subscribe
    public void onEvent(ErrorDialogDismissedEvent event) {
        resolvingError = false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the GPS toggle matters here. Turning it on connects, and onConnected then requests
        // updates; turning it off stops updates before disconnecting.
        if ("gps_enabled".equals(key)) {
            if (isTrackingAllowed()) {
                apiClient.connect();
            } else {
                if (apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                }
                apiClient.disconnect();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Bearing in degrees from the last fix to the point, mapped from -180..180 to 0..360; for
     * example -90 becomes 270. Returns NaN when either side is missing.
     */
    public static float getBearingTo(LatLng latLng) {
        if (lastLocation == null || latLng == null) {
            return Float.NaN;
        }
        Location location = toLocation(latLng);
        float bearing = lastLocation.bearingTo(location);
        return (bearing + 360) % 360;
    }

    /**
     * Straight-line distance in metres from the last fix, or NaN when there is no fix or no point.
     */
    public static float getDistanceTo(LatLng latLng) {
        if (lastLocation == null || latLng == null) {
            return Float.NaN;
        }
        Location location = toLocation(latLng);
        return lastLocation.distanceTo(location);
    }

    /**
     * Clears only if the caller is the registered activity, so an old activity's teardown cannot
     * drop a newer one that has already registered.
     */
    public void clearActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingStarted() {
        refreshTrackingState();
    }

    @Override
    public void onRecordingStopped() {
        refreshTrackingState();
    }

    @Override
    public void onTrackUpdated() {
        refreshNotification();
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Seeds the static fix from the provider's cached location, which may be null, before
            // continuous updates start.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (location != null) {
                lastLocation = location;
                lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } catch (SecurityException e) {
            Log.e(TAG, "Failed to request location updates, missing permissions");
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Ignored when there is no host activity or while a resolution is outstanding. A resolvable
     * failure opens resolution with REQUEST_RESOLVE_ERROR, and its result must come back through
     * handleActivityResult. If the intent cannot be sent, the client simply reconnects. Any other
     * failure shows the Play services error dialog, and the flag stays set until that dialog is
     * dismissed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (!resolvingError && activity != null) {
            // Android Location Service connection failed
            if (connectionResult.hasResolution()) {
                try {
                    resolvingError = true;
                    connectionResult.startResolutionForResult(activity, REQUEST_RESOLVE_ERROR);
                } catch (IntentSender.SendIntentException e) {
                    // There was an error with the resolution intent. Try again.
                    apiClient.connect();
                }
            } else {
                int errorCode = connectionResult.getErrorCode();
                showErrorDialog(errorCode);

                resolvingError = true;
            }
        }
    }

    /**
     * The error code travels as the dialog_error argument and is read back in onCreateDialog; the
     * caller has already checked that activity is non-null.
     */
    private void showErrorDialog(int errorCode) {
        // Create a fragment for the error dialog
        DialogFragment dialogFragment = new LocationTrackingService.ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getFragmentManager(), "errordialog");
    }

    /**
     * The host activity must forward its results here. Any result for this request code clears the
     * flag, but only RESULT_OK reconnects, and only when the client is neither connecting nor
     * connected.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results returned from the request to resolve the Android Location Service error
        if (requestCode == REQUEST_RESOLVE_ERROR) {
            resolvingError = false;
            if (resultCode == Activity.RESULT_OK) {
                if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                    apiClient.connect();
                }
            }
        }
    }

    /**
     * An update keeps the source count unchanged, so only the notification is redrawn;
     * onDestinationChanged below may add or remove a source.
     */
    @Override
    public void onDestinationUpdated(Destination destination) {
        refreshNotification();
    }

    @Override
    public void onDestinationChanged(Destination destination) {
        refreshTrackingState();
    }

    @Override
    public void onSharingStateChanged(boolean enabled) {
        refreshTrackingState();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copied so that the altitude changes below do not touch the object passed in by the fused
        // provider.
        lastLocation = new Location(location);
        lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        // A known altitude from the altitude provider replaces the GPS one. If none is known and
        // none is pending, altitude becomes NaN. While a request is pending, the fused altitude is
        // kept.
        if (altitudeProvider != null && AltitudeProvider.isAvailable(getApplicationContext())) {
            if (altitudeProvider.hasAltitude()) {
                lastLocation.setAltitude(altitudeProvider.getAltitude());
            } else if (!altitudeProvider.isRequestPending()) {
                lastLocation.setAltitude(Double.NaN);
            }
        }
        // Position affects only the destination distance line, so the notification is redrawn only
        // when a destination is set.
        if (destinations.getDestination() != null) {
            refreshNotification();
        }
        AppBus.post(new LocationChangedEvent(lastLocation));
    }

    public void refreshNotification() {
        // Nothing is posted when no source is active, so no notification appears outside the
        // foreground state.
        if (activeSourceCount > 0) {
            notificationManager.notify(/* nid */2, buildNotification());
        }
    }

    /* Creates a dialog for an error message */
    public static class ErrorDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Get the error code and retrieve the appropriate dialog
            int errorCode = this.getArguments().getInt("dialog_error");
            return GoogleApiAvailability.getInstance().getErrorDialog(
                    this.getActivity(), errorCode, REQUEST_RESOLVE_ERROR);
        }

        /**
         * Tells the service through the event bus that the dialog is gone, which clears its
         * resolving flag.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            AppBus.post(new ErrorDialogDismissedEvent());
        }
    }

    /**
     * Builds the client but does not connect it; this service receives both the connection
     * callbacks and the failures.
     */
    private synchronized void buildApiClient() {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();
    }

    /**
     * Binder giving bound clients access to this service
     */
    public class LocalBinder extends Binder {
        public LocationTrackingService getService() {
            return LocationTrackingService.this;
        }
    }
}
