/*
 * Supplies device identifiers for reporting: a per-install random id kept in private preferences,
 * and the device's current IPv4 address.
 */
package cn.torvavel.news.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * 本次安装的唯一id，首次使用时生成并保存
     */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("analytics_device", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有则为 ""
     */
    public static String getIpAddress() {
        try {
            // A SocketException or any other failure while listing interfaces ends the search, and
            // the method returns "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Interfaces and addresses are checked in the order the system lists them, and
                    // the first match is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no network interface readable
        }
        return "";
    }
}
