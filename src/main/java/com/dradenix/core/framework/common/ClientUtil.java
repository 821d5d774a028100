/*
 * Maps a client's platform, device and product strings to a Client carrying a numeric id from
 * ClientValues and, for some platforms, a password. Both getClient overloads first normalize their
 * input through the private format helpers. They then test fixed cases in order and return on the
 * first match. Anything unmatched gets id -1. The one-argument overload accepts the older platform
 * names and sets only platform, id and password.
 */
package com.dradenix.core.framework.common;

import com.dradenix.core.framework.bean.Client;
import com.dradenix.core.framework.common.constant.ClientValues;

import org.apache.commons.lang3.StringUtils;

public class ClientUtil {

    public static final String PLATFORM_UNKNOWN = "unknown";
    public static final String PLATFORM_IOS = "ios";
    public static final String PLATFORM_ANDROID = "android";
    public static final String PLATFORM_ANDROID_TV = "androidtv";
    public static final String PLATFORM_WINDOWSPHONE = "windowsphone";
    public static final String PLATFORM_WINDOWS = "windows";
    public static final String PLATFORM_WEB = "www";

    public static final String DEVICE_ALL = "all";
    public static final String DEVICE_PHONE = "phone";
    public static final String DEVICE_PAD = "pad";
    public static final String DEVICE_IPHONE = "iphone";
    public static final String DEVICE_IPAD = "ipad";

    public static final String PRODUCT_HOME = "home";
    public static final String PRODUCT_OVERSEAS = "overseas";

    public static final String V1_PLATFORM_IPHONE = "iphone";
    public static final String V1_PLATFORM_IPHONE_AIRNUT = "iphone_airnut";
    public static final String V1_PLATFORM_IPHONE_SNATCH = "iphone_snatch";
    public static final String V1_PLATFORM_IPAD = "ipad";
    public static final String V1_PLATFORM_ANDROID = "android";
    public static final String V1_PLATFORM_ANDROID_AIRNUT = "android_airnut";
    public static final String V1_PLATFORM_ANDROID_SNATCH = "android_snatch";
    public static final String V1_PLATFORM_WINDOWS = "windows";
    public static final String V1_PLATFORM_WWW = "www";
    public static final String V1_PLATFORM_TV = "androidtv";

    /**
     * 得到Client
     *
     * @param platform 客户端平台
     * @param device   客户端设备 eg:phone, pad
     * @param product  产品 eg:home, overseas
     */
    public static Client getClient(String platform, String device, String product) {

        Client client = new Client();
        // Normalizing first means every comparison below sees lowercase values: an empty or null
        // platform becomes "unknown", product defaults to "home" and device to "all". Because of
        // this, equalsIgnoreCase and equals behave the same here.
        platform = formatPlatform(platform);
        product = formatProduct(product);
        device = formatDevice(device);
        // The normalized values, not the raw arguments, are stored on the Client, even when no
        // case matches.
        client.setDevice(device);
        client.setPlatform(platform);
        client.setProduct(product);
        // www
        if (platform.equals(PLATFORM_WEB)) {
            client.setId(ClientValues.WEB.getClientId());
            client.setPassword("<WEB_CLIENT_PASSWORD>");
            return client;
        }
        // windows
        if (platform.equals(PLATFORM_WINDOWS)) {
            client.setId(ClientValues.WINDOWS.getClientId());
            return client;
        }
        // android home
        if (platform.equalsIgnoreCase(PLATFORM_ANDROID) && product.equals(PRODUCT_HOME)) {
            client.setId(ClientValues.ANDROID.getClientId());
            client.setPassword("<ANDROID_CLIENT_PASSWORD>");
            return client;
        }
        // android overseas
        if (platform.equals(PLATFORM_ANDROID) && product.equals(PRODUCT_OVERSEAS)) {
            client.setId(ClientValues.ANDROID_OVERSEAS.getClientId());
            return client;
        }
        //androidtv home
        if (platform.equals(PLATFORM_ANDROID_TV) && product.equals(PRODUCT_HOME)) {
            client.setId(ClientValues.ANDROID_TV.getClientId());
            client.setPassword(ClientValues.ANDROID_TV.getClientPassword());
            return client;
        }
        // windowsphone
        if (platform.equals(PLATFORM_WINDOWSPHONE) && product.equals(PRODUCT_HOME)) {
            client.setId(ClientValues.WINDOWSPHONE.getClientId());
            return client;
        }
        // ios_phone
        if (platform.equalsIgnoreCase(PLATFORM_IOS) && device.equals(DEVICE_PHONE) && product.equals(PRODUCT_HOME)) {
            client.setId(ClientValues.IOS_PHONE.getClientId());
            client.setPassword("<IOS_CLIENT_PASSWORD>");
            return client;
        }
        if (platform.equals(PLATFORM_IOS) && device.equals(DEVICE_PHONE) && product.equals(PRODUCT_OVERSEAS)) {
            client.setId(ClientValues.IOS_PHONE_OVERSEAS.getClientId());
            return client;
        }
        // ios_pad
        if (platform.equals(PLATFORM_IOS) && device.equals(DEVICE_PAD) && product.equals(PRODUCT_HOME)) {
            client.setId(ClientValues.IOS_PAD.getClientId());
            client.setPassword("<IOS_CLIENT_PASSWORD>");
            return client;
        }
        if (platform.equals(PLATFORM_IOS) && device.equals(DEVICE_PAD) && product.equals(PRODUCT_OVERSEAS)) {
            client.setId(ClientValues.IOS_PAD_OVERSEAS.getClientId());
            return client;
        }
        // Fallback id for any combination not listed above, including the "unknown" platform.
        client.setId(-1L);
        return client;
    }

