package app.map5

import app.remoteconfig.RemoteConfig

/** The Remote Config values the Mapbox renderer's options carry (app/di/ServiceProvider.java case 13). */
class MapboxRemoteConfigProvider(val remoteConfig: RemoteConfig)
