/*
 * Injects fields into a fixed set of activities, picking the activity type by the integer kind
 * given at construction. An activity registers one instance on itself: InjectedActivity uses kind
 * 0 and InjectedComponentActivity uses kind 1. When the context becomes available, the matching
 * case casts target to its injection base type and stops if its injected flag is already set.
 * Otherwise it asks the activity for its component and copies provider values into the concrete
 * activity's fields. Every component that feeds fields is cast to AppComponentImpl and read
 * through its appComponent, so all values come from that shared object's providers.
 */
package app.track;

import android.content.Context;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.tracking.PairingRepository;
import app.tracking2.LifecycleTracker;
import app.tracking2.PairingDependencies;
import androidx.appcompat.app.AppCompatActivity;
import areadetail.SavedAreaDetailComponent;
import areadetail.SavedAreaDetailInjected;
import areaedit.SavedAreaEditComponent;
import areaedit.SavedAreaEditInjected;
import arealist.SavedAreaListComponent;
import arealist.SavedAreaListInjected;
import areaplanning.QuameRixPlanningComponent;
import areaplanning.QuameRixPlanningInjected;
import backupui.BackupComponent;
import backupui.BackupInjected;
import com.obrotia.maastokartat.backup.BackupActivity;
import com.obrotia.maastokartat.heartrate.HeartRateActivity;
import com.obrotia.maastokartat.help.HelpActivity;
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity;
import com.obrotia.maastokartat.item.detail.RecordedTrackDetailActivity;
import com.obrotia.maastokartat.item.detail.TrackDetailActivity;
import com.obrotia.maastokartat.item.edit.PlaceEditActivity;
import com.obrotia.maastokartat.item.edit.TrackEditActivity;
import com.obrotia.maastokartat.location.LocationDetailsActivity;
import com.obrotia.maastokartat.news.NewsActivity;
import com.obrotia.maastokartat.preferences.AppPreferences;
import com.obrotia.maastokartat.preferences.UiStatePreferences;
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity;
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity;
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditActivity;
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity;
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailActivity;
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity;
import com.obrotia.maastokartat.dorvarel.list.QuameRixListActivity;
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity;
import com.obrotia.maastokartat.search.SearchActivity;
import com.obrotia.maastokartat.sharing.ImportActivity;
import com.obrotia.maastokartat.track.TrackChartsActivity;
import com.obrotia.maastokartat.track.TrackPlanningActivity;
import com.obrotia.maastokartat.track.TrackRecorder;
import contactrequest.ContactRequestComponent;
import contactrequest.ContactRequestInjected;
import geo.AppState;
import app.heartrate.GeneratedHiltActivity;
import heartrateui.HeartRateComponent;
import helpui.HelpComponent;
import helpui.HelpInjected;
import importui.ImportComponent;
import importui.ImportInjected;
import itemdetail.DetailComponent;
import app.detail.EmptyMarker;
import app.detail.FeatureMarker;
import app.detail.HiltActivity;
import app.coordinates.BaseTrackActivity;
import itemedit.PlaceEditComponent;
import itemedit.PlaceEditInjected;
import itemedit.TrackEditComponent;
import locationui.LocationDetailsComponent;
import locationui.LocationDetailsInjected;
import app.ui2.BaseHiltActivity;
import newsfeed.NewsComponent;
import androidx.activity.contextaware.OnContextAvailableListener;
import remoteuser.ui.HiltBaseActivity;
import remotedetail.RemoteUserDetailComponent;
import remoteedit.RemoteUserEditComponent;
import remoteedit.RemoteUserEditInjected;
import app.ui3.InjectableActivity;
import app.ui3.InjectionMarker;
import searchui.SearchComponent;
import searchui.SearchInjected;
import app.common.LabelView;

// Injects the dependencies of one activity once, when its context becomes available; kind selects the activity.
public final class ComponentInjector implements OnContextAvailableListener {
    /**
     * Chooses the switch branch. Values 0 to 20 each have their own case, and any other value,
     * including negatives, takes the default location-details branch.
     */
    public final int kind;
    /**
     * The activity to inject. It must be an instance of both types the chosen case casts it to, or
     * onContextAvailable throws ClassCastException.
     */
    public final AppCompatActivity target;

