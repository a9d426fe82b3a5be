package com.transsion.gamead;

/**
 * Show callbacks for reward ads, plus the grant of the reward itself.
 */
public interface GameAdRewardShowListener extends GameAdShowListener {
    void onUserEarnedReward(GameRewardItem rewardItem);
}
