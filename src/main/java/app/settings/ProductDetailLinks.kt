package app.settings

import android.content.ContextWrapper
import android.content.Intent
import com.obrotia.maastokartat.utils.DeepLink

/** The intent opening this link in the main activity. */
fun DeepLink.toIntent(context: ContextWrapper): Intent = createIntent(context)

/** A subscription option the product detail dialog lists. */
typealias OptionInfo = app.subscription.SubscriptionOption
