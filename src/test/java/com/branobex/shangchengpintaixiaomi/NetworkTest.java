/*
 * Drives HttpUtiles.request_shopping_mall_pintuan against the backend that AppDriver exposes.
 * Every callback of one listener is recorded into a StringBuilder, so each test can assert the
 * exact sequence of success, failure and reload calls. The backend keeps each sent form as a map,
 * which lets a test inspect the fields and the sign that were actually transmitted. A
 * LoadingFramelayout passed as the fourth argument takes the failure and no-network states, and
 * its retry button calls back into the listener's onReLoad.
 */
package com.branobex.shangchengpintaixiaomi;

import android.net.ConnectivityManager;
import android.content.Context;

import com.branobex.shangchengpintaixiaomi.okhttpUtiles.Request.RequestParams;
import com.branobex.shangchengpintaixiaomi.okhttpUtiles.listener.DisposeDataListener;
import com.branobex.shangchengpintaixiaomi.utiles.HttpUtiles;
import com.branobex.shangchengpintaixiaomi.widget.LoadingFramelayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network layer's rules: common fields, the sign, the failure and no-network paths. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this log starts empty every time. It holds
     * tagged callbacks joined with no separator, e.g. failure:HTTP 404reload.
     */
    private final StringBuilder heard = new StringBuilder();

    private final DisposeDataListener listener = new DisposeDataListener() {
        @Override
        public void onSuccess(Object responseObj) {
            heard.append("success:").append(responseObj);
        }

        @Override
        public void onFailure(Object reasonObj) {
            heard.append("failure:").append(reasonObj);
        }

        @Override
        public void onReLoad() {
            heard.append("reload");
        }
    };

    @Test
    public void everyRequestCarriesTheCommonFieldsAndAValidSign() {
        RequestParams params = new RequestParams();
        params.put("name", "小米 手机");
        // A null layout is accepted when no loading view is involved.
        HttpUtiles.request_shopping_mall_pintuan(context, params, listener, null);
        // The request completes asynchronously, so the test waits until any callback has been
        // logged before it reads the last request the backend stored.
        assertTrue(app.waitFor(() -> heard.length() > 0));
        Map<String, String> sent = AppDriver.backend().requests.get(AppDriver.backend().requests.size() - 1);
        assertEquals("小米 手机", sent.get("name"));
        assertEquals("android", sent.get("client_type"));
        assertEquals("GXW", sent.get("project"));
        // Besides the caller's own field, the sent form must carry client_type, project and a sign
        // that the backend accepts.
        assertTrue(AppDriver.backend().signIsValid(sent));
    }

    @Test
    public void aFailedReplyReachesTheListenerThenTheLayoutWhoseReloadAsksAgain() {
        LoadingFramelayout layout = new LoadingFramelayout(context, 0);
        // the stand-in serves no such address: an HTTP error
        HttpUtiles.request_shopping_mall_pintuan(context, new RequestParams(), listener, layout);
        assertTrue(app.waitFor(() -> heard.length() > 0));
        assertEquals("failure:HTTP 404", heard.toString());
        // After the failure the layout shows its load-fail view. Clicking that view's operate
        // button only appends reload and produces no second failure.
        assertEquals(android.view.View.VISIBLE, layout.findViewById(R.id.linear_load_fail).getVisibility());
        layout.findViewById(R.id.linear_load_fail).findViewById(R.id.tv_empty_page_operate).performClick();
        assertEquals("failure:HTTP 404reload", heard.toString());
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheLayoutOffersAReload() {
        // With no active network, the request method returns null without calling the backend and
        // without calling onFailure, as the log ends up holding only reload.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoadingFramelayout layout = new LoadingFramelayout(context, 0);
        // The count is taken before the call because the backend's list may already hold requests.
        int before = AppDriver.backend().requests.size();
        assertNull(HttpUtiles.request_shopping_mall_pintuan(context, new RequestParams(), listener, layout));
        layout.findViewById(R.id.linear_not_net_work).findViewById(R.id.tv_empty_page_operate).performClick();
        assertEquals("reload", heard.toString());
        assertEquals(before, AppDriver.backend().requests.size());
    }
}
