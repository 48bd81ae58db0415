/*
 * Snapshot of one remote user's sharing settings; paired is computed once at construction.
 */
package app.positions

data class RemoteUserStatus(
    val id: Long,
    val userId: String,
    val enabled: Boolean,
    val recordTrack: Boolean,
    val pairingState: ItemKind,
) {
    val paired = pairingState == ItemKind.PAIRED
}
