/*
 * Checks two things in InciteBehaviorCheckHelper. The first is how it classifies ads by experiment
 * feature id. The second is how it turns the server's reply into a status. It runs against a
 * TestServer that records each request. Because callbacks are posted to the main looper, each
 * check spins that looper until the status arrives.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import static com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.InciteBehaviorCheckHelper.*;
import static org.junit.Assert.*;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InciteBehaviorCheckHelperTest {

    @Test
    public void classifiesAdsByFeature() {
        // With both feature ids present, "833523" decides the outcome and the ad counts as
        // registration.
        assertEquals(AD_SCENE_REGIST, getInciteBehaviorType(ad("114645", "833523")));
        assertEquals(AD_SCENE_REGIST, getInciteBehaviorType(ad("833523")));
        assertEquals(AD_SCENE_PAYMENT, getInciteBehaviorType(ad("114645")));
        assertEquals(AD_SCENE_NORMAL, getInciteBehaviorType(ad("1")));
        // A null ad is classified as normal rather than throwing.
        assertEquals(AD_SCENE_NORMAL, getInciteBehaviorType(null));
        assertTrue(isInciteBehaviorAd(ad("114645")));
        assertFalse(isInciteBehaviorAd(ad()));
    }

    @Test
    public void checksStatusWithServer() throws Exception {
        CoreConstant.QUKANTKID = "u1";
        CoreConstant.PKGID = "com.demo.host";
        TestServer server = new TestServer();
        // An ad without behavior features must never call back; the request count below also shows
        // it sends nothing.
        new InciteBehaviorCheckHelper(ad()).asyncCheckRegistStatus(status -> fail());
        assertEquals(BEHAVIOR_STATUS_SUCCESS, check("114645"));
        String request = server.requests.get(0);
        // Each recorded entry is "path form", so the payment check path and all three form fields
        // can be asserted on one string.
        assertTrue(request, request.startsWith("/common/is_payment ") && request.contains("tuid=u1")
                && request.contains("pubpkg=com.demo.host") && request.contains("advpkg=com.demo.shop"));
        // A reply with code 1 maps to FAIL; the "833523" ad queries the registration path instead.
        server.body = "{\"code\":1}";
        assertEquals(BEHAVIOR_STATUS_FAIL, check("833523"));
        assertTrue(server.requests.get(1).startsWith("/common/is_reg "));
        server.body = "not json";
        // A body that is not JSON maps to UNKNOW.
        assertEquals(BEHAVIOR_STATUS_UNKNOW, check("114645"));
        server.body = "{\"code\":0}";
        server.status = 500;
        // An HTTP 500 maps to UNKNOW even though the body carries code 0.
        assertEquals(BEHAVIOR_STATUS_UNKNOW, check("114645"));
        // Four requests: the four checks, with none from the featureless ad.
        assertEquals(4, server.requests.size());
        server.server.stop(0);
    }

    static AdsObject ad(String... features) {
        return new AdsObject("com.demo.shop", "商城", features);
    }

    static int check(String feature) throws InterruptedException {
        // 9 is a placeholder; the wait below ends once the callback overwrites it with a real
        // status.
        int[] result = {9};
        new InciteBehaviorCheckHelper(ad(feature)).asyncCheckRegistStatus(status -> result[0] = status);
        // Callbacks run on the main looper, so idleUntil must drain it for the result to appear.
        assertTrue(TestServer.idleUntil(() -> result[0] != 9));
        return result[0];
    }
}
