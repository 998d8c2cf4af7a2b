/*
 * Base for incentive-task card helpers. The constructor stores the ad, presenter, parser and task
 * data, then asks the subclass for header image URLs based on the whole-yuan reward. initView must
 * come after Paser has built a layout containing the ids behaviorBtn, title and header. It looks
 * those views up and sets the button text from the subclass. showProgress then loads one of two
 * progress images into header.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import android.widget.ImageView;
import android.widget.TextView;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.framework.imageloader.ImageLoader;
import com.elvenor.advlib.__remote__.ui.banner.json2view.Paser;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.presenter.ISpecialPresenter;

// 激励行为卡片的 view helper 基类
public abstract class BaseInciteBehaviorViewHelper {

    protected AdsObject mAdsObject;
    protected ISpecialPresenter mSpecialPresenter;
    protected Paser mPaser;
    protected BehaviorDataInfo behaviorDataInfo;

    protected String url_installed; // 已安装阶段的进度图
    protected String url_played;    // 已试玩阶段的进度图

    protected TextView behaviorBtn;
    protected ImageView title;
    protected ImageView header;

    /**
     * setHeaderImgUrl runs inside this constructor, before subclass field initializers and
     * constructor bodies, so it may only rely on the fields assigned here.
     */
    public BaseInciteBehaviorViewHelper(AdsObject adsObject, ISpecialPresenter specialPresenter, Paser paser, BehaviorDataInfo behaviorDataInfo) {
        this.mAdsObject = adsObject;
        this.mSpecialPresenter = specialPresenter;
        this.mPaser = paser;
        // The (int) cast on the next line truncates, so a reward of 5.8 becomes "5元" and -0.5
        // becomes "0元".
        this.behaviorDataInfo = behaviorDataInfo;
        // 奖励取整到元
        setHeaderImgUrl((int) behaviorDataInfo.getReward() + "元");
    }

    // 卡片创建后由调用方调用
    public void initView() {
        findViews();
    }

    /**
     * A missing id gives null from getViewById, and setText on a null behaviorBtn throws; a view
     * of another type throws ClassCastException.
     */
    protected void findViews() {
        behaviorBtn = (TextView) mPaser.getViewById("behaviorBtn");
        title = (ImageView) mPaser.getViewById("title");
        header = (ImageView) mPaser.getViewById("header");
        behaviorBtn.setText(getBehaviorText());
    }

    // 展示进度图：试玩后为 url_played，否则为 url_installed
    public void showProgress(boolean played) {
        // The image arrives asynchronously; this call returns before the header changes.
        ImageLoader.get().load(played ? url_played : url_installed)
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .into(header);
    }

    protected abstract void setHeaderImgUrl(String rewardStr);

    protected abstract String getBehaviorText();
}
