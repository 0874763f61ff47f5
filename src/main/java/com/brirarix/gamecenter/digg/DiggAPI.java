/*
 * Asks a recommendation server, on a background thread, whether to offer an app update or promote
 * another game, then shows the matching screen. startDiggApp stores the context in the static
 * mContext, which every method shares, and starts downloadRun. downloadRun builds the request,
 * parses the JSON reply into the static diggAppItem and posts a message to mHandler. mHandler then
 * calls showUpdateActivity or showDiggActivity, and recycle clears the context.
 */
package com.brirarix.gamecenter.digg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.UUID;

import org.json.JSONObject;

public class DiggAPI implements DiggConstant {
	public static DiggInfo diggAppItem;
	public static Context mContext;
	public static final String TAG = "DiggAPI";
	public static final int DIGG_MESSAGE = 1;
	public static final int UPDATE_MESSAGE = 0;
	public static final boolean DEBUG_IN_LOCAL = false;// 是否为内部调试状态
	public static final String LOCAL_RECOMMEND_URL = "http://192.168.2.24:8080/gcm/recommendApp.jhtml";
	public static final String RECOMMEND_URL = "http://203.0.113.10:10000/gcm/recommendApp.jhtml";
	/**
	 * Runs on the thread started by startDiggApp; any exception, such as a null mContext or a
	 * missing JSON key, is caught and only printed.
	 */
	private static Runnable downloadRun = new Runnable() {

		@Override
		public void run() {
			try {
				String channel = DiggUtils.getInstallChannel(mContext);
				String pn = mContext.getPackageName();
				String vc = DiggUtils.getVersionCode(mContext) + "";
				String uuid = DiggUtils.getUUID(mContext);
				// A UUID is generated only when none is stored, then persisted so later requests
				// reuse it.
				if (uuid == null || uuid.equals("")) {
					uuid = UUID.randomUUID().toString();
					DiggUtils.setUUID(mContext, uuid);
				}

				long lastTime = DiggUtils.getLastDispalyTime(mContext);
				// A stored -1 means the promotion was never shown; it is replaced by 0, so the
				// request sends lastShowTime=0.
				if (lastTime == -1) {
					lastTime = 0;
					DiggUtils.setLastDispalyTime(mContext, lastTime);
				}

				String lang = mContext.getResources().getConfiguration().locale
						.getCountry();
				String key = "";
				String sign = channel + pn + vc + lang + lastTime + key;
				sign = Md5.encode(sign).toLowerCase();
				// The system property named by RECOMMEND_URL_PROPERTY overrides the base URL; the
				// seven %s are filled in order with channel, package, version code, country, uuid,
				// last show time and "android".
				String url = System.getProperty(RECOMMEND_URL_PROPERTY, DEBUG_IN_LOCAL ? LOCAL_RECOMMEND_URL : RECOMMEND_URL)
						+ "?channel=%s&game=%s&vc=%s&lang=%s&uuid=%s&lastShowTime=%s&os=%s";
				String response = Utils.getURLContent(String.format(url, channel,
						pn, vc, lang, uuid, lastTime, "android"));
				// A null, blank or "0" reply means nothing to show, so no message is posted.
				if (response != null && !response.trim().equals("") && !response.trim().equals("0")) {

					JSONObject jo = new JSONObject(response);
					diggAppItem = new DiggInfo();
					diggAppItem.sc = jo.getString("sc");
					diggAppItem.gamePage = jo.getString("gamePage");
					diggAppItem.gamePackage = jo.getString("gamePackage");
					diggAppItem.updateUrl = jo.getString("updateUrl");
					diggAppItem.updateDesc = jo.getString("updateDesc");
					// isForce is true only for exactly "1"; getString throws on any missing key,
					// which ends the run in the catch.
					diggAppItem.isForce = jo.getString("isForce").equals("1");

					// An sc of "-1" suppresses both screens.
					if (diggAppItem.sc == null
							|| diggAppItem.sc.equals("-1"))
						return;// 不显示
					// 判断是否需要更新
					if (diggAppItem.updateUrl != null
							&& !diggAppItem.updateUrl.equals("")) {
						// An update URL takes priority; otherwise the promotion is posted only if
						// package and page are non-empty and that package is not installed.
						mHandler.sendEmptyMessage(UPDATE_MESSAGE);
					} else if ((diggAppItem.gamePackage != null
							&& !diggAppItem.gamePackage.equals("") && diggAppItem.gamePage != null
							&& !diggAppItem.gamePage.equals(""))
							&& !DiggUtils
									.isInstalled(mContext,
											diggAppItem.gamePackage))
						mHandler.sendEmptyMessage(DIGG_MESSAGE);// 弹出

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Built when the class loads, so handleMessage runs on that thread's looper, not on the
	 * download thread.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_MESSAGE)
				showUpdateActivity();
			else if (msg.what == DIGG_MESSAGE)
				showDiggActivity();
		}

	};

	// 软件更新
	public static void showUpdateActivity() {
		// Does nothing if recycle ran before the message arrived or no reply was parsed.
		if (mContext == null || diggAppItem == null)
			return;
		String updateUrl = diggAppItem.updateUrl;
		boolean blNetWorkAvailable = DiggUtils.isNetWorkAvailable(mContext);// 联网
		if (blNetWorkAvailable && updateUrl != null && !updateUrl.equals("")) {
			Intent it = new Intent();
			Bundle bd = new Bundle();
			// The whole record travels to the activity under the key "digg".
			bd.putSerializable("digg", diggAppItem);
			it.putExtras(bd);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClass(mContext, SoftUpdateActivity.class);
			mContext.startActivity(it);
		}
	}

	// 推荐
	public static void showDiggActivity() {
		if (mContext == null || diggAppItem == null)
			return;
		String gamePkg = diggAppItem.gamePackage;
		long curTime = System.currentTimeMillis();
		boolean blNetWorkAvailable = DiggUtils.isNetWorkAvailable(mContext);// 联网
		if (gamePkg != null && !gamePkg.equals("")) {
			boolean isInstalled = DiggUtils.isInstalled(mContext, gamePkg);
			// 判断是否需要出Digg
			if (blNetWorkAvailable && !isInstalled) {
				// This time becomes lastShowTime in the next request.
				DiggUtils.setLastDispalyTime(mContext, curTime);
				String diggUrl = DiggUtils.getLastDiggURL(mContext);
				if (!diggAppItem.gamePage.equals(diggUrl))
					DiggUtils.setLastDiggURL(mContext, diggAppItem.gamePage);
				Intent it = new Intent();
				Bundle bd = new Bundle();
				bd.putSerializable("digg", diggAppItem);
				it.putExtras(bd);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.setClass(mContext, DiggActivity.class);
				// true marks the automatic popup; openMoreBoard passes false and no "digg" record.
				it.putExtra("isAutoClose", true);
				mContext.startActivity(it);
			}
		}
	}

	/**
	 * 启动游戏推广
	 * 
	 * @param ctx
	 */
	public static void startDiggApp(Context ctx) {
		// The context stays referenced statically until recycle is called.
		mContext = ctx;
		new Thread(downloadRun).start();
	}

	/**
	 * 进入游戏推广列表
	 * 
	 * @param ctx
	 */
	public static void openMoreBoard(Context ctx) {
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(ctx, DiggActivity.class);
		it.putExtra("isAutoClose", false);
		ctx.startActivity(it);
	}
	
	/**
	 * 手工回收。 Activity在onDestroy()中进行调用，否则会导致Activity泄露，无法进行gc
	 */
	public static void recycle() {
		// Later messages then find mContext null and show nothing.
		mContext = null;
	}

}
