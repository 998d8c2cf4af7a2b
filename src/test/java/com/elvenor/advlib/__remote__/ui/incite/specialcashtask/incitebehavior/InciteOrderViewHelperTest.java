/*
 * Drives the order-task card end to end in Robolectric. It builds the card from the bundled layout
 * and runs initView. It then follows the hint dialog through close, reopen and cancel, and finally
 * requests both progress images. TestServer receives every request, and each UI step is confirmed
 * by finding its action name in the recorded requests.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.ui.banner.json2view.Paser;
import com.elvenor.advlib.__remote__.ui.banner.json2view.cache.JsonCache;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.inciteorder.InciteOrderViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InciteOrderViewHelperTest {

    @Test
    public void orderCardShowsHintDialogAndReports() throws Exception {
        TestServer server = new TestServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Paser card = new Paser(activity);
        // The bundled layout must contain the ids the helper looks up, including behaviorBtn and
        // bottomTip.
        activity.setContentView(card.json2vieWithRecode(JsonCache.hasLocalJsonWithRecode("inciteordercard")));
        InciteOrderViewHelper helper = new InciteOrderViewHelper(new AdsObject("com.demo.shop", "商城", "114645"),
                null, card, new BehaviorDataInfo(5.8));
        // initView already shows the hint dialog, so it is the latest shadow dialog.
        helper.initView();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content root holds the hint group, whose children are read by index: 0
        // title, 1 content, 3 the close button.
        ViewGroup hint = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("完成任务获得5元提现特权", ((TextView) hint.getChildAt(0)).getText().toString());
        String content = ((TextView) hint.getChildAt(1)).getText().toString();
        String host = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        assertTrue(content, content.startsWith("1.点击按钮下载并安装商城\n2.打开商城，")
                && content.contains("最低1分钱），即可获得5元提现") && content.contains("返回" + host + "打开"));
        assertEquals("去下单", ((TextView) card.getViewById("behaviorBtn")).getText().toString());
        // Each dialog step sends a report whose action name appears in the recorded form.
        server.await("showHintDialog");

        hint.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        server.await("closeHintDialogByBtn");
        card.getViewById("bottomTip").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        server.await("clickBottomTip");
        ShadowDialog.getLatestDialog().cancel();
        server.await("closeHintDialogByOthers");

        helper.showProgress(false);
        // TestServer records the decoded path, so "5元" matches although the request carried it
        // percent-encoded.
        server.await("progress_5元_1.png");
        helper.showProgress(true);
        server.await("progress_5元_2.png");
        // 标题图、展示两次、关闭两次、点击、进度图两张
        assertTrue(TestServer.idleUntil(() -> server.requests.size() == 8));
        server.server.stop(0);
    }
}
