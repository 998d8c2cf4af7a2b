/*
 * A runnable walkthrough, not a check. It plays the host: it sets the user and package ids, builds
 * the order card and shows both progress images. It then clicks through the hint dialog, runs one
 * order-status check and prints the texts and results. It starts no server, so its requests go
 * wherever the JVM's http.proxyHost and http.proxyPort point.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.ui.banner.json2view.Paser;
import com.elvenor.advlib.__remote__.ui.banner.json2view.cache.JsonCache;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.inciteorder.InciteOrderViewHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// 示例（不是测试）：在 Robolectric 里充当宿主，跑一遍下单任务卡片与下单检查，见 README
@RunWith(RobolectricTestRunner.class)
public class OrderTaskExample {

    @Test
    public void run() throws Exception {
        CoreConstant.QUKANTKID = "u1";
        CoreConstant.PKGID = "com.demo.host";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Paser card = new Paser(activity);
        activity.setContentView(card.json2vieWithRecode(JsonCache.hasLocalJsonWithRecode("inciteordercard")));
        // Feature "114645" makes this a payment-type ad, so the check below queries order status.
        AdsObject ad = new AdsObject("com.demo.shop", "好物商城", "114645");
        InciteOrderViewHelper helper = new InciteOrderViewHelper(ad, null, card, new BehaviorDataInfo(5.8));
        helper.initView();
        helper.showProgress(false);
        helper.showProgress(true);

        // Same index layout as in the test: child 0 title, 1 content, 3 the close button.
        ViewGroup hint = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println(((TextView) hint.getChildAt(0)).getText() + "\n" + ((TextView) hint.getChildAt(1)).getText());
        hint.getChildAt(3).performClick(); // 我知道了
        // Reopens the hint dialog, which the next line cancels.
        card.getViewById("bottomTip").performClick();
        ShadowDialog.getLatestDialog().cancel(); // 返回键关闭

        // 9 stays if no callback arrives in time, and then it is what gets printed.
        int[] result = {9};
        new InciteBehaviorCheckHelper(ad).asyncCheckRegistStatus(status -> result[0] = status);
        // The return value is ignored; after about five seconds the example proceeds regardless.
        TestServer.idleUntil(() -> result[0] != 9);
        System.out.println("广告类型：" + InciteBehaviorCheckHelper.getInciteBehaviorType(ad) + "，检查状态：" + result[0]);
        // The condition never becomes true, so this always waits the full 500 rounds, letting
        // queued reports finish.
        TestServer.idleUntil(() -> false); // 等上报发完
    }
}
