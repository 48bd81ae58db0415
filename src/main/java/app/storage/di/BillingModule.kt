package app.storage.di

import android.util.Base64
import billing.Purchase2
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * The purchase check the graph hands BillingRepository: a purchase counts only when its signature verifies
 * with the app's Google Play public key. That key is not in this tree, so no purchase verifies.
 */
class BillingModule {
    /** The app's base64 Google Play public key; null when the build has none. */
    class SecurityConfig(val publicKey: String?)

    class PurchaseSecurity(private val config: SecurityConfig) {
        fun verify(purchase: Purchase2): Boolean {
            val key = config.publicKey ?: return false
            return try {
                val publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
                Signature.getInstance("SHA1withRSA").run {
                    initVerify(publicKey)
                    update(purchase.originalJson.toByteArray())
                    verify(Base64.decode(purchase.signature, Base64.DEFAULT))
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    companion object {
        fun createSecurityConfig(): SecurityConfig = SecurityConfig(null)

        fun createPurchaseSecurity(config: SecurityConfig): PurchaseSecurity = PurchaseSecurity(config)
    }
}
