/*
 * Shows a contact-request screen. onCreate inflates the layout, finds the title, message, send and
 * call views, and disables the call button on devices without telephony. It then passes those
 * views to a ContactRequestLoader, which it builds inside a coroutine on the activity's lifecycle
 * scope. The toolbar up arrow goes through the back dispatcher, and any activity result that comes
 * back with request code REQUEST_REMOTE_USER closes this screen.
 */
package com.obrotia.maastokartat.remotes.contactrequest

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.contact.ContactRequestViewModel
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ContactRequestActivity : contactrequest.ContactRequestInjected() {
    
    val viewModel: ContactRequestViewModel by viewModels()
    
    companion object {
        // Request code checked in onActivityResult; a result with this code finishes the activity
        // whatever its resultCode.
        private const val REQUEST_REMOTE_USER = 1
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_request)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        
        val sendContactRequestButton = findViewById<Button>(R.id.contactRequestSendButton)
        val callButton = findViewById<Button>(R.id.contactRequestCallButton)
        val titleName = findViewById<TextView>(R.id.titleName)
        val messageText = findViewById<TextView>(R.id.messageText)
        
        // Disable call button if no telephony available
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // The button stays visible but cannot be pressed on devices without telephony.
            callButton.isEnabled = false
        }
        
        // The coroutine is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            ContactRequestLoader(this@ContactRequestActivity, titleName, messageText, sendContactRequestButton, callButton)
        }
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Handling up through the back dispatcher makes it behave like the system back action;
            // returning true consumes the event.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_REMOTE_USER) {
            // resultCode and data are ignored; only the request code decides whether to close.
            finish()
        }
    }
}
