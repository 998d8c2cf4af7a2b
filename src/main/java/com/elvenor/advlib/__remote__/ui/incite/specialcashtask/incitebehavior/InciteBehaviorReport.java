/*
 * Each call sends one report without blocking. It POSTs page, action, the ad's package and both
 * CoreConstant ids to the report path on the check helper's host. The reply is only logged, and
 * failures go to HttpLite's default logging onFail.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.ui.incite.HttpLite;
import com.elvenor.advlib.__remote__.utils.LogMan;

import java.util.HashMap;
import java.util.Map;

// 激励行为的事件上报
public class InciteBehaviorReport {

    // 与检查接口同一主机
    private static final String REPORT_URL = InciteBehaviorCheckHelper.HOST + "/report/incite";

    /**
     * Returns at once; the request runs on HttpLite's worker thread and the log call on the main
     * thread.
     */
    public static void reportIncitePaymentAction(AdsObject adsObject, String page, String action) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("action", action);
        params.put("advpkg", adsObject.getPackageName());
        // If either CoreConstant value is still null, form encoding throws, and the report is
        // dropped with only a log line.
        params.put("tuid", CoreConstant.QUKANTKID);
        params.put("pubpkg", CoreConstant.PKGID);
        // Only onSuccess is overridden, so errors use the callback's default logging.
        HttpLite.get().doPost(REPORT_URL, params, new HttpLite.HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogMan.wqculog("上报 " + action + "，返回结果：" + result);
            }
        });
    }
}
