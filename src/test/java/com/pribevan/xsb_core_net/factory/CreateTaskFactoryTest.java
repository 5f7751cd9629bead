/*
 * Tests that CreateTaskFactory turns a Retrofit call into a task whose outcome reaches this
 * object's methods marked with MvpNetResult for request code 7. Each request routes /news/list on
 * a StandInServer to a fixed reply and builds the service against the base URL held in
 * TestCoreApplication. It then polls the main looper until a result arrives or, with interception
 * on, a hook fires. Success goes to onList and failure to onListFailed; both append to results,
 * which request returns.
 */
package com.pribevan.xsb_core_net.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.standin.StandInServer;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.TestCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestCoreApplication.class)
public class CreateTaskFactoryTest {
    interface Api {
        @GET("news/list")
        Call<ResponseBody> list(@Query("page") int page);
    }

    public static class Item {
        public String title;
    }

    StandInServer server;
    final List<Object> results = new ArrayList<>();

    /**
     * Takes the parsed data list for code 7 and records the first title and the cache flag.
     */
    @MvpNetResult(netRequestCode = 7)
    void onList(List<Item> data, boolean isFromCache) {
        results.addAll(Arrays.asList(data.get(0).title, isFromCache));
    }

    /**
     * isSuccess = false sends failures for code 7 here, with message, error code and cache flag.
     */
    @MvpNetResult(netRequestCode = 7, isSuccess = false)
    void onListFailed(String errorMsg, int errorCode, boolean isFromCache) {
        results.addAll(Arrays.asList(errorMsg, errorCode, isFromCache));
    }

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        TestCoreApplication.baseUrl = server.url();
        TestCoreApplication.intercept = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Object> request(StandInServer.Reply reply, boolean cache) throws Exception {
        // Resets the route, the collected results and the hook counter, so each call is judged on
        // its own.
        server.route("/news/list", call -> reply);
        results.clear();
        TestCoreApplication.hooked = 0;
        Call<ResponseBody> call = CreateTaskFactory.createService(Api.class).list(2);
        // The overload taking true is the one used for the case where the result is expected to
        // arrive with isFromCache true.
        if (cache) {
            CreateTaskFactory.createTask(this, true, call, 7);
        } else {
            CreateTaskFactory.createTask(this, call, 7);
        }
        // Polls up to 300 times at 10 ms; with interception on, a fired hook means no result
        // method will run, so the loop stops early.
        for (int i = 0; i < 300 && results.isEmpty() && !(TestCoreApplication.intercept && TestCoreApplication.hooked > 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 50 ms and one more idle let any late callback land before the results are
        // returned.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void deliversDataToTheTargetsResultMethod() throws Exception {
        // A body with code 0 delivers the first title, and the cache flag arrives as true.
        assertEquals(Arrays.asList("头条", true),
                request(StandInServer.Reply.ok("{\"code\":0,\"data\":[{\"title\":\"头条\"}]}"), true));
        assertEquals("page=2", server.calls.get(0).query);
    }

    @Test
    public void failuresAndIntercepts() throws Exception {
        // A nonzero body code reports its message and code; an HTTP 500 with an empty body reports
        // 500 as the error code.
        assertEquals(Arrays.asList("bad", 5, false), request(StandInServer.Reply.ok("{\"code\":5,\"message\":\"bad\"}"), false));
        assertEquals(500, request(new StandInServer.Reply(500, new byte[0]), false).get(1));

        // With intercept on, both the error and the success answer are taken by the hooks, so
        // neither result method runs.
        TestCoreApplication.intercept = true;
        assertTrue(request(StandInServer.Reply.ok("{\"code\":5,\"message\":\"bad\"}"), false).isEmpty());
        assertTrue(request(StandInServer.Reply.ok("{\"code\":0,\"data\":[{\"title\":\"头条\"}]}"), false).isEmpty());
        assertTrue(TestCoreApplication.hooked > 0);
    }
}
