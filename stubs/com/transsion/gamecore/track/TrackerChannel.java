// Stand-in for the Transsion GameCore SDK (stubs/): channel tracker callback.
package com.transsion.gamecore.track;

public interface TrackerChannel {
    void onChannel(String channel);
}
