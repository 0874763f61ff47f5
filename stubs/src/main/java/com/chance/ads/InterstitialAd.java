package com.chance.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chance.exception.PBException;
import com.chance.listener.AdListener;

/**
 * Stand-in for the PunchBox ad SDK: an interstitial that loads asynchronously and shows a plain
 * placeholder dialog, which the player dismisses; it fails when the publisher id is empty.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String publisherId;
    private String placementID;
    private AdListener adListener;
    private boolean ready;
    private AlertDialog dialog;

    public InterstitialAd(Activity activity) {
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPlacementID(String placementID) {
        this.placementID = placementID;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The stand-in never loads by itself. */
    public void donotReloadAfterClose() {
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(publisherId)) {
                    adListener.onFailedToReceiveAd(new PBException(PBException.NO_PUBLISHER_ID));
                } else {
                    ready = true;
                    adListener.onReceiveAd();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** The stand-in's dialog always has its close button. */
    public void setCloseMode(int mode) {
    }

    public void showFloatView(Activity activity) throws PBException {
        if (!ready) {
            throw new PBException(PBException.NOT_READY);
        }
        ready = false;
        dialog = new AlertDialog.Builder(activity)
                .setMessage("PunchBox ad " + placementID)
                .setPositiveButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                adListener.onDismissScreen();
            }
        });
        dialog.show();
        adListener.onPresentScreen();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
