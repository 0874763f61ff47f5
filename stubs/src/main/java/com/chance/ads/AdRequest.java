package com.chance.ads;

/** Stand-in for the PunchBox ad SDK: an ad request; the stand-in asks nothing of it. */
public class AdRequest {
}
