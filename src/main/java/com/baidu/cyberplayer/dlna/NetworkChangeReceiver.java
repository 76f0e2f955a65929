/*
 * Broadcast receiver that restarts the DLNA provider when the Wi-Fi network changes. On a Wi-Fi
 * state change it disables DLNA and clears the stored IP and SSID if Wi-Fi is off. On a network or
 * connectivity change, it reads the current address and SSID; if they differ from WifiState and
 * the address is private IPv4, it stores them and calls disableDLNA and then enableDLNA. WifiState
 * is the shared record of the last network, also written by DLNAProviderFactory and
 * NetworkDetector.
 */
package com.baidu.cyberplayer.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.baidu.cyberplayer.utils.WifiState;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private IDLNAServiceProvider dlnaProvider = null;
    private WifiInfo connectionInfo;
    private WifiManager wifiManager;
    private final String tag = NetworkChangeReceiver.class.getSimpleName();

    /**
     * Accepts only non-loopback IPv4 addresses in the site-local ranges 10/8, 172.16/12 and
     * 192.168/16, so DLNA is restarted only for LAN addresses.
     */
    private boolean isLanAddress(InetAddress address) {
        if ((address.isLoopbackAddress()) || (address instanceof Inet6Address)) {
            return false;
        }
        return address.isSiteLocalAddress();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        // Also runs the factory's one-time initialize with this context if it has not run yet.
        dlnaProvider = DLNAProviderFactory.getProviderInstance(context);

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // Only the off case is handled here; when Wi-Fi turns on, the restart happens in the
            // network-change branch instead.
            if (!wifiManager.isWifiEnabled()) {
                dlnaProvider.disableDLNA(null);
                // 清除
                WifiState.setIp("");
                WifiState.setSsid("");
                Log.e(tag, "wifi is disabled and stop dlna service ");
            }
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION) || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (wifiManager.isWifiEnabled()) {
                connectionInfo = wifiManager.getConnectionInfo();

                if (connectionInfo == null || connectionInfo.getSSID() == null)
                    return;
                int ipAddress = connectionInfo.getIpAddress();
                String ssid = connectionInfo.getSSID();

                // Zero means no address yet, so nothing happens until a later broadcast brings
                // one.
                if (ipAddress != 0) { // connect to network
                    String ip = String.format("%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);

                    String preIp = WifiState.getIp();
                    String preSSId = WifiState.getSsid();

                    // Skips repeat broadcasts for the same network, which would otherwise restart
                    // DLNA each time; WifiState must return non-null strings here.
                    if (preIp.equals(ip) && preSSId.equals(ssid))
                        return;

                    try {

                        // Given a numeric literal, getByName only parses it and makes no DNS
                        // lookup.
                        InetAddress address = InetAddress.getByName(ip);

                        // 如果不是局域网地址。不处理
                        if (!isLanAddress(address))
                            return;
                        
                        
                        Log.e(tag, intent.toString());
                        
                        Log.e(tag, "network change to " + ssid + " with ip " + ip);

                        // 更新
                        WifiState.setIp(ip);
                        WifiState.setSsid(ssid);

                        // Disable comes before enable so the provider is restarted, not enabled a
                        // second time.
                        dlnaProvider.disableDLNA(null);
                        dlnaProvider.enableDLNA(null);

                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }
}
