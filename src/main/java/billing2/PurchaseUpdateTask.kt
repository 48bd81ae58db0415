/*
 * Task with two jobs picked by its constructor: kind 0 relays a billing update to a manager's
 * listeners, kind 1 handles a missing-permissions state for the main screen. The fields are
 * untyped and cast back in invoke, so each kind reads them in the layout its constructor wrote.
 */
package billing2

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.billing.toProductInfo
import app.billing.toPurchaseRecord
import app.base.BaseActivity
import app.main.MissingPermissionsState
import app.session.BillingRepositoryListener
import app.session.PurchasesUpdateCoroutine
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obrotia.maastokartat.main.MainFragment
import kotlinx.coroutines.launch
import app.logging.Log2
import permissions.PermissionChecks

class PurchaseUpdateTask : () -> Unit {
    /**
     * 0 from the billing constructor, 1 from the permissions constructor; invoke treats anything
     * but 0 as the permissions case.
     */
    val kind: Int
    val target: Any?
    val payload: Any?
    val context: Any?

    constructor(
        t: BillingResult,
        list: List<Purchase>?,
        v: BillingManager
    ) {
        kind = 0
        target = t
        payload = list
        context = v
    }

    constructor(t: MissingPermissionsState, fragment: MainFragment, v: BaseActivity) {
        this.kind = 1
        this.target = t
        this.payload = fragment
        this.context = v
    }

    override operator fun invoke() {
        when (kind) {
            0 -> {
                val result = (target as BillingResult).toProductInfo()
                val list =
                    (payload as List<Purchase>?)?.map(Purchase::toPurchaseRecord)
                for (listener in (context as BillingManager).listeners.toList()) {
                    // Every listener must be a BillingRepositoryListener; any other type throws
                    // here and stops the loop.
                    listener as BillingRepositoryListener
                    Log2.tree.debug("Purchases updated, result = " + result + ", purchases = " + list)
                    val repository = listener.repository
                    // Launches in the repository's own scope, so invoke returns without waiting
                    // for the update to be processed.
                    repository.scope.launch(block = PurchasesUpdateCoroutine(list, repository, result, null))
                }
            }
            else -> {
                val state = target as MissingPermissionsState
                val fragment = payload as MainFragment
                val v = context as BaseActivity
                val missing = state.permissions
                // If a permission check fails, open the application details settings.
                if (missing.any { perm ->
                        !PermissionChecks.isGranted(v, perm)
                    }) {
                    // The package: URI selects this app's own details page.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + v.packageName)
                    )
                    fragment.startActivity(intent)
                }
                // Just request permissions regularly
                else {
                    fragment.askingPermissions = true
                    fragment.permissionLauncher.launch(missing.toTypedArray())
                    fragment.mainViewModel.permissionRequestInProgress = true
                }
            }
        }
    }

}