    /**
     * Neither argument is checked here, so a mismatched kind and activity only fails later, when
     * the listener runs.
     */
    public ComponentInjector(AppCompatActivity componentHolder, int i) {
        this.kind = i;
        this.target = componentHolder;
    }

    /**
     * The supplied context is never read; everything comes from target and kind. Every case ends
     * in a break, so each call runs exactly one branch.
     */
    @Override
    public final void onContextAvailable(Context componentContext) {
        switch (this.kind) {
            // Track charts: the target must be an InjectedActivity that is also a
            // TrackChartsActivity.
            case 0:
                // The cast comes before the flag check, so a wrong target type fails even on a
                // repeated call.
                InjectedActivity injectedActivity = (InjectedActivity) this.target;
                // The flag makes repeated dispatches harmless: a second call for the same activity
                // finds it set and does nothing.
                if (!injectedActivity.injected) {
                    // The flag is set before the component is requested, so if
                    // generatedComponent() throws, later calls will not retry the injection.
                    injectedActivity.injected = true;
                    // For InjectedActivity this goes through componentManager(), which creates the
                    // ActivityComponentManager on first use.
                    Object generatedComponent = injectedActivity.generatedComponent();
                    TrackChartsActivity trackChartsActivity = (TrackChartsActivity) injectedActivity;
                    // The same object is cast to TrackChartsComponent and then to
                    // AppComponentImpl, so the component must implement the first and be an
                    // instance of the second.
                    AppComponent appComponent = ((AppComponentImpl) ((TrackChartsComponent) generatedComponent)).appComponent;
                    // The values are fetched through providers at injection time, and the activity
                    // keeps the returned objects.
                    trackChartsActivity.settings = (AppPreferences) appComponent.preferencesProvider.get();
                    trackChartsActivity.uiStatePrefs = (UiStatePreferences) appComponent.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Track planning needs an InjectedComponentActivity that is a TrackPlanningActivity,
            // and it fills five fields, more than any other case.
            case 1:
                InjectedComponentActivity injectedComponentActivity = (InjectedComponentActivity) this.target;
                if (!injectedComponentActivity.injected) {
                    injectedComponentActivity.injected = true;
                    Object generatedComponent2 = injectedComponentActivity.generatedComponent();
                    TrackPlanningActivity trackPlanningActivity = (TrackPlanningActivity) injectedComponentActivity;
                    AppComponent appComponent2 = ((AppComponentImpl) ((TrackPlanningComponent) generatedComponent2)).appComponent;
                    trackPlanningActivity.settings = (AppPreferences) appComponent2.preferencesProvider.get();
                    trackPlanningActivity.uiStatePrefs = (UiStatePreferences) appComponent2.uiStatePreferencesProvider.get();
                    // appState takes the AppState from apiClientProvider and appDispatchers takes
                    // the LabelView from labelViewProvider; the casts, not the field names, fix
                    // what is stored.
                    trackPlanningActivity.appState = (AppState) appComponent2.apiClientProvider.get();
                    trackPlanningActivity.trackRecorder = (TrackRecorder) appComponent2.trackRecorderProvider.get();
                    trackPlanningActivity.appDispatchers = (LabelView) appComponent2.labelViewProvider.get();
                    break;
                }
                break;
            // News: the flag is set, the component is requested, and the NewsComponent and
            // NewsActivity casts still check the types, but no fields are assigned.
            case 2:
                BaseHiltActivity baseHiltActivity = (BaseHiltActivity) this.target;
                if (!baseHiltActivity.injected) {
                    baseHiltActivity.injected = true;
                    Object generatedComponent3 = baseHiltActivity.generatedComponent();
                    NewsComponent newsComponent = (NewsComponent) generatedComponent3;
                    NewsActivity newsActivity = (NewsActivity) baseHiltActivity;
                    break;
                }
                break;
            // Contact request: a ContactRequestInjected target that is a ContactRequestActivity
            // receives the two preference objects.
            case 3:
                ContactRequestInjected contactRequestInjected = (ContactRequestInjected) this.target;
                if (!contactRequestInjected.injected) {
                    contactRequestInjected.injected = true;
                    Object generatedComponent4 = contactRequestInjected.generatedComponent();
                    ContactRequestActivity contactRequestActivity = (ContactRequestActivity) contactRequestInjected;
                    AppComponent appComponent3 = ((AppComponentImpl) ((ContactRequestComponent) generatedComponent4)).appComponent;
                    contactRequestActivity.settings = (AppPreferences) appComponent3.preferencesProvider.get();
                    contactRequestActivity.uiStatePrefs = (UiStatePreferences) appComponent3.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Remote user detail: the target must be the remoteuser.ui HiltBaseActivity and a
            // RemoteUserDetailActivity.
            case 4:
                HiltBaseActivity hiltBaseActivity = (HiltBaseActivity) this.target;
                if (!hiltBaseActivity.injected) {
                    hiltBaseActivity.injected = true;
                    Object generatedComponent5 = hiltBaseActivity.generatedComponent();
                    RemoteUserDetailActivity remoteUserDetailActivity = (RemoteUserDetailActivity) hiltBaseActivity;
                    // The AppComponentImpl is kept in a variable so the pairing repository can be
                    // read from it below.
                    AppComponentImpl appComponentImpl = (AppComponentImpl) ((RemoteUserDetailComponent) generatedComponent5);
                    AppComponent appComponent4 = appComponentImpl.appComponent;
                    remoteUserDetailActivity.settings = (AppPreferences) appComponent4.preferencesProvider.get();
                    remoteUserDetailActivity.uiStatePrefs = (UiStatePreferences) appComponent4.uiStatePreferencesProvider.get();
                    // Each injection builds a new LifecycleTracker around the value returned by
                    // pairingRepositoryProvider.
                    remoteUserDetailActivity.requestPairingUpdatesUseCase = new LifecycleTracker((PairingRepository) appComponentImpl.appComponent.pairingRepositoryProvider.get());
                    break;
                }
                break;
            // Remote user edit: a RemoteUserEditInjected target, with the component cast to
            // RemoteUserEditComponent and then to AppComponentImpl.
            case 5:
                RemoteUserEditInjected remoteUserEditInjected = (RemoteUserEditInjected) this.target;
                if (!remoteUserEditInjected.injected) {
                    remoteUserEditInjected.injected = true;
                    Object generatedComponent6 = remoteUserEditInjected.generatedComponent();
                    RemoteUserEditComponent remoteUserEditComponent = (RemoteUserEditComponent) generatedComponent6;
                    RemoteUserEditActivity remoteUserEditActivity = (RemoteUserEditActivity) remoteUserEditInjected;
                    // The typed component is held in its own variable before the AppComponentImpl
                    // cast; the effect matches the inline casts of the other cases.
                    AppComponent base0 = ((AppComponentImpl) remoteUserEditComponent).appComponent;
                    remoteUserEditActivity.settings = (AppPreferences) base0.preferencesProvider.get();
                    remoteUserEditActivity.uiStatePrefs = (UiStatePreferences) base0.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Remote user list: the target must be an InjectableActivity and a
            // RemoteUserListActivity, and the component is checked against InjectionMarker.
            case 6:
                InjectableActivity injectableActivity = (InjectableActivity) this.target;
                if (!injectableActivity.injected) {
                    injectableActivity.injected = true;
                    Object generatedComponent7 = injectableActivity.generatedComponent();
                    RemoteUserListActivity remoteUserListActivity = (RemoteUserListActivity) injectableActivity;
                    AppComponentImpl appComponentImpl2 = (AppComponentImpl) ((InjectionMarker) generatedComponent7);
                    AppComponent appComponent5 = appComponentImpl2.appComponent;
                    remoteUserListActivity.settings = (AppPreferences) appComponent5.preferencesProvider.get();
                    remoteUserListActivity.uiStatePrefs = (UiStatePreferences) appComponent5.uiStatePreferencesProvider.get();
                    // The two use cases each wrap their own get() result: PairingDependencies here
                    // and LifecycleTracker on the next line. appComponentImpl2.appComponent is the
                    // same reference as appComponent5, so both calls go to one provider.
                    remoteUserListActivity.loadRemoteUsersUseCase = new PairingDependencies((PairingRepository) appComponent5.pairingRepositoryProvider.get());
                    remoteUserListActivity.requestPairingUpdatesUseCase = new LifecycleTracker((PairingRepository) appComponentImpl2.appComponent.pairingRepositoryProvider.get());
                    break;
                }
                break;
            // Backup: the fully qualified app.backup.BaseBackupActivity is the base type and
            // BackupActivity is the concrete one.
            case 7:
                app.backup.BaseBackupActivity backupInjected = (app.backup.BaseBackupActivity) this.target;
                if (!backupInjected.injected) {
                    backupInjected.injected = true;
                    Object generatedComponent8 = backupInjected.generatedComponent();
                    BackupActivity backupActivity = (BackupActivity) backupInjected;
                    AppComponent appComponent6 = ((AppComponentImpl) ((BackupComponent) generatedComponent8)).appComponent;
                    backupActivity.settings = (AppPreferences) appComponent6.preferencesProvider.get();
                    backupActivity.uiStatePrefs = (UiStatePreferences) appComponent6.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Saved area detail pairs a SavedAreaDetailInjected target and a
            // SavedAreaDetailComponent with QuameRixDetailActivity as the concrete class.
            case 8:
                SavedAreaDetailInjected quameRixDetailInjected = (SavedAreaDetailInjected) this.target;
                if (!quameRixDetailInjected.injected) {
                    quameRixDetailInjected.injected = true;
                    Object generatedComponent9 = quameRixDetailInjected.generatedComponent();
                    SavedAreaDetailComponent quameRixDetailComponent = (SavedAreaDetailComponent) generatedComponent9;
                    QuameRixDetailActivity quameRixDetailActivity = (QuameRixDetailActivity) quameRixDetailInjected;
                    AppComponent base1 = ((AppComponentImpl) quameRixDetailComponent).appComponent;
                    quameRixDetailActivity.settings = (AppPreferences) base1.preferencesProvider.get();
                    quameRixDetailActivity.uiStatePrefs = (UiStatePreferences) base1.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Saved area edit pairs SavedAreaEditInjected and SavedAreaEditComponent with
            // QuameRixEditActivity.
            case 9:
                SavedAreaEditInjected quameRixEditInjected = (SavedAreaEditInjected) this.target;
                if (!quameRixEditInjected.injected) {
                    quameRixEditInjected.injected = true;
                    Object generatedComponent10 = quameRixEditInjected.generatedComponent();
                    SavedAreaEditComponent quameRixEditComponent = (SavedAreaEditComponent) generatedComponent10;
                    QuameRixEditActivity quameRixEditActivity = (QuameRixEditActivity) quameRixEditInjected;
                    AppComponent base2 = ((AppComponentImpl) quameRixEditComponent).appComponent;
                    quameRixEditActivity.settings = (AppPreferences) base2.preferencesProvider.get();
                    quameRixEditActivity.uiStatePrefs = (UiStatePreferences) base2.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Saved area list pairs SavedAreaListInjected and SavedAreaListComponent with
            // QuameRixListActivity.
            case 10:
                SavedAreaListInjected quameRixListInjected = (SavedAreaListInjected) this.target;
                if (!quameRixListInjected.injected) {
                    quameRixListInjected.injected = true;
                    Object generatedComponent11 = quameRixListInjected.generatedComponent();
                    SavedAreaListComponent quameRixListComponent = (SavedAreaListComponent) generatedComponent11;
                    QuameRixListActivity quameRixListActivity = (QuameRixListActivity) quameRixListInjected;
                    AppComponent base3 = ((AppComponentImpl) quameRixListComponent).appComponent;
                    quameRixListActivity.settings = (AppPreferences) base3.preferencesProvider.get();
                    quameRixListActivity.uiStatePrefs = (UiStatePreferences) base3.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Planning: a QuameRixPlanningInjected target and a QuameRixPlanningComponent
            // component, with fields set on QuameRixPlanningActivity.
            case 11:
                QuameRixPlanningInjected quameRixPlanningInjected = (QuameRixPlanningInjected) this.target;
                if (!quameRixPlanningInjected.injected) {
                    quameRixPlanningInjected.injected = true;
                    Object generatedComponent12 = quameRixPlanningInjected.generatedComponent();
                    QuameRixPlanningActivity quameRixPlanningActivity = (QuameRixPlanningActivity) quameRixPlanningInjected;
                    AppComponent appComponent7 = ((AppComponentImpl) ((QuameRixPlanningComponent) generatedComponent12)).appComponent;
                    quameRixPlanningActivity.settings = (AppPreferences) appComponent7.preferencesProvider.get();
                    quameRixPlanningActivity.uiStatePrefs = (UiStatePreferences) appComponent7.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Search: a SearchInjected target that is a SearchActivity, with the component cast to
            // SearchComponent.
            case 12:
                SearchInjected searchInjected = (SearchInjected) this.target;
                if (!searchInjected.injected) {
                    searchInjected.injected = true;
                    Object generatedComponent13 = searchInjected.generatedComponent();
                    SearchComponent searchComponent = (SearchComponent) generatedComponent13;
                    SearchActivity searchActivity = (SearchActivity) searchInjected;
                    AppComponent base4 = ((AppComponentImpl) searchComponent).appComponent;
                    searchActivity.settings = (AppPreferences) base4.preferencesProvider.get();
                    searchActivity.uiStatePrefs = (UiStatePreferences) base4.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Heart rate: a GeneratedHiltActivity base and a HeartRateActivity concrete class,
            // with the component cast through HeartRateComponent.
            case 13:
                GeneratedHiltActivity generatedHiltActivity = (GeneratedHiltActivity) this.target;
                if (!generatedHiltActivity.injected) {
                    generatedHiltActivity.injected = true;
                    Object generatedComponent14 = generatedHiltActivity.generatedComponent();
                    HeartRateActivity heartRateActivity = (HeartRateActivity) generatedHiltActivity;
                    AppComponent appComponent8 = ((AppComponentImpl) ((HeartRateComponent) generatedComponent14)).appComponent;
                    heartRateActivity.settings = (AppPreferences) appComponent8.preferencesProvider.get();
                    heartRateActivity.uiStatePrefs = (UiStatePreferences) appComponent8.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Help: HelpInjected and HelpActivity, with the component cast through HelpComponent.
            case 14:
                HelpInjected helpInjected = (HelpInjected) this.target;
                if (!helpInjected.injected) {
                    helpInjected.injected = true;
                    Object generatedComponent15 = helpInjected.generatedComponent();
                    HelpActivity helpActivity = (HelpActivity) helpInjected;
                    AppComponent appComponent9 = ((AppComponentImpl) ((HelpComponent) generatedComponent15)).appComponent;
                    helpActivity.settings = (AppPreferences) appComponent9.preferencesProvider.get();
                    helpActivity.uiStatePrefs = (UiStatePreferences) appComponent9.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Import: ImportInjected and ImportActivity, with the component cast through
            // ImportComponent.
            case 15:
                ImportInjected importInjected = (ImportInjected) this.target;
                if (!importInjected.injected) {
                    importInjected.injected = true;
                    Object generatedComponent16 = importInjected.generatedComponent();
                    ImportActivity importActivity = (ImportActivity) importInjected;
                    AppComponent appComponent10 = ((AppComponentImpl) ((ImportComponent) generatedComponent16)).appComponent;
                    importActivity.settings = (AppPreferences) appComponent10.preferencesProvider.get();
                    importActivity.uiStatePrefs = (UiStatePreferences) appComponent10.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Place detail uses app.detail.InjectedActivity, which is a different type from this
            // package's InjectedActivity in case 0.
            case 16:
                app.detail.InjectedActivity placeDetailInjected = (app.detail.InjectedActivity) this.target;
                if (!placeDetailInjected.injected) {
                    placeDetailInjected.injected = true;
                    Object generatedComponent17 = placeDetailInjected.generatedComponent();
                    PlaceDetailActivity placeDetailActivity = (PlaceDetailActivity) placeDetailInjected;
                    AppComponent appComponent11 = ((AppComponentImpl) ((DetailComponent) generatedComponent17)).appComponent;
                    placeDetailActivity.settings = (AppPreferences) appComponent11.preferencesProvider.get();
                    placeDetailActivity.uiStatePrefs = (UiStatePreferences) appComponent11.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Recorded track detail: as in case 2, only the flag, the component request and the
            // EmptyMarker and RecordedTrackDetailActivity casts happen.
            case 17:
                HiltActivity hiltActivity = (HiltActivity) this.target;
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true;
                    Object generatedComponent18 = hiltActivity.generatedComponent();
                    EmptyMarker emptyMarker = (EmptyMarker) generatedComponent18;
                    RecordedTrackDetailActivity recordedTrackDetailActivity = (RecordedTrackDetailActivity) hiltActivity;
                    break;
                }
                break;
            // Track detail: the base type is app.detail.HiltBaseActivity, distinct from the
            // remoteuser.ui HiltBaseActivity of case 4, and the component passes through
            // FeatureMarker.
            case 18:
                app.detail.HiltBaseActivity trackDetailInjected = (app.detail.HiltBaseActivity) this.target;
                if (!trackDetailInjected.injected) {
                    trackDetailInjected.injected = true;
                    Object generatedComponent19 = trackDetailInjected.generatedComponent();
                    TrackDetailActivity trackDetailActivity = (TrackDetailActivity) trackDetailInjected;
                    AppComponent appComponent12 = ((AppComponentImpl) ((FeatureMarker) generatedComponent19)).appComponent;
                    trackDetailActivity.settings = (AppPreferences) appComponent12.preferencesProvider.get();
                    trackDetailActivity.uiStatePrefs = (UiStatePreferences) appComponent12.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Place edit: PlaceEditInjected and PlaceEditActivity, with the component cast to
            // PlaceEditComponent.
            case 19:
                PlaceEditInjected placeEditInjected = (PlaceEditInjected) this.target;
                if (!placeEditInjected.injected) {
                    placeEditInjected.injected = true;
                    Object generatedComponent20 = placeEditInjected.generatedComponent();
                    PlaceEditComponent placeEditComponent = (PlaceEditComponent) generatedComponent20;
                    PlaceEditActivity placeEditActivity = (PlaceEditActivity) placeEditInjected;
                    AppComponent base5 = ((AppComponentImpl) placeEditComponent).appComponent;
                    placeEditActivity.settings = (AppPreferences) base5.preferencesProvider.get();
                    placeEditActivity.uiStatePrefs = (UiStatePreferences) base5.uiStatePreferencesProvider.get();
                    break;
                }
                break;
            // Track edit: a BaseTrackActivity target. Like cases 2 and 17, it assigns no fields
            // after the TrackEditComponent and TrackEditActivity casts.
            case 20:
                BaseTrackActivity baseTrackActivity = (BaseTrackActivity) this.target;
                if (!baseTrackActivity.injected) {
                    baseTrackActivity.injected = true;
                    Object generatedComponent21 = baseTrackActivity.generatedComponent();
                    TrackEditComponent trackEditComponent = (TrackEditComponent) generatedComponent21;
                    TrackEditActivity trackEditActivity = (TrackEditActivity) baseTrackActivity;
                    break;
                }
                break;
            // Any kind not listed, for example 21 or -1, lands here and expects a
            // LocationDetailsInjected that is a LocationDetailsActivity.
            default:
                LocationDetailsInjected locationDetailsInjected = (LocationDetailsInjected) this.target;
                if (!locationDetailsInjected.injected) {
                    locationDetailsInjected.injected = true;
                    Object generatedComponent22 = locationDetailsInjected.generatedComponent();
                    LocationDetailsComponent locationDetailsComponent = (LocationDetailsComponent) generatedComponent22;
                    LocationDetailsActivity locationDetailsActivity = (LocationDetailsActivity) locationDetailsInjected;
                    AppComponent base7 = ((AppComponentImpl) locationDetailsComponent).appComponent;
                    locationDetailsActivity.settings = (AppPreferences) base7.preferencesProvider.get();
                    locationDetailsActivity.uiStatePrefs = (UiStatePreferences) base7.uiStatePreferencesProvider.get();
                    break;
                }
                break;
        }
    }
}
