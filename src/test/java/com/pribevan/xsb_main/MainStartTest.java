/*
 * Starts the app end to end under Robolectric, with the server from MainRoutes.start answering its
 * requests. SplashActivity is set up, and the intent it starts is used to build MainActivity, so
 * the two screens hand over as they do in the app. launch and waitFor pump the main looper until
 * the tab bar is attached. screen turns the tab bar into text lines of checked mark, label, icon
 * flag and fragment class, which the test prints and matches. Both starts run on the same
 * application instance, so the second one reads the config the first one saved through SPUtil.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.standin.StandInServer;
import com.pribevan.xsb_main.mainHelper.MainTabHelper;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_splash.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The app as a user opens it: the real XSBApplication, SplashActivity launched, the stand-in server
 * answering; prints what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    /**
     * The application object Robolectric built for this test; launch and the asserts read its
     * tab_container, mainActivity and tags.
     */
    XSBApplication app = (XSBApplication) RuntimeEnvironment.getApplication();
    StandInServer server;

    /**
     * Polls done up to 500 times with 20 ms sleeps, about 10 s, and idles the main looper before
     * each sleep so posted work and callbacks run. It never fails on timeout, so a wait that ran
     * out is reported by the caller's asserts. The final idle runs tasks posted after done turned
     * true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity launch(XSBApplication app) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity is built from the exact intent the splash screen started, so that intent's
        // extras reach it.
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> app.tab_container != null && app.tab_container.getParent() != null);
        return activity;
    }

    static String screen(MainActivity activity) {
        StringBuilder out = new StringBuilder();
        MainTabViewGroup tabs = ((XSBApplication) XSBApplication.getInstance()).tab_container;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            MainTabView tab = (MainTabView) tabs.getChildAt(i);
            // A tab holds two tags: the keyed one is its MainTabBean, and the plain one, read
            // below, is its fragment.
            MainTabBean bean = (MainTabBean) tab.getTag(R.id.tag_item_position);
            TextView text = tab.getRtv_TabText();
            // A tab counts as checked when its text color equals the bean's tabColor_select parsed
            // by MainTabHelper.parseColor.
            boolean checked = text.getCurrentTextColor() == MainTabHelper.parseColor(bean.tabColor_select);
            boolean icon = tab.findViewById(R.id.civ_TabImg).getVisibility() == android.view.View.VISIBLE;
            out.append(checked ? "[x] " : "[ ] ").append(text.getText()).append(icon ? " +icon" : "").append(" -> ")
                    .append(tab.getTag().getClass().getSimpleName()).append(tab.getTag() == activity.currentFragment ? " (shown)" : "")
                    .append('\n');
        }
        return out.toString();
    }

    @After
    public void stop() {
        // The server is only created inside the test, so it is still null if the test failed
        // before starting it.
        if (server != null) server.stop();
    }

    @Test
    public void startShowsTheFiveTabs() throws Exception {
        server = MainRoutes.start(app);
        MainActivity activity = launch(app);
        System.out.println("screen after start:\n" + screen(activity));
        assertSame(activity, app.mainActivity);
        assertEquals(Boolean.TRUE, app.getTag(R.id.isAppRunning));
        assertEquals(5, app.tab_container.getChildCount());
        assertTrue(screen(activity).startsWith("[x] 新闻 -> NewsFragment (shown)\n[ ] 发布 -> PageFragment\n[ ] 问政 -> PageFragment\n[ ] 服务 -> ServiceFragment\n[ ] 我的 -> MineFragment"));
        // Child 4 is the fifth tab, 我的; the idle runs the fragment switch that the click posts.
        app.tab_container.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after tapping 我的:\n" + screen(activity));
        assertTrue(screen(activity).contains("[x] 我的 -> MineFragment (shown)"));
        assertTrue(activity.currentFragment.isVisible());
        waitFor(() -> !SPUtil.get().getString("homeConfigJson").isEmpty());
        assertTrue(SPUtil.get().getString("homeConfigJson").contains(server.url() + "icon.png"));
        // next start: the saved config, its icons from the stand-in server
        activity.finish();
        // Clearing the container makes the second launch wait for the new tab bar instead of
        // returning at once on the old one.
        app.tab_container = null;
        activity = launch(app);
        System.out.println("next start (saved config):\n" + screen(activity));
        assertTrue(screen(activity).startsWith("[x] 新闻 +icon -> NewsFragment (shown)\n[ ] 发布 +icon -> PageFragment"));
    }
}
