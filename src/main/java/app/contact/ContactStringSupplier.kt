/*
 * Returns the result of activity.c(), g() or d(): index 0 picks the first, 1 the second, and any
 * other value the third.
 */
package app.contact

import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity

internal class ContactStringSupplier(
    private val activity: ContactRequestActivity,
    private val index: Int
) : () -> Any {
    override operator fun invoke(): Any = when (index) {
        0 -> activity.c()
        1 -> activity.g()
        else -> activity.d()
    }
}
