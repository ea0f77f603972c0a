/*
 * Holds fixed address strings for the app: a server base path, an install link prefix and two
 * share links.
 */
package com.bradavo.gamegetmoney.app.ulitity;

public class Contants {
    public static final String URL_SERVER = "http://gameserver.example/android_gedata/";
    /**
     * Ends at "id=", so an id must be appended before use.
     */
    public static final String URL_INSTALL = "http://gameserver.example/playapp.php?id=";
    public static final String URL_SHARE = "market://details?id=com.bradavo.gamegetmoney";
    public static final String URL_SHARE2 = "http://shortlink.example/share";

}
