// Stand-in for the Transsion GameCore SDK (stubs/): reports the packaged channel.
package com.transsion.gamecore.apihelper;

import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.track.TrackerChannel;

public class ChannelHelper {
    public static String getChannel(TrackerChannel tracker) {
        String channel = GameCoreInitializer.get().channel;
        if (tracker != null) {
            tracker.onChannel(channel);
        }
        return channel;
    }
}
