// Stand-in for the Transsion game referrer SDK (stubs/): logs init.
package com.transsion.game.refer;

import android.content.Context;
import android.util.Log;

public class GameRefer {
    public static void init(Context context) {
        Log.i("GameRefer", "init");
    }
}
