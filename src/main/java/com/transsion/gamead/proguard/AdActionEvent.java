/*
 * Builds analytics events that record one ad action for the current ad source. The constructor
 * tags the event with the source name. Each put method sets "action", with a 1/0 "result" for load
 * and show, or with "result" removed for the other actions. Each returns the same event, so calls
 * chain into report().
 */
package com.transsion.gamead.proguard;

public class AdActionEvent extends BaseAnalyticsEvent {
    public AdActionEvent() {
        super();
        params.putString("source", AdConfigManager.getSourceName());
    }

    public AdActionEvent putLoadResult(boolean success) {
        params.putString("action", "load");
        params.putInt("result", success ? 1 : 0);
        return this;
    }

    public AdActionEvent putShowResult(boolean success) {
        params.putString("action", "show");
        params.putInt("result", success ? 1 : 0);
        return this;
    }

    public AdActionEvent putCloseAction() {
        params.putString("action", "close");
        // Removing "result" stops a value left by an earlier putLoadResult or putShowResult on the
        // same event from being sent with this action.
        params.remove("result");
        return this;
    }

    public AdActionEvent putRewardAction() {
        params.putString("action", "getReward");
        params.remove("result");
        return this;
    }

    public AdActionEvent putUserShowAction() {
        params.putString("action", "userShow");
        params.remove("result");
        return this;
    }

    public AdActionEvent putClickAction() {
        params.putString("action", "click");
        params.remove("result");
        return this;
    }
}
