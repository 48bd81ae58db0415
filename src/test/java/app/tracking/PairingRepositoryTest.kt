package app.tracking

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.billing2.AllowedLists
import app.connectivity.ConnectionChecker
import app.di.AppComponent
import app.persistence.generated.RouteCache
import app.persistence.generated.RouteStorage
import app.positions.ItemKind
import app.positions.RemoteUser
import app.purchase.CanUseProductUseCase
import app.purchase.HasPlusSubscriptionUseCase
import app.purchase.IsPurchasedUseCase
import app.routes.RouteRepository
import app.session.BillingRepository
import app.storage.di.ProductCatalog
import app.storage.di.WorkerBuilderHelper
import billing2.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.main.MapFragment
import com.obrotia.maastokartat.persistence.local.AppDatabase
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.remotes.UserPosition
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailActivity
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditActivity
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel
import com.obrotia.maastokartat.remotes.list.RemoteUserListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.sharing.LocationSharingServer
import okhttp3.OkHttpClient
import sharing.LocationSharingHttpService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Two app users pair through PairingRepository against the replacement server: this app from its graph, the other one's client built as ServiceProvider 29-35 builds it. */
@RunWith(RobolectricTestRunner::class)
class PairingRepositoryTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val server = LocationSharingServer().start()
    private val databases = ArrayList<AppDatabase>()

    /** One installation of the app: its own preferences file and database, the server's URL in its settings. */
    inner class AppUser(name: String, serverUrl: String) {
        val context = object : ContextWrapper(application) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$file-$name", mode)
        }
        val settings = AppPreferences(context)
        val database = Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat-$name.db")
            .addMigrations(*AppDatabase.MIGRATIONS).build().also { databases.add(it) }
        val contacts = RouteRepository(scope, RouteCache(database.userDao, RouteStorage()))
        val pairing: PairingRepository
        val service: LocationSharingHttpService

        init {
            context.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE).edit()
                .putString(WorkerBuilderHelper.LOCATION_SHARING_URL_KEY, serverUrl).commit()
            val client = WorkerBuilderHelper.createHttpClientWithConfig(
                OkHttpClient.Builder(),
                WorkerBuilderHelper.createHttpConfig(context),
                WorkerBuilderHelper.createDefaultHttpConfig()
            )
            service = WorkerBuilderHelper.createHttpService(
                WorkerBuilderHelper.createRestClient(context, WorkerBuilderHelper.createGson(), client)
            )
            pairing = PairingRepository(scope, settings, service, contacts)
        }
    }

    @Before
    fun purchaseLocationSharing() {
        // the contact list opens only behind Products.remoteUsers: the test's own purchase unlocks it
        val billingManager = BillingManager(application)
        val billing = BillingRepository(billingManager, ProductCatalog.products, ConnectionChecker(application))
        val canUse = CanUseProductUseCase(IsPurchasedUseCase(billing), HasPlusSubscriptionUseCase(IsPurchasedUseCase(billing)))
        assertFalse(canUse.canUseProduct(AllowedLists.REMOTE_USERS))
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        billingManager.onPurchasesUpdated(ok, listOf(Purchase(
            """{"orderId":"GPA.1","packageName":"${application.packageName}","productIds":["remote_users"],""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
            "signature"
        )))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(canUse.canUseProduct(AllowedLists.REMOTE_USERS))
    }

    @After
    fun close() {
        server.stop()
        scope.cancel()
        // each opened before it is closed: Room's close while a query opens it deadlocks
        databases.forEach { it.openHelper.writableDatabase; it.close() }
    }

    @Test
    fun twoUsersPairAndEachBecomesTheOthersContact() = runBlocking {
        // Alice is this app, from its start: her settings point at the server, her graph builds the client
        application.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE).edit()
            .putString(WorkerBuilderHelper.LOCATION_SHARING_URL_KEY, server.url).putString("location_sharing_interval", "5").commit()
        val graph = (application as MyApplication).generatedComponent() as AppComponent
        val alicePairing = graph.pairingRepositoryProvider.get()
        val aliceContacts = graph.repoProvider.get()
        val aliceId = (graph.preferencesProvider.get() as AppPreferences).userId
        val bob = AppUser("bob", server.url)
        assertTrue(alicePairing.isVersionSupported(1))

        // Alice adds Bob on the edit screen: Done puts his request on the server, he waits for the answer and the invitation opens
        val add = AndroidHost.start(RemoteUserEditActivity.createIntent(application))
        add.findViewById<EditText>(R.id.name).setText("Bob")
        shadowOf(add).clickMenuItem(R.id.save_item)
        val invitation = AndroidHost.start(awaitOnMainLooper { shadowOf(add).nextStartedActivity })
        val bobAtAlice = aliceContacts.findUser(invitation.intent.getLongExtra("remote_user_id", 0L))!!
        assertEquals(ItemKind.WAITING_FOR_RESPONSE, bobAtAlice.pairingState)
        assertEquals(PairingRepository.RequestResult.Failure.AlreadyExists, alicePairing.sendPairingRequest(bobAtAlice.requestId))
        assertTrue("not answered yet", alicePairing.queryPairingResponse(bobAtAlice))
        // the invitation's e-mail holds the link, which Android resolves to the edit screen with Bob's code
        awaitOnMainLooper { bobAtAlice.requestId.takeIf { it in AndroidHost.visibleTexts(invitation.window.decorView) } }
        invitation.findViewById<View>(R.id.contactRequestSendButton).performClick()
        val mail = shadowOf(invitation).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        val link = Uri.parse(Regex("\\S+tunnus=\\S+").find(mail.getStringExtra(Intent.EXTRA_TEXT)!!)!!.value)
        assertEquals(bobAtAlice.requestId, link.getQueryParameter("tunnus"))
        fun opened(link: Uri) = Intent(Intent.ACTION_VIEW, link).setComponent(application.packageManager
            .resolveActivity(Intent(Intent.ACTION_VIEW, link), 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) })
        assertEquals(RemoteUserEditActivity::class.java.name, opened(link).component!!.className)

        // Bob accepts; Alice's periodic check reads the answer: Bob is paired and the pairing finished on the server
        bob.pairing.sendPairingResponse(bobAtAlice.requestId, true)
        alicePairing.checkPendingPairings()
        assertEquals(ItemKind.PAIRED, aliceContacts.localSource.getByUserId(bob.settings.userId)!!.pairingState)
        assertEquals(setOf(bob.settings.userId), server.pairedWith(aliceId))
        // her contact list (the drawer's screen) shows him, and his screen's contact-request button opens the invitation again
        val list = AndroidHost.start(Intent(application, RemoteUserListActivity::class.java))
        awaitOnMainLooper { "Bob".takeIf { it in AndroidHost.visibleTexts(list.window.decorView) } }
        val detail = AndroidHost.start(RemoteUserDetailActivity.createIntent(application, bobAtAlice.itemId))
        awaitOnMainLooper { "Bob".takeIf { it in AndroidHost.visibleTexts(detail.window.decorView) } }
        detail.findViewById<View>(R.id.contactRequestButton).performClick()
        assertEquals(ContactRequestActivity::class.java.name, awaitOnMainLooper { shadowOf(detail).nextStartedActivity }.component!!.className)

        // Carol's phone invites Alice: its link opens in this app, Alice names her and accepts, and both are paired
        val carol = AppUser("carol", server.url)
        val aliceAtCarol = RemoteUser(name = "Alice").also { carol.contacts.save(it) }
        assertEquals(PairingRepository.RequestResult.Success, carol.pairing.sendPairingRequest(aliceAtCarol.requestId))
        val accept = AndroidHost.start(opened(Uri.parse(application.getString(R.string.contact_request_sending_placeholder, aliceAtCarol.requestId))))
        accept.findViewById<EditText>(R.id.name).setText("Carol")
        shadowOf(accept).clickMenuItem(R.id.save_item)
        assertEquals(ItemKind.PAIRED, awaitOnMainLooper { aliceContacts.localSource.getByUserId(carol.settings.userId) }.pairingState)
        assertTrue(carol.pairing.queryPairingResponse(aliceAtCarol))
        assertEquals(aliceId, carol.contacts.findUser(aliceAtCarol.itemId)!!.userId)
        assertEquals(setOf(bob.settings.userId, carol.settings.userId), server.pairedWith(aliceId))
        Unit
    }

    /** Sharing switched on in the contact list: the app's tracking service uploads its position and stores the paired contact's, which the main map's overlay shows. */
    @Test
    @OptIn(ExperimentalCoroutinesApi::class)
    fun withSharingOnThePositionIsUploadedAndThePairedContactsLandsInTheUserTableAndOnTheMap() = runBlocking<Unit> {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        application.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE).edit()
            .putString(WorkerBuilderHelper.LOCATION_SHARING_URL_KEY, server.url).putString("location_sharing_interval", "5").commit()
        val graph = (application as MyApplication).generatedComponent() as AppComponent
        val settings = graph.preferencesProvider.get() as AppPreferences
        settings.locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        settings.locationSharingEnabled = true
        val aliceContacts = graph.repoProvider.get()
        val bob = AppUser("bob", server.url)
        val bobAtAlice = RemoteUser(name = "Bob")
        aliceContacts.save(bobAtAlice)
        graph.pairingRepositoryProvider.get().sendPairingRequest(bobAtAlice.requestId)
        RemoteUserEditViewModel(SavedStateHandle(mapOf("request_id" to bobAtAlice.requestId)), bob.contacts, bob.pairing)
            .saveData("Alice", RemoteUser.DEFAULT_COLOR, bobAtAlice.requestId)
        awaitOnMainLooper { bob.contacts.localSource.getByUserId(settings.userId) }
        assertTrue(graph.pairingRepositoryProvider.get().queryPairingResponse(bobAtAlice))
        // Bob shares his position with Alice
        val bobsPosition = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.2; longitude = 25.0; accuracy = 10f; time = System.currentTimeMillis() }
        bob.service.sendPosition(UserPosition.fromLocation(bob.settings.userId, bobsPosition, listOf(settings.userId)))

        // Alice's app starts: the graph's purchase check (no verified purchase) turns sharing off
        val main = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!) as MainActivity
        awaitOnMainLooper { true.takeIf { !settings.locationSharingEnabled } }
        // she switches it on in her contact list (the screen behind the drawer's purchase check, started by its intent)
        val list = AndroidHost.start(Intent(application, RemoteUserListActivity::class.java))
        list.findViewById<SwitchCompat>(R.id.location_sharing_switch)!!.performClick()
        assertTrue(settings.locationSharingEnabled)
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 60.17; longitude = 24.94; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val bobNow = awaitOnMainLooper { aliceContacts.localSource.getByUserId(bob.settings.userId)?.takeIf { it.location != null } }
        assertEquals(LatLng(60.2, 25.0), bobNow.latLng)
        val overlay = ((main.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment)
            .childFragmentManager.findFragmentById(R.id.map) as MapFragment).remoteUsersController
        val shown = scope.async { overlay.positionFlow.first { it.isNotEmpty() } }
        assertEquals(listOf(LatLng(60.2, 25.0)), awaitOnMainLooper { shown.takeIf { it.isCompleted }?.getCompleted() }.map { it.latLng })
        // Alice's position was uploaded: the server hands it to Bob
        val atBob = bob.service.sendPosition(UserPosition.fromLocation(bob.settings.userId, bobsPosition, listOf(settings.userId)))
        assertEquals(listOf(settings.userId to 60.17), atBob.map { it.userId to it.latitude })

        // Bob walks on: his route (recorded for each contact by default) is drawn on Alice's main map
        val walked = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.21; longitude = 25.01; accuracy = 10f; time = System.currentTimeMillis() }
        bob.service.sendPosition(UserPosition.fromLocation(bob.settings.userId, walked, listOf(settings.userId)))
        fun routes() = views(main.window.decorView).filterIsInstance<MapView>().flatMap { it.annotations.annotationManagerList }
            .flatMap { it.annotations }.map { it.geometry }.filterIsInstance<LineString>()
        awaitOnMainLooper<Boolean>(tries = 1200) { true.takeIf { routes().any { Point.fromLngLat(25.01, 60.21) in it.coordinates() } } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    /** Runs the main looper (where view models work) until [query] finds something. */
    private suspend fun <T : Any> awaitOnMainLooper(tries: Int = 200, query: suspend () -> T?): T {
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            query()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not found")
    }

    /** A contact opened on the edit screen and saved unchanged keeps its colour. */
    @Test
    fun aContactSavedOnTheEditScreenKeepsItsColour() = runBlocking {
        val contacts = ((application as MyApplication).generatedComponent() as AppComponent).repoProvider.get()
        val dave = RemoteUser(name = "Dave", sortOrder = RemoteUser.PALETTE[0]).also { contacts.save(it) }
        val edit = AndroidHost.start(RemoteUserEditActivity.createIntent(application, dave.itemId))
        awaitOnMainLooper { "Dave".takeIf { it in AndroidHost.visibleTexts(edit.window.decorView) } }
        shadowOf(edit).clickMenuItem(R.id.save_item)
        awaitOnMainLooper { true.takeIf { edit.isFinishing } }
        assertEquals(RemoteUser.PALETTE[0], contacts.findUser(dave.itemId)!!.sortOrder)
    }

    @Test
    fun expiredOrUnknownRequestsAndAnUnreachableServerTakeTheErrorPaths() = runBlocking {
        val bob = AppUser("bob", server.url)
        assertEquals(PairingRepository.VersionResult.VersionFailure.Outdated, bob.pairing.sendPairingResponse("nothere", true))

        server.stop()
        val carol = AppUser("carol", server.url)
        assertTrue(carol.pairing.sendPairingRequest("abc") is NetworkError)
        assertTrue(carol.pairing.sendPairingResponse("abc", true) is VersionNetworkError)
        assertFalse(carol.pairing.queryPairingResponse(RemoteUser(requestId = "abc")))
    }
}
