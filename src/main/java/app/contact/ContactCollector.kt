/*
 * Binds a contact-request screen to its view model. Each non-null remote user emitted by the state
 * fills the name and request-id views and rewires the email and SMS buttons. Both buttons build a
 * SENDTO intent whose text embeds the same request-id string, and show a long toast when no app
 * can take it. Because a StateFlow never completes, the call suspends until the collecting
 * coroutine is cancelled.
 */
package app.contact

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity

import kotlinx.coroutines.flow.filterNotNull

suspend fun ContactRequestActivity.collectContactInfo(
    name: TextView,
    contact: TextView,
    sendEmail: Button,
    sendSms: Button
) =
    viewModel.state.filterNotNull().collect {
        name.text = it.name
        contact.text = it.requestId

        // Built once per emission and shared by both click handlers below, so each tap uses the
        // request id of the latest state.
        val idString = getString(R.string.contact_request_sending_placeholder, it.requestId)

        // Setting a listener replaces the one set by the previous emission, since a View holds
        // only one click listener.
        sendEmail.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                // A bare mailto: URI with ACTION_SENDTO limits handlers to email apps, and no
                // recipient is filled in.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_mail_title))
                putExtra(Intent.EXTRA_TEXT, getString(R.string.contact_request_mail, idString))
            }

            try {
                startActivityForResult(
                    Intent.createChooser(emailIntent, getString(R.string.CHOOSE)),
                    1
                )
            } catch (e: ActivityNotFoundException) {
                // cannot send email for some reason
                Toast.makeText(
                    this,
                    getString(R.string.no_email_chooser), Toast.LENGTH_LONG
                ).show()
            }
        }

        sendSms.setOnClickListener {
            val smsIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("smsto:")
                putExtra("sms_body", getString(R.string.contact_request_sms, idString))
            }

            try {
                // No chooser wraps the SMS intent, so the system picks the handler or shows its
                // own picker.
                startActivityForResult(smsIntent, 1)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    getString(R.string.no_sms_chooser), Toast.LENGTH_LONG
                ).show()
            }
        }
    }