    /**
     * 按旧版平台名得到Client
     *
     * @param oldPlatform
     */
    public static Client getClient(String oldPlatform) {
        // Product and device are left unset here; only lowercasing and the empty-to-"unknown"
        // default apply.
        Client client = new Client();
        oldPlatform = formatPlatform(oldPlatform);
        client.setPlatform(oldPlatform);
        // Only the plain V1 names are matched. The airnut and snatch variants declared above reach
        // the -1 fallback: "IPHONE_AIRNUT" lowercases to "iphone_airnut" and returns id -1.
        if (oldPlatform.equals(V1_PLATFORM_IPHONE)) {
            client.setId(ClientValues.IOS_PHONE.getClientId());
            client.setPassword("<IOS_CLIENT_PASSWORD>");
            return client;
        }
        if (oldPlatform.equals(V1_PLATFORM_IPAD)) {
            client.setId(ClientValues.IOS_PAD.getClientId());
            client.setPassword("<IOS_CLIENT_PASSWORD>");
            return client;
        }
        // Old "android" maps to the home Android client, the same result the three-argument form
        // gives for android with an empty product.
        if (oldPlatform.equals(V1_PLATFORM_ANDROID)) {
            client.setId(ClientValues.ANDROID.getClientId());
            client.setPassword("<ANDROID_CLIENT_PASSWORD>");
            return client;
        }
        if (oldPlatform.equals(V1_PLATFORM_WINDOWS)) {
            client.setId(ClientValues.WINDOWS.getClientId());
            return client;
        }
        if (oldPlatform.equals(V1_PLATFORM_WWW)) {
            client.setId(ClientValues.WEB.getClientId());
            client.setPassword("<WEB_CLIENT_PASSWORD>");
            return client;
        }
        if (oldPlatform.equals(V1_PLATFORM_TV)) {
            client.setId(ClientValues.ANDROID_TV.getClientId());
            client.setPassword(ClientValues.ANDROID_TV.getClientPassword());
            return client;
        }
        client.setId(-1L);
        return client;

    }

    /**
     * StringUtils.isEmpty treats null and "" alike, so both get the default; whitespace-only
     * strings are kept and only lowercased.
     */
    private static String formatPlatform(String platform) {
        if (StringUtils.isEmpty(platform)) {
            return PLATFORM_UNKNOWN;
        }
        return platform.toLowerCase();
    }

    private static String formatProduct(String product) {
        if (StringUtils.isEmpty(product)) {
            return PRODUCT_HOME;
        }
        return product.toLowerCase();
    }

    private static String formatDevice(String device) {
        if (StringUtils.isEmpty(device)) {
            return DEVICE_ALL;
        }
        return device.toLowerCase();
    }

}
