package persistence

import app.data.db.ItemRecord

/** Maps domain items [T] to their Room entities [R] and back. */
interface AreaMapper<T, R : ItemRecord> {
    fun toDomain(dbEntities: List<R>): List<T>
    fun toDb(domainEntities: List<T>): Array<R>
}
