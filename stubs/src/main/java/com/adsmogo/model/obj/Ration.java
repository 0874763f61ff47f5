package com.adsmogo.model.obj;

/** Stand-in for the AdsMogo ad SDK: one ad network of a config, with its key. */
public class Ration {
    /** The network, e.g. 79 for PunchBox. */
    public int type;
    public String name;
    /** The network's own key, for PunchBox JSON with "mPunchBoxID" and "placementID". */
    public String key;
}
