/*
 * Robolectric tests cover the consent flow, push message handling, token storage and exchange-rate
 * loading. Consent is checked once through SplashActivity and once called directly with a debug
 * geography, reading the stored requirement status from the consent store's preferences. Push
 * tests feed RemoteMessage bundles to the messaging service, then send the notification's tap
 * intent or a hand-made broadcast and check which activity opens. The rate test fetches from a
 * local RateServer into the rate database and checks the stored rows and the trial price.
 * Singletons are nulled before each test so no instance or database handle carries over.
 */
package com.evtadex.operationmusic;

import static com.evtadex.operationmusic.AudioEditorTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.n_2;
import androidx.fragment.app.h0_2;
import org.robolectric.RuntimeEnvironment;

import com.evtadex.operationmusic.service.MyFirebaseMessagingService;
import com.evtadex.operationmusic.ui.activity.RecommendActivity;
import com.evtadex.operationmusic.ui.activity.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.database2.TokenDao;
import app.privacy.ConsentManager;
import app.rate.ExchangeRateManager;
import app.rate.RateFetchTask;
import app.state.MediaItem;
import app.subscription.BillingCallbackAdapter;
import app.subscription.BillingManager;
import consent.ConsentParams;
import consent.ConsentResult;
import consent.DebugSettings;
import push.TokenReporter;
import rate.storage.RateDbHelper;
import rate.storage.RateInfo;
import ratesrv.RateServer;

/** Consent, push messages and exchange rates. */
@RunWith(RobolectricTestRunner.class)
public class VipServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BillingManager.instance = null;
        ConsentManager.instance = null;
        TokenReporter.instance = null;
        TokenDao.instance = null;
        RateDbHelper.instance = null;
        h0_2.instance = null;
        ExchangeRateManager.instance = null;
    }

    @Test
    public void splashConsentUpdateLetsAdsStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the consent update callback run before its flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        ConsentManager consent = splash.consentInfo;
        assertTrue(consent.infoUpdated);
        assertTrue(consent.canRequestAds());
        // Outside the debug geography, the stored privacy options status is "NOT_REQUIRED" and ads
        // are allowed to start.
        assertEquals("NOT_REQUIRED", consent.store.prefs.getString("privacy_options_requirement_status", ""));
        assertTrue(splash.adsStarted);
    }

    @Test
    public void consentRequiredInTheEeaKeepsAdsOffAndReportsTheForm() {
        ConsentManager consent = ConsentManager.getInstance(app);
        ConsentParams.ConsentParamsBuilder builder = new ConsentParams.ConsentParamsBuilder();
        DebugSettings.DebugSettingsBuilder debug = new DebugSettings.DebugSettingsBuilder(app);
        // The debug geography is set to 1 to put consent into the required state.
        debug.debugGeography = 1;
        builder.debugSettings = debug.build();
        final List<ConsentResult> dismissed = new ArrayList<>();
        consent.requestConsentInfoUpdate(null, new ConsentParams(builder),
                error -> consent.loadAndShowConsentFormIfRequired(null, dismissed::add), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(consent.canRequestAds());
        assertEquals("REQUIRED", consent.store.prefs.getString("privacy_options_requirement_status", ""));
        assertEquals(1, dismissed.size());
        assertNotNull(dismissed.get(0));
    }

    private MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheDefaultScreen() throws Exception {
        Bundle b = new Bundle();
        b.putString("from", "sender");
        // The title and body keys become the notification's content, while type and config travel
        // as data.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "New ringtones");
        b.putString("gcm.n.body", "Listen now");
        b.putString("type", "1");
        b.putString("config", "encoded");
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage(b));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New ringtones", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("action_message_preview", tap.getAction());
        // This message carries no items, so its tap must lead to MainActivity rather than
        // recommendations.
        assertEquals(null, tap.getParcelableArrayListExtra("items"));
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.onMessageReceived(new RemoteMessage(b));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        // A second message adds a second notification but reuses the single channel.
        assertEquals(1, nm.getNotificationChannels().size());
    }

    @Test
    public void messageWithItemsOpensRecommendations() {
        ArrayList<MediaItem> items = new ArrayList<>();
        items.add(new MediaItem());
        // A preview broadcast that carries items opens RecommendActivity with them under
        // "recommends".
        app.sendBroadcast(new Intent("action_message_preview").putExtra("type", 1).putParcelableArrayListExtra("items", items));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getParcelableArrayListExtra("recommends").size());
    }

    @Test
    public void newTokenIsStoredAndStaysUnregistered() throws Exception {
        service().onNewToken("token-1");
        String loc = java.util.Locale.getDefault().getCountry();
        // The token is written asynchronously under the device's country code and must stay
        // unregistered.
        waitFor(() -> TokenDao.instance != null && TokenDao.instance.findToken("token-1", loc) != null);
        assertNotNull(TokenDao.instance.findToken("token-1", loc));
        assertFalse(TokenDao.instance.findToken("token-1", loc).isRegister());
    }

    @Test
    public void ratesFromTheServerLandInRateDbAndPriceTheTrial() throws Exception {
        // A local server on port 8087 serves the stub rate file, and it is stopped in finally even
        // if a fetch throws.
        RateServer server = RateServer.start(8087, "stubs/ratesrv/rates.json");
        try {
            BillingManager billing = BillingManager.getInstance(app);
            billing.price = 9.2;
            ExchangeRateManager.instance = new ExchangeRateManager(app);
            new RateFetchTask(ExchangeRateManager.instance, "EUR", new BillingCallbackAdapter(billing)).run();
            // The fetch runs twice, and the table still holds five rows afterwards.
            new RateFetchTask(ExchangeRateManager.instance, "EUR", new BillingCallbackAdapter(billing)).run();
        } finally {
            server.stop();
        }
        Dao dao = (Dao) h0_2.i(app).b;
        assertEquals(5, dao.countOf());
        // The JPY row carries 151.4 from the stub, and with price 9.2 set above the trial price
        // must come out at 10.0.
        assertEquals(151.4, ((RateInfo) dao.queryForEq("base", "JPY").get(0)).getExchangeRate(), 1e-9);
        assertEquals(10.0f, app.getSharedPreferences(d9.a_2.class.getName(), 0).getFloat("trialPrice", 0), 1e-4);
        assertTrue(n_2.a(app) > 0);
        // The same DAO instance must come back from RateDbHelper, showing both paths share one
        // database handle.
        assertTrue(RateDbHelper.instance.getDao(RateInfo.class) == dao);
    }
}
