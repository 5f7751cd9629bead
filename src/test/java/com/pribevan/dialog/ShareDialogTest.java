/*
 * Checks the share dialog on a Robolectric activity: its top and bottom grids of share targets,
 * the article card loaded from a URL, and saving that card after a storage permission request. The
 * constructor starts a StandInServer that serves CARD at /card.png, gives the dialog that URL with
 * an article title and shows it, so every test works on a dialog that is already on screen. Grid
 * children only appear after idle runs the main looper. tearDown stops the server after each test.
 */
package com.pribevan.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.standin.StandInServer;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    /**
     * The server returns these bytes as the card image, and the saved file must equal them byte
     * for byte.
     */
    static final byte[] CARD = {1, 2, 3, 4};
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final StandInServer server;
    final ShareDialog dialog = new ShareDialog(activity);

    /**
     * Runs again for each test, since JUnit builds a new instance per test method, so each test
     * gets its own server, which tearDown stops.
     */
    public ShareDialogTest() throws Exception {
        server = new StandInServer().route("/card.png", call -> new StandInServer.Reply(200, CARD));
        NewsDetailBean bean = new NewsDetailBean();
        bean.doc_title = "文章";
        dialog.showCard(server.url() + "card.png", bean);
        dialog.show();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs every pending main-looper task, which lets the grid adapters lay out their children.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(View item) {
        return ((TextView) item.findViewById(R.id.rtv_itemLayout_title)).getText().toString();
    }

    @Test
    public void showsTargetsAndReportsClicks() {
        List<String> clicks = new ArrayList<>();
        dialog.setTopData(Arrays.asList(XSBBottomGridDialog.getGridItem(0, "微信"), XSBBottomGridDialog.getGridItem(0, "朋友圈")));
        dialog.setBottomData(Arrays.asList(XSBBottomGridDialog.getGridItem(0, "复制链接")));
        // Each click records the title, the position and, for the top grid, whether the listener
        // was handed this dialog.
        dialog.setTopOnItemClickListener((view, item, position, d) -> clicks.add(item.title + position + (d == dialog)));
        dialog.setBottomOnItemClickListener((view, item, position, d) -> clicks.add(item.title + position));
        idle();
        View friends = dialog.getTopRecyclerView().getChildAt(1);
        assertEquals("朋友圈", title(friends));
        // Each top item is a fifth of the screen width less 10.
        assertEquals(ScreenUtils.getScreenWidth(activity) / 5 - 10, friends.getLayoutParams().width);
        friends.performClick();
        dialog.getBottomRecyclerView().getChildAt(0).performClick();
        assertEquals(Arrays.asList("朋友圈1true", "复制链接0"), clicks);
        assertEquals("文章", ((TextView) dialog.findViewById(R.id.tv_shareLinkTypeTitle)).getText().toString());
        assertEquals("来自定海客户端", ((TextView) dialog.findViewById(R.id.tv_shareLinkTypeFrom)).getText().toString());

        // Tapping the card opens a PreviewImgDialog, and its close button dismisses that preview.
        dialog.findViewById(R.id.fl_shareCard).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview instanceof PreviewImgDialog && preview.isShowing());
        preview.findViewById(R.id.img_close).performClick();
        assertFalse(preview.isShowing());
    }

    @Test
    public void cardModeSavesTheCardAfterAskingPermission() throws Exception {
        ImageView left = dialog.findViewById(R.id.img_leftChoose);
        // The left choice switches to card mode and the right one back to link mode, where the
        // bottom grid is empty.
        left.performClick();
        assertTrue(dialog.isShareCard());
        assertEquals(R.drawable.news_share_dialog_card_left_selector, shadowOf(dialog.findViewById(R.id.ll_cardLeft).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.news_share_card_select_btn, shadowOf(left.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.img_rightChoose).performClick();
        assertFalse(dialog.isShareCard());
        assertEquals(0, dialog.getBottomRecyclerView().getAdapter().getItemCount());

        // Back in card mode the bottom grid offers a save item; tapping it without the permission
        // requests it with code 0x2bc and leaves the dialog open.
        left.performClick();
        idle();
        View save = dialog.getBottomRecyclerView().getChildAt(0);
        assertEquals("保存到本地", title(save));
        save.performClick();
        assertEquals(0x2bc, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(dialog.isShowing());

        // Granting storage access and passing the result back with that same code lets the save go
        // ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.onRequestPermissionsResult(0x2bc, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The save finishes asynchronously, so the loop polls up to 300 times at 10 ms each until
        // the dialog closes.
        for (int i = 0; i < 300 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(dialog.isShowing());
        // The saved card lands in the app's external Pictures directory.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(CARD, Files.readAllBytes(saved[0].toPath()));
    }
}
