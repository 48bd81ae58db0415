package network

/** The app's HTTP client as TileLayerCatalog names it (`@Named("generic")`). */
typealias HttpClient = http.HttpClient
