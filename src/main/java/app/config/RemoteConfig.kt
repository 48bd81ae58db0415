package app.config

typealias RemoteConfig = app.remoteconfig.RemoteConfig
