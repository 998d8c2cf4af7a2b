/*
 * Builds the order incentive task card on top of the shared base helper: the "下单" wording, two
 * progress header images chosen by reward, and a fixed title image. When the views are found, it
 * shows a hint dialog at once, and again on each tap of the bottom tip. The dialog is inflated
 * from a cached JSON layout and filled with a title and numbered instructions that contain the
 * reward. Showing it and dismissing it are both reported. Closing it drops the instance, so the
 * next show rebuilds the dialog.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.inciteorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.core.proto.utils.ContextUtils;
import com.elvenor.advlib.__remote__.framework.Ch4omeFw.dialog.SafeDialog;
import com.elvenor.advlib.__remote__.framework.imageloader.ImageLoader;
import com.elvenor.advlib.__remote__.ui.banner.json2view.Paser;
import com.elvenor.advlib.__remote__.ui.banner.json2view.bean.JsonStyleBean;
import com.elvenor.advlib.__remote__.ui.banner.json2view.cache.JsonCache;
import com.elvenor.advlib.__remote__.ui.incite.newspecialtask.ui.view.taskcard.dialog.HelpView;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.BaseInciteBehaviorViewHelper;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.BehaviorDataInfo;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior.InciteBehaviorReport;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.presenter.ISpecialPresenter;

/**
 * description: 下单激励的view helper类
 */
public class InciteOrderViewHelper extends BaseInciteBehaviorViewHelper {

    /**
     * The %s receives the reward text plus "_1" or "_2", giving one image per progress stage.
     */
    private static final String NORMAL_NAME = "img_specialcashtask_incite_order_progress_%s.png";

    private static final String TITLE_NAME = "text_special_card_order_title.png"; // 固定页

    private String rewardStr;

    public InciteOrderViewHelper(AdsObject adsObject, ISpecialPresenter specialPresenter, Paser paser, BehaviorDataInfo behaviorDataInfo) {
        super(adsObject, specialPresenter, paser, behaviorDataInfo);
        // The cast truncates toward zero, so a reward of 2.9 becomes "2元".
        rewardStr = (int) behaviorDataInfo.getReward() + "元";
    }

    @Override
    protected void setHeaderImgUrl(String rewardStr) {
        // 两个进度阶段对应的图片
        url_installed = "http://cdn.example/nsdk/res/imgstatic/" + String.format(NORMAL_NAME, rewardStr + "_1");
        url_played = "http://cdn.example/nsdk/res/imgstatic/" + String.format(NORMAL_NAME, rewardStr + "_2");
    }

    @Override
    protected String getBehaviorText() {
        return "下单";
    }

    @Override
    protected void findViews() {
        super.findViews();
        behaviorBtn.setText("去下单");

        ImageLoader.get().load("http://cdn.example/nsdk/res/imgstatic/" + TITLE_NAME)
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .into(title);

        // The hint dialog opens every time the views are found, before the bottom tip listener is
        // attached.
        showDialogWithLayoutid(behaviorBtn.getContext()); // 进入时先展示提示弹窗
        // 点击底部提示
        View tv = mPaser.getViewById("bottomTip");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap is reported before the dialog is shown again; if the dialog already
                // exists it is reused rather than rebuilt.
                InciteBehaviorReport.reportIncitePaymentAction(mAdsObject, "inciteOrder", "clickBottomTip");
                showDialogWithLayoutid(v.getContext());
            }
        });
    }

    /**
     * 初始化文本
     */
    private String initDefaultText() {
        // The five %s markers are filled in this order: the ad's app name for the install step and
        // for the register step, the fixed "1分钱" minimum order, rewardStr for the withdrawal
        // chance, and the host app name for the return note.
        StringBuilder builder = new StringBuilder();
        // The "%s" markers are filled strictly in order. The argument list must keep the same order
        // as the markers.
        builder.append("1.点击按钮下载并安装%s\n");
        builder.append("2.打开%s，完成新人注册\n");
        builder.append("3.首页下单任务商品（新人最低%s），即可获得%s提现机会\n\n");
        builder.append("注意事项：\n");
        builder.append("1.每个设备每天限量1次提现任务；\n");
        builder.append("2.如果您安装完成后并且在返回%s打开试玩2分钟，未下单商品，仍可获得0.3元提现机会；\n");
        builder.append("3.服务器有一定延迟，建议下单3分钟后查看任务完成进度；\n");

        String adName = mAdsObject.getAppName();
        String appName = HelpView.getAppName(ContextUtils.getAppContext());
        String reward = "1分钱";
        return String.format(builder.toString(), adName, adName, reward, rewardStr, appName);
    }

    // 弹窗是否通过按钮关闭
    private boolean clickBtnToCloseDialog = false;
    // 弹窗提示dialog
    private Dialog dialog;

    /**
     * The dialog is built only when none exists. If the cached layout "specialpaymentdialog" is
     * missing, nothing is shown and no show report is sent. Any throw, such as a missing view id
     * leading to a null dereference or a failed TextView cast, is caught and printed.
     */
    public void showDialogWithLayoutid(Context context) {
        try {
            if (dialog == null) {
                JsonStyleBean hintJson = JsonCache.hasLocalJsonWithRecode("specialpaymentdialog");
                if (hintJson != null) {
                    View.OnClickListener btnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons share this listener. Only a click on a TextView is
                            // flagged as a button close, so a close button that is not a TextView
                            // is reported as closed by other means.
                            if (v instanceof TextView) {
                                clickBtnToCloseDialog = true;
                            }
                            closeDialog();
                        }
                    };
                    Paser hintPaser = new Paser(context);
                    View hintView = hintPaser.json2vieWithRecode(hintJson);
                    View closeBtn = hintPaser.getViewById("closeBtn");
                    View confirmBtn = hintPaser.getViewById("positiveBtn");
                    closeBtn.setOnClickListener(btnClickListener);
                    confirmBtn.setOnClickListener(btnClickListener);

                    // 设置标题
                    TextView titleTv = (TextView) hintPaser.getViewById("dialogtitle");
                    // With rewardStr "3元", the title reads "完成任务获得3元提现特权".
                    String titleText = String.format("完成任务获得%s提现特权", rewardStr);
                    titleTv.setText(titleText);

                    // 设置文本内容
                    TextView contentTv = (TextView) hintPaser.getViewById("content");
                    String text = initDefaultText();
                    contentTv.setText(text);

                    dialog = new SafeDialog(context);
                    dialog.setContentView(hintView);
                    // 这段代码为了去黑边
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // The flag is read here and then reset, so each
                                                        // dismissal is reported exactly once with its cause,
                                                        // and a later back-press or outside tap is not
                                                        // mistaken for a button close.
                                                        if (clickBtnToCloseDialog) {
                                                            InciteBehaviorReport.reportIncitePaymentAction(mAdsObject, "inciteOrder", "closeHintDialogByBtn");
                                                        } else {
                                                            InciteBehaviorReport.reportIncitePaymentAction(mAdsObject, "inciteOrder", "closeHintDialogByOthers");
                                                        }
                                                        clickBtnToCloseDialog = false;
                                                    }
                                                }
                    );
                }
            }
            // This runs for a dialog that was just built and for one kept from before. Each call
            // sends showHintDialog, even if the dialog is already visible.
            if (dialog != null) {
                dialog.show();
                InciteBehaviorReport.reportIncitePaymentAction(mAdsObject, "inciteOrder", "showHintDialog");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field forces the next showDialogWithLayoutid to rebuild the view, which
            // re-reads the cached layout and re-formats the title and text.
            dialog = null;
        }
    }

}
