package config

typealias RemoteConfig = app.remoteconfig.RemoteConfig
