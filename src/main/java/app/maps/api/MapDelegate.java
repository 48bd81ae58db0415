package app.maps.api;

import app.geometry.Size2;
import app.location.LocationSource;
import app.location.LocationUpdateRequest;
import app.maps.callbacks.AnimationCallback;
import maps.MapProjection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.VisibleRegion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lanmerex.overlay.DelegatingPolyline;
import lanmerex.overlay.LanmeRexCameraUpdate;
import lanmerex.overlay.LanmeRexMarkerOptions;
import lanmerex.overlay.LanmeRexPolygonOptions;
import lanmerex.overlay.LanmeRexPolylineOptions;
import lanmerex.overlay.LanmeRexTileOverlayOptions;
import lanmerex.overlay.ListenerRegistry;
import lanmerex.overlay.PolylineDelegate;
import lanmerex.overlay.TileLoader;

/** What a map renderer (Google Maps, Mapbox) implements for {@link lanmerex.overlay.DelegatingMap}. */
public interface MapDelegate {
    String getProviderName();

    CameraPosition getCameraPosition();

    Size2 getViewportSize();

    MapProjection getProjection();

    boolean getCompassEnabled();

    void setCompassEnabled(boolean enabled);

    boolean isMyLocationEnabled();

    void setMyLocationEnabled(boolean enabled, boolean animate);

    void animateCamera(LanmeRexCameraUpdate update, int durationMs, AnimationCallback callback);

    void moveCamera(LanmeRexCameraUpdate update);

    void setMinZoom(float zoom, int optimalTiles);

    void setPadding(int left, int top, int right, int bottom);

    void requestLocationUpdates(LocationSource source, LocationUpdateRequest request);

    /** The registry the renderer's events are fanned out through; the bind methods (un)wire one event kind to it. */
    ListenerRegistry getListenerRegistry();

    void bindInfoWindow(ListenerRegistry registry);

    void bindMarkerClick(ListenerRegistry registry);

    void bindCatalog(ListenerRegistry registry);

    void bindCameraMove(ListenerRegistry registry);

    void addOnCameraIdleListener(Function0<Unit> listener);

    void removeOnCameraIdleListener(Function0<Unit> listener);

    void addOnCameraMoveListener(Function0<Unit> listener);

    void addOnTouchingMapListener(Function1<Boolean, Unit> listener);

    MarkerApi addMarker(LanmeRexMarkerOptions options);

    PolylineDelegate addPolyline(LanmeRexPolylineOptions options);

    DelegatingPolyline addPolygon(LanmeRexPolygonOptions options);

    TileLoader addTileOverlay(LanmeRexTileOverlayOptions options);

    void setOption(lanmerex.overlay.MapOption option);

    lanmerex.overlay.Overlay addOverlay(lanmerex.overlay.OverlayOptions options);

    void getVisibleRegion(Function1<VisibleRegion, Unit> block);
}
