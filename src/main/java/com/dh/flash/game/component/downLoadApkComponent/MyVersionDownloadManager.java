/*
 * Wraps Android's DownloadManager for the install package. downLoadApk enqueues a Wi-Fi-only
 * download into Downloads/sdw and keeps its id in Realm as the only stored record. IsLoadingNow
 * reports whether a given id is still active.
 */
package com.dh.flash.game.component.downLoadApkComponent;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.utils.LOG;

public class MyVersionDownloadManager {

    //查询下载状态
    public static Boolean IsLoadingNow(DownloadManager mDownloadManager, long downloadId){
        // Two queries, one per status; true when the id is running or paused, false when it is
        // pending, finished, failed or unknown to DownloadManager.
        boolean isLoad = false;
        //从下载中查找该下载任务有没有
        DownloadManager.Query query1 = new DownloadManager.Query();
        query1.setFilterById(downloadId);
        query1.setFilterByStatus(DownloadManager.STATUS_RUNNING);//正在下载中
        Cursor cursor1 = mDownloadManager.query(query1);

        //从暂停中查找该下载任务有没有
        DownloadManager.Query query2 = new DownloadManager.Query();
        query2.setFilterById(downloadId);
        query2.setFilterByStatus(DownloadManager.STATUS_PAUSED);//暂停中
        Cursor cursor2 = mDownloadManager.query(query2);




        if(cursor1.moveToFirst()){
            LOG.logI("IsLoadingNow","查询到正在下载中");
        }

        if(cursor2.moveToFirst()){
            LOG.logI("IsLoadingNow","查询到正在暂停中");
        }


        if(cursor1.moveToFirst() || cursor2.moveToFirst()){
            isLoad = true;
        }
        cursor1.close();
        cursor2.close();

        return isLoad;
    }

    //下载APK
    public static void downLoadApk(Context context, DownloadManager downloadManager, String url ,String file){//需要传入安装包下载的url地址
        // Any failure, such as a URL the Request constructor rejects, is only printed: the caller
        // gets no signal and Realm is left unchanged.
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request req = new DownloadManager.Request(uri);
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            //在通知栏中显示
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            req.setVisibleInDownloadsUi(true);

	    String name = "闪电玩";
            req.setTitle(name);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //sdcard的Download目录下的sdw文件夹
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sdw/" + file);
            // This id is the value IsLoadingNow takes to check the download later.
            final long downloadId = downloadManager.enqueue(req);

            DownLoadInfo downLoadInfo = new DownLoadInfo();
            downLoadInfo.setId(downloadId);
            downLoadInfo.setName(name);

            RealmHelper.getInstance().deleteAllDownLoadInfo();//存储之前先清空数据库实现数据量的更新
            RealmHelper.getInstance().saveDownLoadInfo(downLoadInfo);
            LOG.logI("downLoadApk","downloadId="+downloadId);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
