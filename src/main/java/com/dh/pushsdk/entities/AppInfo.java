/*
 * Holds an app ID and key and persists them in the app-private file dhAppData. toByte builds a
 * 256-byte record with the ID and key at the front over random filler, and save writes that
 * record. read loads the file and decodes it with fromByte. A round trip returns the same values
 * only when the ID is positive and the key is 16 single-byte characters.
 */
package com.dh.pushsdk.entities;

import android.content.Context;
import android.text.TextUtils;

import com.dh.pushsdk.core.AppRegistrar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Random;

/**
 * app基本信息
 */
public class AppInfo {
	private int appID;
	private String appKey;

	/**
	 * Reads a big-endian int at offset 0 and 16 key bytes at offset 4. Input shorter than 20 bytes
	 * throws BufferUnderflowException.
	 */
	public AppInfo fromByte(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
        buffer.position(0);
        int id = buffer.getInt();
        byte[] key = new byte[16];
        buffer.get(key, 0, 16);
        String keyText = AppRegistrar.bytesToString(key);
        this.appID = id;
        this.appKey = keyText;
        return this;
    }

	public int getAppID() {
		return appID;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * When the file is missing or unreadable, the exception is only printed and this object comes
	 * back with its current fields.
	 */
	public AppInfo read(Context context) {
        AppInfo app=this;
        try (FileInputStream fis = context.openFileInput("dhAppData")) {
            int len = fis.available();
            byte[] bytes = new byte[len];
            fis.read(bytes);
            ByteBuffer buffer = ByteBuffer.allocate(len);
            buffer.put(bytes);
            buffer.position(0);
            app = this.fromByte(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return app;
    }

	public void save(Context context) {
        // MODE_PRIVATE replaces any earlier dhAppData with the new 256-byte record.
        try (FileOutputStream fos = context.openFileOutput("dhAppData", Context.MODE_PRIVATE)) {
            fos.write(this.toByte());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * Example: ID 7 and a 16-character key give bytes 0 to 3 = 00 00 00 07, bytes 4 to 19 the key,
	 * and 236 random bytes after them.
	 */
	public byte[] toByte() {
        Random random = new Random();
        byte[] rand = new byte[256];
        random.nextBytes(rand);
        ByteBuffer buffer = ByteBuffer.allocate(256);
        buffer.put(rand);
        buffer.position(0);
        if (appID > 0) {
            ByteBuffer idb = ByteBuffer.allocate(4);
            idb.putInt(appID);
            idb.position(0);
            buffer.put(idb);
        }
        if (!TextUtils.isEmpty(appKey)) {
            ByteBuffer key = ByteBuffer.allocate(appKey.length());
            key.put(appKey.getBytes());
            key.position(0);
            buffer.put(key.array());
        }

        return buffer.array();
    }

}
