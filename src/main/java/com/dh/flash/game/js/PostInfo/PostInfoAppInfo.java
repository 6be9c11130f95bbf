/*
 * Reply object with setters only. No method reads the fields back, so they leave the object only
 * through serialization of the fields themselves. Fields that are never set stay 0 or null.
 */
package com.dh.flash.game.js.PostInfo;

/**
 * Device and app information sent back to a page that asked for it.
 */
public class PostInfoAppInfo {
    private int result;
    private int channel;
    private String imei;
    private String model;
    private String os;
    private String version;
    private int verCode;
    private String networkType;

    public void setResult(int result) {
        this.result = result;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
