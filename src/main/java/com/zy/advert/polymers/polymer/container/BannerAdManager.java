/*
 * Builds the FrameLayout that holds a banner ad and later detaches it from the activity's content
 * view. createLayout reuses a container supplied in the bean; otherwise it sizes a new one through
 * calculateSize and places it by gravity, or by top/left margins when both positions are set.
 * removeBanner empties the container and removes it from the content root. A single eagerly
 * created instance is shared through getInstance and keeps no per-banner state.
 */
package com.zy.advert.polymers.polymer.container;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ZyBannerSize;
import com.zy.advert.basics.extra.ZyBannerInfoBean;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;

public class BannerAdManager {

	private final String TAG = "zy_ZyBannerAdManager_";
	private static final BannerAdManager instance = new BannerAdManager();

	private BannerAdManager() {
	}

	public static BannerAdManager getInstance() {
		return instance;
	}

	/**
	 * Returns null when there is no current activity, even if the bean already carries a
	 * container.
	 */
	public FrameLayout createLayout(Activity activity, ZyBannerInfoBean bannerInfoBean) {
		Activity topActivity =  BaseAgent.getCurrentActivity();
		if (topActivity == null) {
			return null;
		}
		FrameLayout layout = bannerInfoBean.getContainer();
		if (layout != null) {
			return layout;
		}
		// The view is created on the current top activity, while its width comes from the activity
		// argument.
		layout = new FrameLayout(topActivity);
		int[] sWidthHeight = calculateSize(activity, bannerInfoBean);
		LogUtils.d(TAG +"sWidth:" + sWidthHeight[0] +" height:"+ sWidthHeight[1]);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sWidthHeight[0], sWidthHeight[1]);
		// Gravity applies only when at least one position is -1; when both are set, applyMargins
		// places the layout instead.
		if (bannerInfoBean.getPositionX() == -1  || bannerInfoBean.getPositionY() == -1 ) {
			params.gravity = resolveGravity(bannerInfoBean);
		}
		layout.setLayoutParams(params);
		applyMargins(layout, bannerInfoBean);
		return layout;
	}

	private void applyMargins(FrameLayout layout, ZyBannerInfoBean bannerInfo) {
		int x = bannerInfo.getPositionX();
		int y = bannerInfo.getPositionY();
		LogUtils.d(TAG + "layout :" + x + " " + y);
		if (x != -1 && y != -1) {
			// Copying the current params keeps the computed width and height; x and y become left
			// and top margins in pixels, e.g. (40, 200) puts the banner 40 px from the left and
			// 200 px from the top.
			ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layout.getLayoutParams());
			marginLayoutParams.setMargins(x, y, 0, 0);
			layout.setLayoutParams(new FrameLayout.LayoutParams(marginLayoutParams));
		}
	}

	private int[] calculateSize(Activity activity, ZyBannerInfoBean bannerInfoBean) {
		int sWidth = bannerInfoBean.getWidth();
		int height = bannerInfoBean.getHeight();
		// A positive custom size keeps its aspect ratio at full screen width: width 640 and height
		// 100 on a 1080 px screen give 1080*100/640 = 168 after integer division.
		if (sWidth > 0 && height > 0) {
			LogUtils.d(TAG + "custom size:" + sWidth + " " + height);
			int width = AppUtils.getScreenWidthPx(activity);
			int heightCov = width * height / sWidth;
			return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, heightCov};
		}else if (sWidth < 0 && height < 0){
			return new int[]{sWidth, height};
		}else {
			return calculateDefaultSize(activity, bannerInfoBean);
		}

	}

	private int[] calculateDefaultSize(Activity activity, ZyBannerInfoBean bannerInfoBean) {
		int width = AppUtils.getScreenWidthPx(activity);
		ZyBannerSize bannerSize = bannerInfoBean.getBannerSize();
		// Only BANNER_320_100 gets height 100, and any other size, including null, is treated as
		// 50. On a 1080 px screen that gives 1080*100/320 = 337 or 1080*50/320 = 168.
		int height = ZyBannerSize.BANNER_320_100.equals(bannerSize) ? 100 : 50;
		int heightCov = width * height / 320;
		return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, heightCov};
	}

	/**
	 * 解析重力参数【未配置（为-1）时，默认取底部水平居中】
	 */
	private int resolveGravity(ZyBannerInfoBean bannerInfoBean) {
		int gravity = bannerInfoBean.getGravity();
		if (gravity == -1) {
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		}
		return gravity;
	}

	public void removeBanner(Activity activity, FrameLayout container) {
		try {
			// Removal goes through the window's android.R.id.content view, cast to ViewGroup. Any
			// exception, such as one from a null container, is logged instead of thrown.
			final View bannerRootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
			if (null == bannerRootView) {
				LogUtils.d(TAG + "bannerRootView null");
				return;
			}
			container.removeAllViews();
			((ViewGroup) bannerRootView).removeView(container);
			LogUtils.d(TAG + "remove success!");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG + "remove fail:" + e.getMessage());
		}
	}
}
