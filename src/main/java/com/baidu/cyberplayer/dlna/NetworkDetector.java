/*
 * Service that polls Wi-Fi every ten seconds and applies the same checks as NetworkChangeReceiver.
 * While running is true, its thread sleeps and then either disables DLNA and clears WifiState when
 * Wi-Fi is off, or, when the connected IP or SSID differs from WifiState and the address is
 * private IPv4, stores the new pair and restarts the provider with disableDLNA and enableDLNA.
 * onCreate starts the thread and onDestroy stops it by clearing the flag.
 */
package com.baidu.cyberplayer.dlna;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.cyberplayer.utils.WifiState;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkDetector extends Service {

    /**
     * Delay in milliseconds before each check, so a network change is noticed up to ten seconds
     * late.
     */
    private final int pollIntervalMs = 10000;
    private Thread detectorThread;
    /**
     * Volatile so the loop thread sees onDestroy's false without locking; the loop still finishes
     * its current sleep and check before it ends.
     */
    private volatile boolean running;
    private WifiManager wifiManager;
    private WifiInfo connectionInfo;
    private IDLNAServiceProvider dlnaProvider;
    private final String tag = NetworkDetector.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If this is the first factory call, it also seeds WifiState with the current network, so
        // the first poll does not restart DLNA for that same network.
        dlnaProvider = DLNAProviderFactory.getProviderInstance(this);

        running = true;
        detectorThread = new DetectorThread();
        detectorThread.start();

    }

    /**
     * Same test as the receiver uses: only non-loopback site-local IPv4 addresses pass.
     */
    private boolean isLanAddress(InetAddress address) {
        if ((address.isLoopbackAddress()) || (address instanceof Inet6Address)) {
            return false;
        }
        return address.isSiteLocalAddress();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    class DetectorThread extends Thread {

        DetectorThread() {
            setName(DetectorThread.class.getSimpleName());
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Sleeping first means the first check runs ten seconds after onCreate.
                    Thread.sleep(pollIntervalMs);

                    wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                    if (!wifiManager.isWifiEnabled()) {
                        // This runs on every poll while Wi-Fi stays off, so disableDLNA is called
                        // again every ten seconds.
                        dlnaProvider.disableDLNA(null);
                        // 清除
                        WifiState.setIp("");
                        WifiState.setSsid("");
                        Log.e(tag, "wifi is disabled and stop dlna service ");
                        continue;
                    }

                    connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null || connectionInfo.getSSID() == null)
                        continue;

                    int ipAddress = connectionInfo.getIpAddress();
                    String ssid = connectionInfo.getSSID();
                    // A zero address means not yet connected, so the loop just waits for the next
                    // poll.
                    if (ipAddress != 0) { // connect to network
                        String ip = String.format("%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff);
                        String preIp = WifiState.getIp();
                        String preSSId = WifiState.getSsid();

                        // An unchanged IP and SSID pair means there is nothing to do until the
                        // next poll.
                        if (preIp.equals(ip) && preSSId.equals(ssid))
                            continue;

                        try {
                            InetAddress address = InetAddress.getByName(ip);
                            // 如果不是局域网地址。不处理
                            if (isLanAddress(address)) {

                                WifiState.setIp(ip);
                                WifiState.setSsid(ssid);

                                Log.e(tag, "network change to " + ssid + " with ip " + ip);

                                // Disable comes before enable so the provider is restarted, not
                                // enabled twice.
                                dlnaProvider.disableDLNA(null);
                                dlnaProvider.enableDLNA(null);
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
