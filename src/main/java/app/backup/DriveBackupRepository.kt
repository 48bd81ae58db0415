/*
 * Provides Google Sign-In and a Drive client for the shared backup repository. signIn first tries
 * a silent sign-in and, on failure, launches the interactive sign-in intent through
 * signInLauncher, whose result comes back to onSignInResult. Both successful paths hand the
 * account to onSignedIn via SignInCallback. onSignedIn builds the Drive client and sets status to
 * INITIALIZED, or back to NOT_INITIALIZED when no client exists.
 */
package app.backup

import android.content.Context
import androidx.activity.result.ActivityResult
import app.adapter.DriveServiceHelper
import app.logging.Log2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.obrotia.maastokartat.R
import androidx.activity.ComponentActivity
import com.obrotia.maastokartat.preferences.UiStatePreferences
import javax.inject.Inject

/**
 * The drive.file scope limits access to files this app created or opened, which covers its own
 * backup folder and files.
 */
private const val FILE_SCOPE = "https://www.googleapis.com/auth/drive.file"

class DriveBackupRepository @Inject constructor(
    private val context: Context,
    uiStatePrefs: UiStatePreferences
) : BaseBackupRepository(uiStatePrefs) {

    var signInClient: GoogleSignInClient? = null
    /**
     * A fixed label, not taken from the signed-in account.
     */
    override val accountName = "Google Drive"

    override fun signIn(activity: ComponentActivity) {
        Log2.debug("Requesting sign-in")
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(FILE_SCOPE))
            .build()
        // The upcast selects the Context overload of getClient
        val signInClient = GoogleSignIn.getClient(activity as Context, signInOptions)

        // The failure fallback relies on signInLauncher having been registered by startSignIn
        // before signIn runs.
        signInClient.silentSignIn()
            .addOnSuccessListener(SignInCallback(this, 0))
            .addOnFailureListener {
                signInLauncher.launch(signInClient.signInIntent)
            }
        this.signInClient = signInClient
    }

    override fun onSignInResult(result: ActivityResult) {
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener(SignInCallback(this, 1))
    }

    fun onSignedIn(account: GoogleSignInAccount) {
        val task = status
        Log2.debug("Signed in")
        try {
            initDriveService(account)
        } finally {
            // Runs even when initDriveService throws, and status follows whether a driveService
            // exists, so a failed first setup returns to NOT_INITIALIZED and a later startSignIn
            // can retry; the exception still propagates.
            task.value = if (driveService == null) InitState.NOT_INITIALIZED else InitState.INITIALIZED
        }
    }

    fun initDriveService(account: GoogleSignInAccount) {
        val driveCredential = GoogleAccountCredential.usingOAuth2(context, setOf(FILE_SCOPE)).apply {
            selectedAccount = account.account
        }
        val drive = Drive.Builder(
            NetHttpTransport(),
            GsonFactory(),
            driveCredential
        )
            .setApplicationName(context.getString(R.string.app_name))
            .setRootUrl(DriveEndpoint.rootUrl(context))
            .build()
        driveService = DriveServiceHelper(drive)
    }
}
