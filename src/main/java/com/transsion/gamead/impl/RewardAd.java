/*
 * Reward contract: load needs no activity but show does, and show's listener also hears the
 * reward.
 */
package com.transsion.gamead.impl;

import android.app.Activity;

import com.transsion.gamead.GameAdLoadListener;
import com.transsion.gamead.GameAdRewardShowListener;

public interface RewardAd {
    void load(GameAdLoadListener listener);

    void show(Activity activity, GameAdRewardShowListener listener);
}
