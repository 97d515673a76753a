/*
 * Calls the API client classes directly against a new StubServer for each test, with no app
 * startup, and checks both the parsed answers and the server's counters. setUp starts the server,
 * points the main, AD and DMS API managers at its addresses, and checks that the key pair loads.
 * tearDown stops the server. Static client fields such as XMediaApiUtil.sUserToken and
 * ADXMediaApiUtil.sDeviceSign are not reset here. signMismatches and keysSent let the tests check
 * request signing without reading the requests themselves.
 */
package com.tellato.xmedia.requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.crypto.rsa.key.RsaKeyUtil;

import com.google.gson.JsonObject;
import com.tellato.xmedia.acpi.ADApiManager;
import com.tellato.xmedia.acpi.DMSApiManager;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnADElement;
import com.tellato.xmedia.elements.ReturnDMSElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.xmedia.crypto.jni.JNICryptoAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/**
 * The API client layer as the app calls it, against the replacement servers of stubs/server. A
 * plain Application: no MainApplication start, so no background traffic meets these calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /**
     * Fixed device identifier, passed as the MAC argument to all three managers.
     */
    private static final String MAC = "a0:b1:c2:d3:e4:f5";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so orders, users and reports start empty.
        server = StubServer.start();
        // What ApiInitializer.initApis does, with the address settings pointed at the server.
        XMediaAPIManager api = XMediaAPIManager.newInstance();
        api.initAPI(server.apiBase(), MAC, "tv", "", "1.0", "box", "model", "maker", "15", "sn", false, "",
                "US_en", "model", "tenant", "tenant", "tenant", true);
        // The spare address is the same server too, so whichever address the client uses reaches
        // the stub.
        api.setSpareApiAddress(server.apiBase());
        ADApiManager.newInstance().initAPI(server.adBase(), MAC, "tv", "", "1.0", false, "", "US_en", "model", "tenant");
        DMSApiManager.newInstance().initAPI(server.dmsBase(), MAC, "tv", "", "1.0", "box", "model", "maker", "15", "sn",
                false, "", "US_en", "model", "tenant", "tenant", "tenant");
        // MainApplication's key check, on the JNICryptoAPI stand-in's pair.
        assertTrue(RsaKeyUtil.loadPrivateKey(JNICryptoAPI.sRPriKey) && RsaKeyUtil.loadPublicKey(JNICryptoAPI.sRPubKey));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bootCallsGetConfigAndMenusInTheAskedLanguage() {
        ReturnDefaultElement config = new XMediaBaseImp().queryConfig();
        assertEquals(0, config.resultCode);
        assertEquals(300, config.sysInfo.pLiveDuration);

        // Asked for CN_zh, the second menu comes back with that language's name and category id
        // 10. Neither call is signed wrongly, and the key is never sent.
        ReturnDefaultElement menus = new XMediaVodImp().queryMenuList(0, "CN_zh", "", false);
        assertEquals("电影", menus.menus.get(1).menuName);
        assertEquals("10", menus.menus.get(1).categoryId);
        assertEquals(0, server.signMismatches());
        // The signing key signs; it never travels.
        assertEquals(0, server.keysSent());
    }

    @Test
    public void loginTokenSignsLaterCallsUntilLogout() {
        XMediaUserImp users = new XMediaUserImp();
        // A successful login stores its token in the static XMediaApiUtil.sUserToken, which later
        // calls use.
        ReturnDefaultElement login = users.login("demo.user@mail.example", "", true, "google", "", "id-token");
        assertEquals(0, login.resultCode);
        assertEquals(login.token, XMediaApiUtil.sUserToken);

        assertEquals("Demo User", users.queryUserInfo().userInfo.nickName);
        assertEquals("0", new XMediaBaseImp().getMemberStatus().userStatus);
        assertEquals(0, server.signMismatches());

        String token = XMediaApiUtil.sUserToken;
        // After logout, the ended token is put back by hand. The server then answers userStatus 1
        // for it, where it answered 0 while the session was live.
        users.logout();
        // A device still holding the ended token is told that its session is over.
        XMediaApiUtil.sUserToken = token;
        assertEquals("1", new XMediaBaseImp().getMemberStatus().userStatus);
    }

    @Test
    public void unknownUserGets1001AndCanLogInOnceRegistered() {
        XMediaUserImp users = new XMediaUserImp();
        // An unknown account gets 1001. After register, the same login succeeds and returns the
        // new nickname.
        assertEquals(1001, users.login("new.user@mail.example", "", true, "google", "", "t").resultCode);
        assertEquals(0, users.register("new.user@mail.example", "", "", "", "New User", "", "", "new.user@mail.example",
                "", "google", "").resultCode);
        assertEquals("New User", users.login("new.user@mail.example", "", true, "google", "", "t").userInfo.nickName);
    }

    @Test
    public void paidContentPlaysOnlyAfterLoginAndAPaidOrder() {
        XMediaPlayImp play = new XMediaPlayImp();
        // m1 needs no purchase. m2 answers 1009 to a guest and 2000 to a signed-in user until an
        // order is paid.
        assertEquals(0, play.playAuth("m1", "vod", "").resultCode);
        assertEquals(1009, play.playAuth("m2", "vod", "").resultCode);

        new XMediaUserImp().login("demo.user@mail.example", "", true, "google", "", "t");
        assertEquals(2000, play.playAuth("m2", "vod", "").resultCode);

        XMediaProductImp products = new XMediaProductImp();
        ReturnDefaultElement order = products.purchase("p2", "", "", "qrpay", "0");
        // payResult is 1 while the order is unpaid and 0 once markPaid has run. Only then does
        // playAuth succeed, with a default play URL first.
        assertEquals("1", products.checkPayResult(order.orderId, "qrpay").payResult.result);
        assertEquals(2000, play.playAuth("m2", "vod", "").resultCode);

        server.markPaid(order.orderId);
        assertEquals("0", products.checkPayResult(order.orderId, "qrpay").payResult.result);
        ReturnDefaultElement auth = play.playAuth("m2", "vod", "");
        assertEquals(0, auth.resultCode);
        assertTrue(auth.playUrlList.get(0).isDefault);
    }

    @Test
    public void postPaidCodeIsAcceptedOnlyOncePaid() {
        new XMediaUserImp().login("demo.user@mail.example", "", true, "google", "", "t");
        XMediaProductImp products = new XMediaProductImp();
        // For Post-paid, payUrl holds the check id that micrositeCheckCode takes.
        String checkId = products.purchase("p1", "", "", "Post-paid", "0").payUrl;
        assertFalse(products.micrositeCheckCode(checkId, "0000").status);

        String code = server.markPaid(checkId);
        // The wrong code is whichever of 0000 and 0001 differs from the code markPaid returned, so
        // the rejection always tests a mismatch.
        assertFalse(products.micrositeCheckCode(checkId, code.equals("0000") ? "0001" : "0000").status);
        assertTrue(products.micrositeCheckCode(checkId, code).status);
    }

    @Test
    public void adBodyIsDecryptedOnceTheDeviceIsSigned() {
        ADXMediaADImp ads = new ADXMediaADImp();
        // Before initADApi, the AD query gets 1001 and no adDetail. initADApi stores the returned
        // sign in ADXMediaApiUtil.sDeviceSign, after which the same query yields ad1.
        ReturnADElement unsigned = ads.queryAdsByAdsense("HomeFull");
        assertEquals(1001, unsigned.resultCode);
        assertNull(unsigned.adDetail);

        ReturnADElement sign = ads.initADApi();
        assertEquals(sign.adDetail.sign, ADXMediaApiUtil.sDeviceSign);

        ReturnADElement ad = ads.queryAdsByAdsense("HomeFull");
        assertEquals("ad1", ad.adDetail.adId);
        assertEquals(11, ad.adDetail.materials.get(0).materialId);
    }

    @Test
    public void dmsKeepsReportsAndAnswersCycleTimes() {
        DMSImp dms = new DMSImp();
        // The cycle times come back from the server; vodEventCycle is 60.
        ReturnDMSElement cycle = dms.getCycleTime();
        assertEquals(60, cycle.cycleTime.vodEventCycle);

        // One play-state upload makes exactly one DMS report, with eventId player_play_event,
        // correctly signed and with no key sent.
        assertEquals(0, dms.postUploadPlayingState("m1", "vod", "", "hd", "30", "pc1", "").resultCode);
        List<JsonObject> reports = server.dmsReports();
        assertEquals(1, reports.size());
        assertEquals("player_play_event", reports.get(0).get("eventId").getAsString());
        assertEquals(0, server.signMismatches());
        assertEquals(0, server.keysSent());
    }
}
