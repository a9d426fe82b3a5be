package com.transsion.gamead.impl;

/**
 * A banner placed straight on the activity.
 */
public interface BannerAd {
}
