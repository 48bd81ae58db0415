package location;

import locationui.LocationDetailsInjected;

// The base LocationDetailsActivity names: its Hilt-style base, which ComponentInjector kind 21 injects.
public abstract class BaseLocationActivity extends LocationDetailsInjected {
}
