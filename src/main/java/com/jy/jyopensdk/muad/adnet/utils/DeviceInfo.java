/*
 * Reads local network details through java.net. getIP walks interfaces and addresses in
 * enumeration order and returns the first non-loopback address of the requested family. getMac
 * formats hardware addresses as lowercase hex separated by colons. Both methods catch exceptions,
 * print them, and fall back to an empty string.
 */
package com.jy.jyopensdk.muad.adnet.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {
    /**
     * 第一个非回环地址，ipv4为true时取IPv4，否则取IPv6（去掉%后的作用域）。没有时返回""。
     */
    public static String getIP(boolean ipv4) {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws; the catch then leads
            // to "".
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    if (ipv4 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (!ipv4 && address instanceof Inet6Address) {
                        String host = address.getHostAddress();
                        int index = host.indexOf('%');
                        // Example: "fe80::1%wlan0" becomes "fe80::1".
                        return index < 0 ? host : host.substring(0, index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 网卡MAC，形如"aa:bb:cc:dd:ee:ff"。优先wlan0，否则取第一个有硬件地址的非回环网卡，没有时返回""。
     */
    public static String getMac() {
        String mac = "";
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.isLoopback()) {
                    continue;
                }
                byte[] bytes = intf.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking with 0xFF stops sign extension, so byte -1 prints "ff" rather than a
                    // longer negative value.
                    builder.append(String.format("%02x", b & 0xFF));
                }
                // wlan0 is returned at once, even when another interface was seen first.
                if ("wlan0".equalsIgnoreCase(intf.getName())) {
                    return builder.toString();
                }
                // Only the first interface that is not wlan0 is kept as the fallback.
                if (mac.isEmpty()) {
                    mac = builder.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }
}
