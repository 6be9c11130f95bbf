package com.dh.pushsdk.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkTypeHelper {
	/**
	 * The ConnectivityManager comes from the first context passed in. Later contexts are ignored.
	 */
	private static NetworkTypeHelper instance = null;

	private ConnectivityManager connectivityManager = null;

	private NetworkTypeHelper(Context context) {
		context.getSystemService(Context.TELEPHONY_SERVICE);
		this.connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkTypeHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkTypeHelper(context);
		}

		return instance;
	}

	public final int getNetworkType() {
		// Returns -1 for no network, other types, or unlisted subtypes. Type 1 gives 0, and type 0
		// maps its subtypes to 1, 2 or 3.
		int networkType = -1;

		NetworkInfo activeNetworInfo = this.connectivityManager
				.getActiveNetworkInfo();
		if (activeNetworInfo != null) {
			if (activeNetworInfo.getType() == 0) {

				switch (activeNetworInfo.getSubtype()) {

				case 3:

				case 5:

				case 6:
				case 8:
				case 9:
				case 10: {
					return 2;
				}
				case 12: {
					return 2;
				}
				case 14: {
					return 2;
				}
				case 15: {
					return 2;
				}
				case 1:
				case 2:

				case 4:

				case 7:

				case 11: {
					return 1;
				}
				case 13: {
					return 3;
				}
				}

			} else if (activeNetworInfo.getType() == 1) {
				networkType = 0;
			}
		}

		return networkType;
	}

}
