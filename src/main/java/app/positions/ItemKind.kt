package app.positions

import androidx.annotation.StringRes
import com.obrotia.maastokartat.R

/** Pairing state of a location-sharing contact; [code] is what the `user` table's `pairing_state` holds. */
enum class ItemKind(val code: Int, @StringRes val labelRes: Int) {
    NEW_USER(0, R.string.pairing_state_new),
    WAITING_FOR_RESPONSE(1, R.string.pairing_state_waiting),
    PAIRED(2, R.string.pairing_state_paired);

    companion object {
        fun fromCode(code: Int): ItemKind = entries.firstOrNull { it.code == code } ?: NEW_USER
    }
}
