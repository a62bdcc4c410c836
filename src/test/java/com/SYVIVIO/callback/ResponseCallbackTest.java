/*
 * Drives ResponseCallback by hand against a bare fragment attached to a Robolectric activity.
 * Built replies are fed to onResponse and a refused call to onFailure, and the tests check where
 * each one lands: onSuccess, a toast with the reply's DESCRIPTION, or the ERR004 string. They also
 * check the form map that convertToMap builds. setUp runs before every test, so the fragment is
 * attached before callback() or getService() touch it.
 */
package com.SYVIVIO.callback;

import android.support.v4.app.FragmentActivity;

import com.SYVIVIO.R;
import com.SYVIVIO.fragment.BaseFragment;
import com.SYVIVIO.request.PointsRequest;
import com.SYVIVIO.request.Result;
import com.SYVIVIO.request.SessionParams;
import com.SYVIVIO.utilities.AppUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * The reply envelope: codes 1 and -235 reach onSuccess, any other code the fragment's
 * handleError, a failed call the "server unreachable" message.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {
    /**
     * An empty subclass that gives the test a concrete BaseFragment to attach, so everything under
     * test is BaseFragment's own behaviour.
     */
    public static class Screen extends BaseFragment {
    }

    private Screen screen;
    /**
     * Set only by the callback's onSuccess, so it stays null when a reply is routed elsewhere.
     */
    private String received;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen = new Screen();
        // commitNow adds the fragment synchronously, so it is in place before any test body runs.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();
    }

    private ResponseCallback<String> callback() {
        return new ResponseCallback<String>(screen, false) {
            @Override
            public void onSuccess(String data) {
                received = data;
            }
        };
    }

    private void reply(int code) {
        // The code is spliced into fixed JSON, so reply(7) parses as CODE 7, DESCRIPTION "Wrong
        // PIN", DATALIST "done". The TypeToken keeps the String type argument for Gson.
        Result<String> result = new Gson().fromJson("{\"CODE\":" + code + ",\"DESCRIPTION\":\"Wrong PIN\",\"DATALIST\":\"done\"}",
                new com.google.gson.reflect.TypeToken<Result<String>>() {
                }.getType());
        // The call is only handed to onResponse as an argument and is never executed; the reply
        // itself comes from Response.success.
        Call<Result<String>> call = screen.getService().changePassword(AppUtils.getCommonParams(), screen.convertToMap(new SessionParams()));
        callback().onResponse(call, Response.success(result));
    }

    @Test
    public void successCodesReachOnSuccess() {
        reply(1);
        assertEquals("done", received);
        // Reset between the two replies so the second assertion cannot pass on the value left by
        // the first.
        received = null;
        reply(-235);
        assertEquals("done", received);
    }

    @Test
    public void otherCodesShowTheServersDescription() {
        reply(7);
        assertNull(received);
        // ShadowToast keeps the latest toast, which the test expects to carry the reply's
        // DESCRIPTION.
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedCallShowsTheUnreachableMessage() {
        Call<Result<String>> call = screen.getService().changePassword(AppUtils.getCommonParams(), screen.convertToMap(new SessionParams()));
        callback().onFailure(call, new IOException("refused"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ERR004), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertToMapUsesTheFormNamesAndLeavesOutNulls() {
        // The test expects CUSTNO and SESSIONKEY in the map to come from these saved preferences,
        // because the request itself only supplies the page.
        AppUtils.savePreference("key customer no", "100001");
        AppUtils.savePreference("key sessionkey", "s-1");
        Map<String, String> form = screen.convertToMap(new PointsRequest("2"));
        assertEquals("100001", form.get("CUSTNO"));
        assertEquals("s-1", form.get("SESSIONKEY"));
        assertEquals("2", form.get("PAGE"));
        // Nothing sets POINTTYPE here, so the missing key shows that a null field is dropped
        // instead of being mapped to null.
        assertFalse(form.containsKey("POINTTYPE"));
    }
}
