// Stand-in for Firebase Remote Config (not served): the app's defaults, plus values read from a local properties file named by the system property "maastokartat.remoteconfig.file"; no network.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val listeners = mutableListOf<ConfigUpdateListener>()

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void?> {
        synchronized(this) { values.forEach { (key, value) -> defaults[key] = value.toString() } }
        return Tasks.forResult(null)
    }

    // Reads the local file (when a run names one) as the fetched values.
    fun fetch(): Task<Void?> {
        val path = System.getProperty(FILE_PROPERTY)
        val values = Properties()
        if (path != null && File(path).isFile) File(path).reader().use { values.load(it) }
        synchronized(this) { fetched = values.stringPropertyNames().associateWith { values.getProperty(it) } }
        return Tasks.forResult(null)
    }

    // Makes the fetched values active; true when they differ from the active ones.
    fun activate(): Task<Boolean> {
        val changed: Set<String>
        synchronized(this) {
            val next = fetched ?: return Tasks.forResult(false)
            fetched = null
            changed = (next.keys + active.keys).filterTo(mutableSetOf()) { next[it] != active[it] }
            active = next
        }
        if (changed.isNotEmpty()) listeners.toList().forEach { it.onUpdate(ConfigUpdate(changed)) }
        return Tasks.forResult(changed.isNotEmpty())
    }

    fun fetchAndActivate(): Task<Boolean> {
        fetch()
        return activate()
    }

    fun getString(key: String): String = synchronized(this) { active[key] ?: defaults[key] ?: "" }

    fun getBoolean(key: String): Boolean = getString(key).trim().lowercase() in setOf("true", "1", "yes", "on")

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        synchronized(this) { listeners += listener }
        return ConfigUpdateListenerRegistration { synchronized(this) { listeners -= listener } }
    }

    class ConfigUpdate(val updatedKeys: Set<String>)

    interface ConfigUpdateListener {
        fun onUpdate(configUpdate: ConfigUpdate)
        fun onError(error: Exception) {}
    }

    fun interface ConfigUpdateListenerRegistration {
        fun remove()
    }

    companion object {
        const val FILE_PROPERTY = "maastokartat.remoteconfig.file"
        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
