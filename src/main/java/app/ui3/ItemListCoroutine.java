/*
 * Two six-argument combine steps share this class, chosen by variant. Variant 0 turns a list of
 * remote users into list rows, adding the distance from the device's last location, a per-user
 * location status and a selected mark taken from the latest event. Variant 1 packs two product
 * statuses, a list, a purchase UI state and a flag into a successful ProductDetailUiData result.
 * invoke copies its arguments into a fresh instance and runs invokeSuspend, which returns without
 * suspending.
 */
package app.ui3;

import android.location.Location;

import app.collections.CollectionSizes;
import app.common.Success;
import app.destination.LocationEvent;
import app.destination.SelectedUserEvent;
import app.flow2.MapUtilsKt;
import app.functions.Lambda6;
import app.positions.ItemKind;
import app.positions.ReceiveStatus;
import app.positions.RemoteUser;
import app.products.ProductStatus;
import app.purchase.UiState;
import app.settings.ProductDetailUiData;
import app.tracking2.LocationShareStatusChecker;
import com.obrotia.maastokartat.location.LocationFactory;
import com.obrotia.maastokartat.location.LocationTrackingService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ItemListCoroutine extends SuspendLambda implements Lambda6 {
    public Object locationService;
    public Object state;
    public Object repository;
    public List items;
    public boolean selected;
    /**
     * Fixed by the constructor: 0 for the location constructor and 1 for the continuation-only
     * one. The untyped fields hold different values in each.
     */
    public final int variant;

    public ItemListCoroutine(Continuation continuation) {
        super(6, continuation);
        this.variant = 1;
    }

    public ItemListCoroutine(LocationFactory locationFactory, LocationShareStatusChecker locationShareStatusChecker,
                             Continuation continuation) {
        super(6, continuation);
        this.variant = 0;
        this.locationService = locationFactory;
        this.repository = locationShareStatusChecker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Serializable serializable) {
        // Arguments land in fields by variant. For 0 these are the flag, the location event and
        // the user list. For 1, the first status goes in state, the second in locationService and
        // the UI state in repository.
        switch (variant) {
            case 0: {
                boolean selectedValue = (Boolean) obj;
                LocationEvent locationEvent = (LocationEvent) obj2;
                List list = (List) obj3;
                Continuation continuation = (Continuation) serializable;
                ItemListCoroutine coroutine = new ItemListCoroutine((LocationFactory) locationService,
                        (LocationShareStatusChecker) repository, continuation);
                coroutine.selected = selectedValue;
                coroutine.state = locationEvent;
                coroutine.items = list;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ProductStatus status = (ProductStatus) obj;
                ProductStatus otherStatus = (ProductStatus) obj2;
                List list = (List) obj3;
                UiState uiState = (UiState) obj4;
                boolean selectedValue = (Boolean) obj5;
                Continuation continuation = (Continuation) serializable;
                ItemListCoroutine coroutine = new ItemListCoroutine(continuation);
                coroutine.state = status;
                coroutine.locationService = otherStatus;
                coroutine.items = list;
                coroutine.repository = uiState;
                coroutine.selected = selectedValue;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                boolean z = selected;
                Object event = state;
                List list = items;
                Location currentLocation = LocationTrackingService.lastLocation();
                // Only a SelectedUserEvent names a selected user; any other event leaves
                // selectedId null, so no row is marked.
                SelectedUserEvent selectedEvent =
                        event instanceof SelectedUserEvent ? (SelectedUserEvent) event : null;
                Long selectedId =
                        selectedEvent != null ? new Long(selectedEvent.userId) : null;
                Iterable<RemoteUser> iterable = (Iterable<RemoteUser>) list;
                // Presizes the list from the source, with 10 as the fallback passed to
                // sizeOrDefault.
                ArrayList collection = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
                for (RemoteUser remoteUser : iterable) {
                    long id = remoteUser.id;
                    String name = remoteUser.name;
                    int sortOrder = remoteUser.sortOrder;
                    ItemKind pairingState = remoteUser.pairingState;
                    Location location = remoteUser.location;
                    // The status comes from the checker given at construction, using the user's id
                    // and last reported location.
                    ReceiveStatus locationStatus =
                            LocationShareStatusChecker.getLocationStatus((LocationShareStatusChecker) repository, id, location);
                    Location location2 = remoteUser.location;
                    // Distance is in metres from Location.distanceTo, and NaN when either the user
                    // or the device has no location. For example, a user with a null location gets
                    // NaN even if the device has a fix.
                    Float distance = location2 != null ?
                            (currentLocation != null ? new
                                    Float(currentLocation.distanceTo(location2)) : null) : null;
                    float floatValue = distance != null ?
                            distance.floatValue() : Float.NaN;
                    long userId = remoteUser.id;
                    // A row is marked selected only when its id equals the event's user id, and
                    // the flag z is copied onto every row.
                    collection.add(new RemoteUserListData(id, name, remoteUser.symbol, sortOrder,
                            pairingState, locationStatus, floatValue, selectedId != null && userId == selectedId.longValue(),
                            remoteUser.enabled, z));
                }
                return collection;
            }
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                MapUtilsKt.throwIfFailure(obj);
                ProductStatus tabSelected = (ProductStatus) state;
                ProductStatus iTabSelected = (ProductStatus) locationService;
                List tabText = items;
                UiState paywallState = (UiState) repository;
                boolean tabs = selected;
                // z is true only when the UI state is not NONE and the first status is inactive.
                // For example, PENDING_PURCHASE with an inactive status gives true, while NONE
                // always gives false.
                boolean z = (paywallState == UiState.NONE || tabSelected.active) ? false : true;
                ProductDetailUiData productDetailUiData = new ProductDetailUiData(
                        false,
                        iTabSelected,
                        tabSelected,
                        tabText,
                        paywallState,
                        z,
                        tabs);
                return new Success(productDetailUiData);
            }
        }
    }
}
