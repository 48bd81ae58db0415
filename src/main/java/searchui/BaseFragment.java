package searchui;

import app.base.InjectedBaseFragment;
import app.common.LabelView;
import app.common.NetworkConnectivityMonitor;
import app.di.AppComponent;
import app.di.AppComponentHolder;
import com.obrotia.maastokartat.search.SearchFragment;
import com.obrotia.maastokartat.service.PlaceNamesService;
import geo.AppState;

// Hilt-style base of SearchFragment: the shared fragment body (app.base.InjectedBaseFragment) injects the preferences,
// this the search screen's own fields from the singleton graph, once.
public abstract class BaseFragment extends InjectedBaseFragment {

    @Override
    public void inject() {
        if (injected) {
            return;
        }
        super.inject();
        AppComponentHolder holder = (AppComponentHolder) generatedComponent();
        AppComponent appComponent = holder.appComponent;
        SearchFragment fragment = (SearchFragment) this;
        fragment.placeNamesService = (PlaceNamesService) appComponent.apiProvider.get();
        fragment.mapLayerController = holder.getMapLayerController();
        fragment.appState = (AppState) appComponent.appStateProvider.get();
        fragment.iconGenerator = (LabelView) appComponent.labelViewProvider.get();
        fragment.isNetworkAvailableUseCase = appComponent.createLocalSource();
    }
}
