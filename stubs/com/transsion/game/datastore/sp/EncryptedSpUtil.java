// Stand-in for the Transsion datastore SDK (stubs/): plain (not encrypted) SharedPreferences.
package com.transsion.game.datastore.sp;

import android.content.Context;
import android.content.SharedPreferences;
import com.transsion.core.CoreUtil;

public class EncryptedSpUtil {
    public static SharedPreferences getSecuritySp() {
        return CoreUtil.getContext().getSharedPreferences("game_security_sp", Context.MODE_PRIVATE);
    }
}
