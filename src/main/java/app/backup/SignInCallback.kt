/*
 * Forwards a successful sign-in account to onSignedIn; 0 tags the silent path and 1 the
 * interactive result, and both branches act alike.
 */
package app.backup

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class SignInCallback(
    private val repository: DriveBackupRepository,
    private val intent: Int

) : (GoogleSignInAccount) -> Unit {
    override fun invoke(account: GoogleSignInAccount) {
        when (intent) {
            0 -> {
                repository.onSignedIn(account)
            }
            else -> {
                repository.onSignedIn(account)
            }
        }
    }
}
