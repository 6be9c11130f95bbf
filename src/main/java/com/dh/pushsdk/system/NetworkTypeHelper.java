/*
 * Maps the active network to a small code used by the register request: Wi-Fi gives 0, mobile is
 * mapped by radio subtype, and anything else gives -1. A single instance keeps the
 * ConnectivityManager taken from the first context passed.
 */
package com.dh.pushsdk.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkTypeHelper {
	private static NetworkTypeHelper instance = null;

	private ConnectivityManager connectivityManager = null;

	private NetworkTypeHelper(Context context) {
		context.getSystemService(Context.TELEPHONY_SERVICE);
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Lazy singleton without locking; the context is used only when the instance is first created.
	 */
	public static NetworkTypeHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkTypeHelper(context);
		}

		return instance;
	}

	public final int getNetworkType() {
		// Returns -1 for no network, other types, or unlisted subtypes. Wi-Fi gives 0, and mobile
		// maps its subtypes to 1, 2 or 3.
		int networkType = -1;

		NetworkInfo activeNetworInfo = this.connectivityManager
				.getActiveNetworkInfo();
		if (activeNetworInfo != null) {
			if (activeNetworInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				switch (activeNetworInfo.getSubtype()) {

				// UMTS, EVDO 0, A and B, HSDPA, HSUPA, HSPA, EHRPD and HSPAP all give 2; the
				// separate cases return the same value.
				case TelephonyManager.NETWORK_TYPE_UMTS:

				case TelephonyManager.NETWORK_TYPE_EVDO_0:

				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA: {
					return 2;
				}
				case TelephonyManager.NETWORK_TYPE_EVDO_B: {
					return 2;
				}
				case TelephonyManager.NETWORK_TYPE_EHRPD: {
					return 2;
				}
				case TelephonyManager.NETWORK_TYPE_HSPAP: {
					return 2;
				}
				// GPRS, EDGE, CDMA, 1xRTT and iDEN give 1, so an active EDGE connection returns 1;
				// LTE gives 3.
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:

				case TelephonyManager.NETWORK_TYPE_CDMA:

				case TelephonyManager.NETWORK_TYPE_1xRTT:

				case TelephonyManager.NETWORK_TYPE_IDEN: {
					return 1;
				}
				case TelephonyManager.NETWORK_TYPE_LTE: {
					return 3;
				}
				}

			} else if (activeNetworInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = 0;
			}
		}

		return networkType;
	}

}
