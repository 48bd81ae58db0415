package app.purchase

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.billing2.AllowedLists
import app.connectivity.ConnectionChecker
import app.session.BillingRepository
import app.session.loadCoroutine
import app.storage.di.BillingModule
import app.storage.di.ProductCatalog
import billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Paid products through CanUseProductUseCase over the BillingRepository, wired as AppComponent and ServiceProvider wire them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CanUseProductUseCaseTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val billingManager = BillingManager(application)
    private val repository = BillingRepository(billingManager, ProductCatalog.products, ConnectionChecker(application))
    private val canUse = CanUseProductUseCase(IsPurchasedUseCase(repository), HasPlusSubscriptionUseCase(IsPurchasedUseCase(repository)))

    @Test
    fun paidProductIsRefusedWhenNothingIsPurchased() {
        // online, so the refresh asks the (unconnected) Play Billing client
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        runBlocking { withTimeout(20_000) { repository.loadCoroutine() } }
        for (product in ProductCatalog.products) assertFalse(product.productId, canUse.canUseProduct(product))
    }

    @Test
    fun purchaseFromGooglePlayUnlocksItsProductAndPlusUnlocksAll() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // purchaseState 4 in Play's JSON is a pending purchase, 0 a completed one
        billingManager.onPurchasesUpdated(ok, listOf(purchase("tracks", 0), purchase("plus_p1y_recurring", 4)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canUse.canUseProduct(AllowedLists.TRACKS))
        assertFalse(canUse.canUseProduct(AllowedLists.OFFLINE_MAPS))

        billingManager.onPurchasesUpdated(ok, listOf(purchase("plus_p1y_recurring", 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canUse.canUseProduct(AllowedLists.OFFLINE_MAPS))
    }

    @Test
    fun purchaseTheGraphsSignatureCheckCannotVerifyUnlocksNothing() {
        // as ServiceProvider case 3 builds it: the licence key is not in the tree, so no signature verifies
        val security = BillingModule.createPurchaseSecurity(BillingModule.createSecurityConfig())
        val checked = BillingRepository(billingManager, ProductCatalog.products, ConnectionChecker(application), security)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        billingManager.onPurchasesUpdated(ok, listOf(purchase("plus_p1y_recurring", 0)))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CanUseProductUseCase(IsPurchasedUseCase(checked), HasPlusSubscriptionUseCase(IsPurchasedUseCase(checked)))
            .canUseProduct(AllowedLists.OFFLINE_MAPS))
        assertTrue(canUse.canUseProduct(AllowedLists.OFFLINE_MAPS))
    }

    private fun purchase(productId: String, state: Int) = Purchase(
        """{"orderId":"GPA.$productId","packageName":"${application.packageName}","productIds":["$productId"],""" +
            """"purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"token-$productId","acknowledged":true}""",
        "signature"
    )
}
