package com.obrotia.maastokartat.remotes.contactrequest

import android.widget.Button
import android.widget.TextView
import app.contact.collectContactInfo

/** Shows the contact's name and request id and sends the pairing invitation by e-mail or SMS (see [collectContactInfo]). */
suspend fun ContactRequestLoader(
    activity: ContactRequestActivity,
    name: TextView,
    contact: TextView,
    sendEmail: Button,
    sendSms: Button,
) = activity.collectContactInfo(name, contact, sendEmail, sendSms)
