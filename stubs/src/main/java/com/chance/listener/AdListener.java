package com.chance.listener;

import com.chance.exception.PBException;

/** Stand-in for the PunchBox ad SDK: what an ad tells its app. */
public interface AdListener {
    void onReceiveAd();

    void onFailedToReceiveAd(PBException ex);

    void onPresentScreen();

    void onDismissScreen();
}
