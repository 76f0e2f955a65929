/*
 * Static entry point that hands out the DLNA control provider and the media server singleton. Both
 * getters first run initialize, which, on its first call with a non-null context, stores that
 * context and, if Wi-Fi is on and has an address, records the dotted IP and SSID in WifiState so
 * later change checks have a baseline.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.baidu.cyberplayer.utils.WifiState;

public class DLNAProviderFactory {

    private static Context appContext = null;

    public static IDLNAServiceProvider getProviderInstance(Context context) {
        initialize(context);
        return DLNAServiceImpl.getInstance(context);
    }

    private static void initialize(Context context) {

        // Only the first non-null context is kept; every later call skips the Wi-Fi probe, so
        // WifiState is seeded here at most once.
        if (appContext == null && context != null) {
            appContext = context;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); // 取得WifiManager对象
            // 先判断是否WIFI处于打开状态，因为这里只处理 WLAN 情形
            if (wifiManager.isWifiEnabled()) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && info.getSSID() != null) {
                    int ipAddress = info.getIpAddress();
                    String ssid = info.getSSID();
                    if (ipAddress != 0) {
                        // getIpAddress keeps the first octet in the low byte, so shifts of 0, 8,
                        // 16 and 24, each masked, give the dotted order; for example 0x0101A8C0
                        // becomes 192.168.1.1.
                        String ip = String.format("%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);
                        WifiState.setIp(ip);
                        WifiState.setSsid(ssid);
                    }
                }
            }

        }
    }

    public static IDLNAMediaServer getServerInstance(Context context) {
        initialize(context);
        return DLNAServiceProviderImpl.getInstance();
    }

}
