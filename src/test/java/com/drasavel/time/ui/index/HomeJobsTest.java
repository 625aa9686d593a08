/*
 * Covers the Home tab and the screens it opens: the nine-tile grid with and without the pay
 * version, and the paged news list with its web pages. It also covers the promotion code screen,
 * the ad hotline and customer service over RongIM. Tests log in through main() when they need a
 * session, drive clicks and row binding, and check started intents, titles, images, toasts and
 * server data. fetch reads server pages directly with OkHttp, so their content can be compared
 * with what the app shows.
 */
package com.drasavel.time.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drasavel.time.AppTestBase;
import com.drasavel.time.R;
import com.drasavel.time.f.plugin.PicturePlugin;
import com.drasavel.time.ui.MainActivity;
import com.drasavel.time.ui.previewpictures.LargeImageActivity;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import backend.User;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

public class HomeJobsTest extends AppTestBase {

    /**
     * A synchronous GET that returns the body as a string and bypasses the app entirely.
     */
    private static String fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /**
     * Logs in, then returns a fresh MainActivity showing Home.
     */
    private MainActivity main() {
        login("home", "13900000001");
        return open(MainActivity.class);
    }

    @Test
    public void homeGridAndMessagesTabOpenTheirScreens() {
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Both arrays are indexed by grid position. A null screen skips the checks for that tile,
        // and a null title checks only which activity starts, without opening it.
        Class<?>[] screens = {HowIntegralActivity.class, null, PushCodeActivity.class, ReadAdsActivity.class, null,
                BusinessProjectActivity.class, ReadAdsActivity.class, ReadAdsActivity.class, CustomerServiceActivity.class};
        String[] titles = {"规则指南", null, null, "看广告", null, "广告专线", "分类信息网", "无所不能网", "客服中心"};
        for (int i = 0; i < screens.length; i++) {
            row(grid, i).performClick();
            // The started intent is taken even for skipped tiles, so it is not left over as the
            // next tile's started activity.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (screens[i] == null) {
                continue;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (titles[i] != null) {
                Activity shown = open(screens[i].asSubclass(Activity.class), next);
                assertEquals(titles[i], title(shown));
                if (shown instanceof ReadAdsActivity) {
                    // The three ReadAdsActivity tiles differ by banner: tile 3 shows banner, tile
                    // 6 shows banner3 and tile 7 shows banner2.
                    int pic = i == 3 ? R.mipmap.banner : i == 6 ? R.mipmap.banner3 : R.mipmap.banner2;
                    assertEquals(pic, shadowOf(((ImageView) shown.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());
                }
            }
        }
        // The notice entry on the messages tab opens its detail screen.
        click(main, R.id.nav_item_dig);
        main.findViewById(R.id.msg_notice).performClick();
        assertEquals("公告详情", title(openNext(main, MsgInfoActivity.class)));
    }

    @Test
    public void withoutThePayVersionTheGridDropsTheAdsPages() {
        // Without the pay version the grid has 6 tiles, and positions 3 to 5 open the task,
        // hotline and service screens.
        server.store.payVersion = false;
        MainActivity main = main();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        Class<?>[] screens = {SendTaskActivity.class, BusinessProjectActivity.class, CustomerServiceActivity.class};
        for (int i = 3; i < 6; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i - 3], next(main));
        }
    }

    /** With no answer on the pay version the full grid opens each tile's own screen; the tab shown again starts over. */
    @Test
    public void gridWithoutAPayVersionAnswerAndAfterATabSwitch() {
        login("home", "13900000001");
        MainActivity[] started = new MainActivity[1];
        // Starting offline leaves the pay version unanswered, so all nine tiles show, and tiles 3
        // to 8 each open their own screen.
        offline(() -> started[0] = open(MainActivity.class));
        MainActivity main = started[0];
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(9, grid.getAdapter().getItemCount());
        Class<?>[] screens = {ReadAdsActivity.class, SendTaskActivity.class, BusinessProjectActivity.class,
                ReadAdsActivity.class, ReadAdsActivity.class, CustomerServiceActivity.class};
        for (int i = 3; i < 9; i++) {
            row(grid, i).performClick();
            assertEquals(screens[i - 3], next(main));
        }

        // Leaving Home and coming back rebuilds the grid, which now reads the disabled pay version
        // and shrinks to 6 tiles.
        server.store.payVersion = false;
        click(main, R.id.nav_item_dig);
        click(main, R.id.nav_item_index);
        grid = main.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        row(grid, 3).performClick();
        assertEquals(SendTaskActivity.class, next(main));
    }

