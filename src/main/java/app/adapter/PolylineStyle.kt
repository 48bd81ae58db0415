package app.adapter

/** The contact row's sharing switch callback of RemoteUserAdapter: (contact id, switched on). */
typealias PolylineStyle = (Long, Boolean) -> Unit
