/*
 * Decides whether an ad is a register or an order incentive ad from two experiment feature keys on
 * its AdsObject, and asks the server whether the user has finished that action. The constructor
 * uses the same two keys and the UNSTABLE_VERSION flag to pick an endpoint, and stores it in murl.
 * asyncCheckRegistStatus then posts the user, host package and ad package ids to murl. It maps the
 * JSON reply to one of three status codes passed to the callback. The register key is checked
 * first everywhere, so an ad carrying both keys is treated as register.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.ui.incite.HttpLite;
import com.elvenor.advlib.__remote__.utils.LogMan;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 是否达标的helper类
 */
public class InciteBehaviorCheckHelper {

    /**
     * The same UNSTABLE_VERSION flag that picks this host also picks the path in resetUrl, so the
     * test host is always paired with a test path.
     */
    static final String HOST =
            CoreConstant.UNSTABLE_VERSION ? "http://api-test.example" : "https://api-release.example";

    // ----------- 注册 url --------------------------
    private  String REGIST_TEST_URL = "/common/is_reg";
    private  String REGIST_RELEASE_URL = "/reg/check";

    // ----------- 下单 url --------------------------
    private  String ORDER_TEST_URL = "/common/is_payment";
    private  String PAYMENT_RELEASE_URL = "/external/payment/check";

    /**
     * Stays null when the ad is null or has neither feature key.
     */
    public String murl; // 最终请求url

    private AdsObject mAdsobject;

    public InciteBehaviorCheckHelper(AdsObject adsobject) {
        this.mAdsobject = adsobject;
        resetUrl();
    }

    public static boolean isInciteBehaviorAd(AdsObject adsObject) {
        return getInciteBehaviorType(adsObject) >0;
    }

    public static final int AD_SCENE_NORMAL = 0;                // 普通广告
    public static final int AD_SCENE_REGIST = 1;                // 注册
    public static final int AD_SCENE_PAYMENT = 2;               // 下单
    /**
     * Returns 1 for the register key, 2 for the order key, and 0 otherwise, including for a null
     * ad; isInciteBehaviorAd relies on 0 being the only result not above zero.
     */
    public static int getInciteBehaviorType(AdsObject adsObject){
        if(adsObject!=null){
            if(adsObject.hasExpFeature("833523")){
                return AD_SCENE_REGIST;
            }else if (adsObject.hasExpFeature("114645")) {
                return AD_SCENE_PAYMENT;
            }
            return AD_SCENE_NORMAL;
        }
        return AD_SCENE_NORMAL;
    }

    /**
     * 重新设置url
     */
    private void resetUrl() {
        if (mAdsobject != null) {
            if (mAdsobject.hasExpFeature("833523")) {
                // 注册url
                murl = HOST + (CoreConstant.UNSTABLE_VERSION ? REGIST_TEST_URL : REGIST_RELEASE_URL);

            } else if (mAdsobject.hasExpFeature("114645")) {
                // 下单
                murl = HOST + (CoreConstant.UNSTABLE_VERSION ? ORDER_TEST_URL : PAYMENT_RELEASE_URL);
            }
        }
    }


    /***
     * 异步检查注册状态和下单状态接口
     */
    public void asyncCheckRegistStatus(@NonNull final InciteBehaviorCheckCallback callback) {
        // With no url the method sends nothing and never invokes the callback.
        if (!TextUtils.isEmpty(murl)) {
            Map<String, String> params = new HashMap<>();
            params.put("tuid", CoreConstant.QUKANTKID);
            params.put("pubpkg", CoreConstant.PKGID);
            // mAdsobject is non-null here, because murl is only set when the ad was non-null.
            params.put("advpkg", mAdsobject.getPackageName());

            LogMan.wqculog("检查激励行为返回状态，发起请求");
            HttpLite.get().doPost(murl, params, new HttpLite.HttpCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    LogMan.wqculog("检查激励行为返回状态，返回结果："+result);
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // optInt yields 0 when "code" is absent, so a JSON object without a code
                        // is reported as success.
                        int code = resultObj.optInt("code");
                        if (code == 0) {
                            LogMan.wqculog("返回结果已完成，回调结果");
                            callback.onInciteCheckCallback(BEHAVIOR_STATUS_SUCCESS);
                        } else {
                            LogMan.wqculog("返回结果未完成，result = " + result);
                            callback.onInciteCheckCallback(BEHAVIOR_STATUS_FAIL);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not JSON maps to UNKNOW, the same as a network failure,
                        // so callers can tell "not done" (0) apart from "could not tell" (-1).
                        callback.onInciteCheckCallback(BEHAVIOR_STATUS_UNKNOW);
                    }
                }

                @Override
                public void onFail(Exception ex) {
                    super.onFail(ex);
                    LogMan.wqculog("检查激励行为返回状态，异常了："+ex.getMessage());
                    callback.onInciteCheckCallback(BEHAVIOR_STATUS_UNKNOW);
                }
            });
        }
    }

    /**
     * The three values passed to InciteBehaviorCheckCallback.onInciteCheckCallback: -1 unknown, 0
     * not done, 1 done.
     */
    public static final int BEHAVIOR_STATUS_UNKNOW = -1;
    public static final int BEHAVIOR_STATUS_FAIL = 0;
    public static final int BEHAVIOR_STATUS_SUCCESS = 1;

    public interface InciteBehaviorCheckCallback {
        void onInciteCheckCallback(int status);
    }

}
