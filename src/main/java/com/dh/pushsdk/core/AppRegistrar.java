/*
 * Keeps a private SharedPreferences store for the host app and derives a device identifier, then
 * builds register and status requests and queues them on the TCP sender. getInstance must run
 * before any preference method, because it supplies the application context that getPrefs reads;
 * the static helpers call it themselves. getImeiCode hashes a Wi-Fi MAC address plus the telephony
 * device id, or a string built from device build fields, only once and caches the result in the
 * store, and sendRegister reads it back. The byte helpers swap byte order so that little-endian
 * fields can be read from a ByteBuffer, which reads big-endian by default.
 */
package com.dh.pushsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dh.logsdk.log.Log;
import com.dh.pushsdk.common.Constants;
import com.dh.pushsdk.net.tcp.connect.SendMessageThread;
import com.dh.pushsdk.net.tcp.message.RegisterRequest;
import com.dh.pushsdk.net.tcp.message.StatusRequest;
import com.dh.pushsdk.system.NetworkTypeHelper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppRegistrar {


    /**
     * Set on every getInstance call; getPrefs needs it, so an instance that never went through
     * getInstance cannot read or write preferences.
     */
    private Context context;
    private static AppRegistrar instance;

    /**
     * Reverses the byte order of v: b[0] holds the lowest byte and the loop rebuilds the int
     * starting from b[0], so 0x12345678 becomes 0x78563412.
     */
    public static int swapInt(int v) {
        byte[] b = new byte[4];
        b[3] = (byte) (v >>> 24);
        b[2] = (byte) (v >> 16);
        b[1] = (byte) (v >> 8);
        b[0] = (byte) v;
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (b[i] & 0xff);
        }
        return value;
    }

    /**
     * The file name is the package name plus a fixed suffix, so each host app gets its own private
     * preference file.
     */
    private SharedPreferences getPrefs() {
        String prefName = this.context.getPackageName() + "_dh_preferences";
        return this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Lazy singleton without locking; each call rebinds the context to the caller's application
     * context, so the most recent caller's context is used.
     */
    public static AppRegistrar getInstance(Context context) {
        if (instance == null) {
            instance = new AppRegistrar();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * 获取手机的唯一标识码MAC地址。<br>
     * 通过 Wifi,MAC地址获取手机唯一标识码。<br>
     * <p/>
     * 获取MAC地址。
     *
     * @param context
     * @param retryCount 重试次数
     * @return
     */
    private static String getMacAddress(Context context, int retryCount) {
        // A failing service lookup is only logged; wifiMgr stays null and the build-based fallback
        // id is used.
        WifiManager wifiMgr = null;
        try {
            wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            Log.e("dh_get_mac", e.getMessage());
        }
        String mac = null;
        if (wifiMgr != null) {
            mac = getWifiMac(wifiMgr);
            if (!TextUtils.isEmpty(mac)) {
                Log.d("dh_get_mac", "mac - 1 -->> " + mac);
                return mac;
            } else {
                // Records whether Wi-Fi was already on or turning on, so that only a radio
                // switched on here is switched off again afterwards.
                int wifiState = wifiMgr.getWifiState();
                boolean isEnabled = wifiState == WifiManager.WIFI_STATE_ENABLED
                        || wifiState == WifiManager.WIFI_STATE_ENABLING;
                if (!isEnabled) {
                    wifiMgr.setWifiEnabled(true);
                }
                // 获取不到，重试，直到取到值
                for (int i = 0; i < retryCount; i++) {
                    // The first attempt runs at once and each later one waits 200 ms, so
                    // retryCount 10 sleeps at most 9 × 200 = 1800 ms; an interrupt is only printed
                    // and polling continues.
                    if (i != 0) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    mac = getWifiMac(wifiMgr);
                    if (!TextUtils.isEmpty(mac)) {
                        break;
                    }
                }

                if (!isEnabled) {
                    wifiMgr.setWifiEnabled(false);
                }
            }
        }

        // Reached without a MAC when Wi-Fi is unavailable or every retry came back empty.
        if (TextUtils.isEmpty(mac)) {
            mac = getFallbackId(context);
        }
        Log.d("dh_get_mac", "mac - 2 -->> " + mac);
        return mac;

    }

    /**
     * 获取Mac地址。
     */
    private static String getWifiMac(WifiManager wifiMgr) {
        // The address is trimmed and upper-cased with a fixed locale, so the result does not
        // depend on the device language; an empty address maps to null.
        WifiInfo info = wifiMgr.getConnectionInfo();
        if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
            return info.getMacAddress().trim().toUpperCase(Locale.ENGLISH);
        }
        return null;
    }

    /**
     * 将短整型的字节数据转换成字符串。<br>
     * 符合Java语言标准。
     *
     * @param buffer 要转换的Buffer
     * @return String
     */
    public static String readString(ByteBuffer buffer) {
        // The length prefix is read big-endian and then swapped, so it is stored little-endian:
        // bytes 05 00 give length 5. A swapped value of 0x8000 or more is negative, and the array
        // allocation then throws.
        short len = swapShort(buffer.getShort());
        byte[] byte_string = new byte[len];
        buffer.get(byte_string);
        String result = null;
        try {
            result = new String(byte_string, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = bytesToString(byte_string);
        }
        return result;
    }

    /**
     * 将字节数据转换成字符串。
     *
     * @param buffer 需要转换的字节数据
     * @return String 返回转换完成的字符串
     */
    public static String bytesToString(byte[] buffer) {
        StringBuffer str = new StringBuffer();
        char temp;
        // Stops at the first zero byte. Each byte is cast with sign extension, so bytes 0x80 and
        // above become chars U+FF80 to U+FFFF.
        for (int i = 0; i < buffer.length && buffer[i] != 0; i++) {
            temp = (char) buffer[i];
            str.append(temp);
        }
        return str.toString();
    }

    public static short swapShort(short value) {
        int high = 255;
        int bitSize = 8;
        // Moves the low byte up and the high byte down: for 0x1234, v0 is 0x3400 and v1 is 0x12,
        // giving 0x3412. The mask after the shift drops the sign bits of negative inputs.
        short v0 = (short) ((value & high) << bitSize);
        short v1 = (short) ((value >> bitSize) & high);
        return (short) (v0 + v1);
    }

    /**
     * The push id goes into the interval field.
     */
    public static void sendStatus(Context context, final int state, final int pushId, final int count) {
        StatusRequest request = new StatusRequest();
        request.setState(state);
        request.setInterval(pushId);
        request.setCount(count);
        SendMessageThread.getInstance(context).enqueue(request);
    }


    /**
     * Starts the sender before enqueuing. The app key goes into the device id field and the
     * stored identifier into the token field. The app version code goes into the net type field,
     * and the NetworkTypeHelper class goes into the keep-alive field. The first call may block
     * while the identifier is derived.
     */
    public static void sendRegister(Context context, final int appId, final String appKey) {
        SendMessageThread.getInstance(context.getApplicationContext()).startSending();
        RegisterRequest request = new RegisterRequest();
        AppRegistrar registrar = AppRegistrar.getInstance(context.getApplicationContext());
        request.setCode(appId);
        request.setDeviceId(appKey);
        // On first use this can sleep up to 1800 ms inside getMacAddress; later calls read the
        // cached value.
        request.setToken(AppRegistrar.getImeiCode(context));
        // Push mode is the stored APP_PUSH_ID value, or 0 if it was never saved.
        request.setPushMode(registrar.getInt(Constants.APP_PUSH_ID));
        request.setNetType(AppRegistrar.getVersionCode(context.getApplicationContext()));
        // Keep-alive receives a value from -1 to 3 on NetworkTypeHelper's scale, not the 0 to 3
        // scale of ConnectionManager.getNetworkType.
        int netType = NetworkTypeHelper.getInstance(context.getApplicationContext()).getNetworkType();
        request.setKeepAlive(netType);
        SendMessageThread.getInstance(context.getApplicationContext()).enqueue(request);
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("", "异常" + e.toString());
        }
        return versionCode;
    }

    public static short getMessageType(byte[] buffer) {
        // Copies the whole buffer and reads bytes 2 and 3 as a little-endian short, so bytes xx xx
        // 05 00 give 5. A buffer shorter than 4 bytes throws BufferUnderflowException.
        ByteBuffer buff = ByteBuffer.allocate(buffer.length);
        buff.put(buffer);
        buff.position(2);
        short value = buff.getShort();
        value = swapShort(value);
        return value;
    }

    /**
     * 获取手机的唯一标示码。<br>
     * 创建在线程中运行，或使用AsyncTask等方法，避免阻塞主线程。<br>
     * <br>
     * 通过 MAC地址和 IMEI码 生成唯一标识码。
     *
     * @param context
     * @return
     */
    public static String getImeiCode(Context context) {
        AppRegistrar registrar = AppRegistrar.getInstance(context);
        // The id is derived once and cached under KEY_DH_IMEI_CODE; an empty stored value means it
        // has not been derived yet.
        String imeiCode = registrar.getPrefs().getString(Constants.KEY_DH_IMEI_CODE, "");
        if (TextUtils.isEmpty(imeiCode)) {
            String macAddress = getMacAddress(context, 10);
            // A MAC equal to this literal is replaced by the build-based id; any other value gets
            // the telephony device id appended before hashing.
            if ("00:00:00:00:00:00".equals(macAddress)) {
                macAddress = getFallbackId(context);
            } else {
                macAddress += getDeviceId(context);
            }
            imeiCode = md5(macAddress);
            // commit writes synchronously, so the id is stored before it is returned.
            registrar.getPrefs().edit().putString(Constants.KEY_DH_IMEI_CODE, imeiCode).commit();
        }
        return imeiCode;
    }

    /**
     * Md5加密生成32位字符串
     *
     * @param s 输入的字符串
     * @return md5加密后的字符串
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // The mask turns the signed byte into 0 to 255, and single-digit values are
                // zero-padded, so 0x0A gives "0a" and the result is 32 lowercase hex characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1) { // always two chars
                    hexString.append('0');
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal String.hashCode, which is not 32 characters long.
            return String.valueOf(s.hashCode());
        }
    }

    private static String getDeviceId(Context context) {
        String deviceId = "";
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = manager.getDeviceId();
        return deviceId;
    }

    /**
     * 获取唯一的id，通过设备型号，设备系统等获取。
     *
     * @param context
     * @return 唯一id
     */
    private static String getFallbackId(Context context) {
        // Joins the build display, fingerprint, release, model and SDK level with the telephony
        // device id into one string, which the caller hashes.
        String id = Build.DISPLAY
                + Build.FINGERPRINT
                + "Android " + Build.VERSION.RELEASE
                + Build.MODEL + Build.VERSION.SDK_INT
                + getDeviceId(context);
        if (id != null) {
            id = id.trim();
        }
        if (TextUtils.isEmpty(id)) {
            id += System.currentTimeMillis();
        }
        return id;
    }

    /**
     * A missing key reads as 0.
     */
    public final int getInt(String key) {
        int result = 0;
        result = getPrefs().getInt(key, result);
        return result;
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public final boolean putInt(String key, int value) {
        return getPrefs().edit().putInt(key, value).commit();
    }

    public final boolean putBoolean(String key, boolean value) {
        return getPrefs().edit().putBoolean(key, value).commit();
    }

    public final boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    /**
     * Returns the stored flag, or true when the key is absent.
     */
    public final boolean getBooleanDefaultTrue(String key, boolean result) {
        result = true;
        return getPrefs().getBoolean(key, result);
    }

}
