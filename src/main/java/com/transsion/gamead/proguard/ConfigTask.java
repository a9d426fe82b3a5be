/*
 * An analytics event with action config that records one sync's status and error. execute starts
 * the request with itself as the task, and build only returns this.
 */
package com.transsion.gamead.proguard;

/**
 * One sync of the ad config, reported with its status.
 */
public class ConfigTask extends BaseAnalyticsEvent {
    public ConfigTask() {
        super();
        params.putString("action", "config");
    }

    public ConfigTask putStatus(String status, String error) {
        params.putString("status", status);
        params.putString("error", error);
        return this;
    }

    public ConfigTask build() {
        return this;
    }

    public void execute() {
        AdConfigManager.requestAdConfig(this);
    }
}
