/*
 * Uploads local PNG or JPEG files in parallel, one pool thread per file, and hands back a map from
 * each local path to the URL the server returned. upload() starts a coordinator thread that
 * submits one UploadRunnable per index and then waits on a latch. Each runnable counts the latch
 * down in its finally block, so a failed upload still releases it. Each runnable POSTs the raw
 * file bytes, parses the reply and writes to one synchronized map shared by all threads. The
 * listener then runs on the coordinator thread, not the caller's.
 */
package com.dh.flash.game.component.UploadImage;

import android.content.Context;
import android.os.Bundle;

import com.dh.flash.game.model.bean.GetImageCheckInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 备注：上传图片
 *
 */
public class ImageUploader {
	
	public class ImageType {
	    public static final String X_AVATAR = "x-avatar";   // 头像
	    public static final String X_MSG = "x-msg";
	    public static final String X_TEMP = "x-temp";
	    public static final String X_ZOOM = "x-zoom";
	}

	private static final String TAG = "ImageUploader";
	private int threadNum = 6;
	private ExecutorService service;	
	private Map<String, String> photoMapLocalAndLine;
	private Context context;
	private ImageUploadListener mImageUploadListener;
	private CountDownLatch countDownLatch;
	private List<String> fileNames;
	/* 图片校验的信息 */
	private GetImageCheckInfo getImageCheckInfo;

	/**
	 * The pool and the latch are both sized to the file count, so an empty list makes
	 * Executors.newFixedThreadPool throw IllegalArgumentException.
	 */
	public ImageUploader(Context context, List<String> fileNames,
			GetImageCheckInfo getImageCheckInfo) {
		this.context = context;
		this.fileNames = fileNames;
		this.getImageCheckInfo = getImageCheckInfo;
		this.threadNum = this.fileNames.size();
		// Synchronized because pool threads write to it concurrently; a failed upload stores null,
		// and a duplicate path keeps whichever upload finished last.
		photoMapLocalAndLine = Collections.synchronizedMap(new HashMap<String, String>());
		service = Executors.newFixedThreadPool(this.threadNum);
		countDownLatch = new CountDownLatch(threadNum);
	}

	
	/**
	 * Returns at once. Set the listener before the batch ends, since it is read only after the
	 * latch opens. Use once per instance: the latch never resets and the pool is shut down after
	 * the first round.
	 */
	public void upload() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					for (int i = 0; i < threadNum; i++) {
						service.execute(new UploadRunnable(i));
					}
					countDownLatch.await();
					if (countDownLatch.getCount() != 0) {
						LOG.logE(TAG, "upload image exception!countDownLatch.getCount()=" + countDownLatch.getCount());
					}
	                service.shutdown();
					LOG.logI(TAG, "图片上传完成.....");
					mImageUploadListener.onImagesUploaded(photoMapLocalAndLine);
					LOG.logI(TAG, "download is finish!");
				} catch (Exception e) {
					e.printStackTrace();
					LOG.logD(TAG, "upload::" + e.toString());
				}
			}
		}).start();
	}

	private class UploadRunnable implements Runnable {
		private String fileName;
		private int index;
		
		public UploadRunnable(int index) {
			fileName = fileNames.get(index);
			this.index = index;
		}
		
		@Override
		public void run() {
			try {				
				photoMapLocalAndLine.put(fileName, sendByFileName(fileName));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Without this in finally, one exception would leave the await in upload() blocked
				// forever.
				countDownLatch.countDown();
			}
		}
	}
			
	/**
	 * ext drops the leading dot, so ".jpeg" gives ext=jpeg and name=<value of MD5Utils.getFileMD5
	 * for the path>.jpeg.
	 */
	private String makeUrl(Context context, String fileName, String imgType) {

		// 获取文件后缀名
		String ext = imgType.substring(1);
		 
		String res = RetrofitHelper.getBaseUrl("https://upload.example/") + "pltimgup" + "?";
		res += "id=" + getImageCheckInfo.getId();
		res += "&type=" + "2";
		res += "&time=" + getImageCheckInfo.getTime();
		res += "&ext=" + ext; // 文件扩展名，不带'.'

		res += "&token=" + getImageCheckInfo.getToken();
		res += "&imei=" + getImageCheckInfo.getImei();
		res += "&os=" + "1";
		res += "&channel=" + getImageCheckInfo.getChannel();
		res += "&uid=" + getImageCheckInfo.getUid();

		// 文件名
		String name = MD5Utils.getFileMD5(fileName);
		res += "&name=" + name + "." + ext;
		LOG.logI(TAG, "图片请求url.res=" + res);
		return res;
	}

	/**
	 * Returns the server URL, or null when the extension is not exactly .png, .jpg or .jpeg (so
	 * .PNG is skipped), the file is missing, any I/O or HTTP step throws, or praseResult rejects
	 * the reply.
	 */
	private String sendByFileName(String fileName) {
		String imgType = StringUtils.getFileTypeNameFromFilePath(fileName);

		String contentType = null;
		if (".png".equals(imgType)) {
			contentType = "image/png";
		} else if (".jpg".equals(imgType) || ".jpeg".equals(imgType)) {
			contentType = "image/jpeg";
		}
		if (fileName != null && contentType != null) {
			File file = new File(fileName);
			if (!file.exists()) {
				return null;
			}
			InputStream is = null;
			FileInputStream fis = null;
			OutputStream os = null;
			try {
				fis = new FileInputStream(fileName);
				// One buffer serves both directions: the file goes out in 65536-byte chunks, then
				// the reply is read into it from offset 0 in 4096-byte steps.
				byte[] send = new byte[65540];
				int inByte;
				int loopCap = fis.available();
				Bundle params = new Bundle();
				String upUrl = makeUrl(context, fileName, imgType);
				URL url = new URL(upUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", contentType);
				os = connection.getOutputStream();
				int total = 0;
				while (-1 != (inByte = fis.read(send, 0, 65536))) {
					os.write(send, 0, inByte);
					total += inByte;
				}
				is = connection.getInputStream();
				int pos = 0;
				int len = 0;
				while ((len = is.read(send, pos, 4096)) != -1) {
					pos += len;
				}
				// Nulled after closing so the finally block, which covers the exception path, does
				// not close them again.
				fis.close();
				os.close();
				is.close();
				is = null;
				os = null;
				fis = null;
				return this.praseResult(new String(send, 0, pos));
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return null;
	}

	/**
	 * Only a reply with result 1 yields a URL; for example {"result":1,"url":"u"} gives "u". Any
	 * other result, a missing field, malformed JSON or an empty string gives null.
	 */
	private String praseResult(String str) {
		if (str != null && str.length() != 0) {
			LOG.logI(TAG, "图片上传结果：" + str);
			String res = null;
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(str);
				int result = jsonObj.getInt("result");
				if (result == 1) {
					res = jsonObj.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return res;
		}

		return null;
	}
	
	
	public interface ImageUploadListener {
		void onImagesUploaded(Map<String, String> photoMapLocalAndLine);
	}
	
	public void setImageUploadListener(ImageUploadListener imageUploadListener) {
		this.mImageUploadListener = imageUploadListener;
	}


}
