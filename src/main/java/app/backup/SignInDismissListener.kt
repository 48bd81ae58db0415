/*
 * On dialog dismissal, relaunches the repository's sign-in launcher with the given intent, which
 * startSignIn must have registered.
 */
package app.backup

import android.content.DialogInterface
import android.content.Intent

class SignInDismissListener(
    private val repository: BaseBackupRepository,
    private val intent: Intent

) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        repository.signInLauncher.launch(intent)
    }
}