    @Test
    public void newsListPagesBy20AndOpensTheItemPage() {
        MainActivity main = main();
        main.findViewById(R.id.index_msg).performClick();
        MsgActivity news = openNext(main, MsgActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The store holds 25 news items. Binding row 19 fetches the last 5, and binding row 24
        // adds none.
        assertEquals(20, list.getAdapter().getItemCount());
        row(list, 19);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
        row(list, 24);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());

        View first = row(list, 0);
        // Newest comes first, so row 0 is issue 25. Its details_url travels as the content extra
        // and is loaded into the web view.
        assertEquals("平台公告第25期", text(first, R.id.msg_title));
        first.performClick();
        Intent page = shadowOf(news).getNextStartedActivity();
        String url = (String) server.store.news.get(0).get("details_url");
        assertEquals(url, page.getStringExtra("content"));
        WebDataViewActivity web = open(WebDataViewActivity.class, page);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void newsPageThatFailedIsAskedForAgainOnRetry() {
        MsgActivity news = open(MsgActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Binding the last row of the first page while offline fails the second page with a toast.
        // An explicit load-more retry then brings it in.
        offline(() -> row(list, 19));
        assertEquals("网络异常，请稍后重试", toast());
        assertEquals(20, list.getAdapter().getItemCount());
        news.onLoadMoreRequested();
        settle();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void newsListWithoutNewsShowsTheEmptyView() {
        server.store.news.clear();
        MsgActivity news = open(MsgActivity.class);
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // With no news, the adapter's one item is its empty view, since its data list is empty.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void tappingAnImageInAWebPageOpensItLarge() throws Exception {
        Map<String, Object> item = server.store.news.get(0);
        WebDataViewActivity web = open(WebDataViewActivity.class, new Intent()
                .putExtra("title", (String) item.get("title")).putExtra("content", (String) item.get("details_url")));
        WebView view = web.findViewById(R.id.webView);
        String img = server.store.adThumbs.get(1);
        // The server page for this news item embeds the second ad thumbnail, the same image the
        // faked hit test reports.
        assertTrue(fetch((String) item.get("details_url")).contains("<img src=\"" + img + "\">"));
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at nearly the same point make a tap on the image hit. The
        // tap opens LargeImageActivity with the image url, and tapping the large image finishes
        // it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 51, 0));
        Intent large = shadowOf(web).getNextStartedActivity();
        assertEquals(LargeImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(img, large.getStringExtra("url"));
        LargeImageActivity shown = open(LargeImageActivity.class, large);
        shown.findViewById(R.id.large_image).performClick();
        assertTrue(shown.isFinishing());
    }

    /** Native graphics, so that the bitmap Glide decodes holds the picture's pixels. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void promotionCodeShowsInviteCodeAndCopiesTheRegisterLink() throws Exception {
        User user = login("spread", "13900000002");
        PushCodeActivity push = open(PushCodeActivity.class);
        assertEquals(user.inviteCode, text(push, R.id.push_code_code));
        final ImageView qr = push.findViewById(R.id.push_code_code_img);
        // The QR drawable arrives asynchronously, so the test waits for it before reading pixels.
        waitFor(() -> qr.getDrawable() != null);
        push.findViewById(R.id.push_code_copy).performClick();
        assertEquals("复制成功", toast());
        String link = ((ClipboardManager) push.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The copied link is the register page with the invite code as query, and the page the
        // server returns mentions invite_code.
        assertEquals(server.store.registerPage + "?invite_code=" + user.inviteCode, link);
        assertTrue(fetch(link).contains("invite_code"));
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // Reading the shown bitmap's pixels back through ZXing proves that the QR code encodes
        // exactly that link.
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText());
    }

    @Test
    public void adHotlineShowsRulesAndHoursAndLeadsToCustomerService() {
        BusinessProjectActivity line = open(BusinessProjectActivity.class);
        assertEquals(server.store.adLineRule, text(line, R.id.business_project_sm));
        // Both the rule text and the service hours come from the server store.
        assertEquals("客服工作时间：" + server.store.serviceTime, text(line, R.id.business_project_phone1));
        line.findViewById(R.id.iv_kefu).performClick();
        assertEquals(CustomerServiceActivity.class, next(line));
    }

    @Test
    public void customerServiceOpensAConversationPerEntry() {
        main();
        // Disconnecting first shows that the service screen reconnects RongIM by itself.
        RongIM.getInstance().disconnect();
        CustomerServiceActivity service = open(CustomerServiceActivity.class);
        assertNotNull(RongIM.getInstance().getCurrentUserId());
        assertEquals("客服工作时间：" + server.store.serviceTime, text(service, R.id.customer_service_time));
        RecyclerView list = service.findViewById(R.id.rv_msg);
        String[] names = {"闲客客服", "广告投放客服", "投诉客服"};
        // In list order, each entry opens a customer-service conversation with its own target id.
        String[] targets = {"kefu_member", "kefu_ad", "kefu_complain"};
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View entry = row(list, i);
            assertEquals(names[i], text(entry, R.id.tv_msg_name));
            entry.performClick();
            Conversation chat = RongIM.getLastConversation();
            assertEquals(Conversation.ConversationType.CUSTOMER_SERVICE, chat.getConversationType());
            assertEquals(targets[i], chat.getTargetId());
        }
        // A PicturePlugin must be registered for customer-service conversations.
        boolean picture = false;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                picture |= plugin instanceof PicturePlugin;
            }
        }
        assertTrue(picture);
    }

    @Test
    public void customerServiceWithoutStoredConfigListsNothing() {
        // No config has been stored in this test, so the list has no entries.
        CustomerServiceActivity service = open(CustomerServiceActivity.class);
        assertEquals(0, ((RecyclerView) service.findViewById(R.id.rv_msg)).getAdapter().getItemCount());
    }
}
