// Stand-in for the Transsion GameCore SDK (stubs/): config server base URL from a setting.
package com.transsion.gamecore.httprequest;

public class HostEnv {
    public static String getHost() {
        return System.getProperty("gamecore.host", "http://127.0.0.1:8080/");
    }
}
