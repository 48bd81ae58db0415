package maps.templates

import app.remoteconfig.RemoteConfig
import app.urls.UrlProvider

/** A tile URL template read from the Remote Config value [key], [defaultUrl] while it has none. */
class RemoteUrlTemplate(
    private val remoteConfig: RemoteConfig,
    private val key: String,
    private val defaultUrl: String
) : UrlProvider {
    override fun url(): String = remoteConfig.getString(key).ifEmpty { defaultUrl }
}
