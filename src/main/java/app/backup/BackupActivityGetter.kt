/*
 * Wraps a no-argument call on a backup activity as a function value; kind 0, kind 1 or any other
 * value picks which call.
 */
package app.backup

import com.obrotia.maastokartat.backup.BackupActivity

class BackupActivityGetter(private val activity: BackupActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.c()
            1 -> activity.g()
            else -> activity.d()
        }
    }
}
