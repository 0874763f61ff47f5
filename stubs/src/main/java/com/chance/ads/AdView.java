package com.chance.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chance.exception.PBException;
import com.chance.listener.AdListener;

/**
 * Stand-in for the PunchBox ad SDK: a banner that loads asynchronously and shows a plain
 * placeholder ad; it fails when the publisher id is empty. No rotation.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementID;
    private String publisherId;
    private AdListener adListener;

    public AdView(Activity activity) {
        this(activity, "");
    }

    public AdView(Activity activity, String placementID) {
        super(activity);
        this.placementID = placementID;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    /** The stand-in shows one ad and does not rotate. */
    public void setDisplayTime(int seconds) {
    }

    /** The stand-in shows one ad and does not rotate. */
    public void setRequestInterval(int seconds) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(publisherId)) {
                    adListener.onFailedToReceiveAd(new PBException(PBException.NO_PUBLISHER_ID));
                    return;
                }
                TextView ad = new TextView(getContext());
                ad.setText("PunchBox ad " + placementID);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(0, 90, 170));
                ad.setGravity(Gravity.CENTER);
                ad.setPadding(24, 16, 24, 16);
                addView(ad);
                adListener.onReceiveAd();
                adListener.onPresentScreen();
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
