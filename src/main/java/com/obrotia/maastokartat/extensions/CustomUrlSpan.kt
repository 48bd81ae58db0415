/*
 * Opens a clicked link's URL with an ACTION_VIEW intent started from the view's context.
 */
package com.obrotia.maastokartat.extensions

import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.View
import com.obrotia.maastokartat.utils.DeepLink

internal class CustomUrlSpan(s: String) : URLSpan(s) {
    override fun onClick(view: View) {
        val uri = Uri.parse(url)
        val context = view.context

        val intent = Intent(Intent.ACTION_VIEW, uri)
        val deepLink = DeepLink.find(uri)
        // A recognised deep link reuses an existing activity and clears those above it rather than
        // stacking a new one.
        if (deepLink != null) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
        context.startActivity(intent)
    }
}
