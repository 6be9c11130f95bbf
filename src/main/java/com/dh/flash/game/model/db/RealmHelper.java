/*
 * Wraps reads and writes of the default Realm behind one lazily created singleton. Four private
 * helpers do the work: replace clears a table and writes one object, add appends a row, deleteAll
 * clears a table, and first reads the first row or null. Single-record data such as the user,
 * update info, start-up config, unload guide and post draft goes through replace. Tabs, sdwad
 * entries, likes and downloads go through add, so they can hold several rows.
 */
package com.dh.flash.game.model.db;

import com.dh.flash.game.component.downLoadApkComponent.DownLoadInfo;
import com.dh.flash.game.model.bean.AppConfigInfo;
import com.dh.flash.game.model.bean.AppConfigTabInfo;
import com.dh.flash.game.model.bean.AppConfigUnloadInfo;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.CommunityPost;
import com.dh.flash.game.model.bean.SdwadBean;
import com.dh.flash.game.model.bean.ThumbUp;
import com.dh.flash.game.model.bean.UserInfo;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.Sort;

/**
 * 本地数据库（默认 Realm，ghost.realm）的读写。
 */
public class RealmHelper {

    /**
     * Created on the first getInstance call, then shared.
     */
    private static RealmHelper instance;

    private RealmHelper() {
    }

    /**
     * synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized RealmHelper getInstance() {
        if (instance == null) {
            instance = new RealmHelper();
        }
        return instance;
    }

    private Realm getRealm() {
        // Realm instances belong to the thread that gets them, so each helper call uses the
        // calling thread's instance.
        return Realm.getDefaultInstance();
    }

    /**
     * 只保留一条记录：先删除该表的全部数据再写入。
     */
    private void replace(Class<? extends RealmObject> clazz, RealmObject object) {
        Realm realm = getRealm();
        realm.beginTransaction();
        // Delete and copy run in one transaction, so readers never see the old and new rows
        // together, and after commit the table holds exactly the one new row.
        realm.delete(clazz);
        // copyToRealm stores a managed copy; the object passed in stays unmanaged.
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    private void add(RealmObject object) {
        Realm realm = getRealm();
        realm.beginTransaction();
        // Nothing is deleted first, so repeated calls add more rows.
        realm.copyToRealm(object);
        realm.commitTransaction();
    }

    private void deleteAll(Class<? extends RealmObject> clazz) {
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.delete(clazz);
        realm.commitTransaction();
    }

    private <E extends RealmObject> E first(Class<E> clazz) {
        // findFirst gives null on an empty table, and getters such as getUserInfo pass that null
        // on.
        return getRealm().where(clazz).findFirst();
    }

    //用户信息
    public UserInfo getUserInfo() {
        return first(UserInfo.class);
    }

    public void saveUserInfo(UserInfo userInfo) {
        // Replaces any stored user, so at most one UserInfo row exists.
        replace(UserInfo.class, userInfo);
    }

    public void deleteUserInfo() {
        // After this, getUserInfo returns null.
        deleteAll(UserInfo.class);
    }

    //版本更新信息
    public AppUpdateInfo getAppUpdateInfo() {
        return first(AppUpdateInfo.class);
    }

    public void saveAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        replace(AppUpdateInfo.class, appUpdateInfo);
    }

    //启动配置
    public AppConfigInfo getAppConfigInfo() {
        return first(AppConfigInfo.class);
    }

    public void saveAppConfigInfo(AppConfigInfo appConfigInfo) {
        replace(AppConfigInfo.class, appConfigInfo);
    }

    //底部Tab
    public void addAppConfigTabInfo(AppConfigTabInfo appConfigTabInfo) {
        // Adds one tab per call. When reloading tabs, call deleteAppConfigTabInfo first, or the
        // old tabs stay beside the new ones.
        add(appConfigTabInfo);
    }

    public void deleteAppConfigTabInfo() {
        deleteAll(AppConfigTabInfo.class);
    }

    /**
     * 底部Tab，按 numId 排序。
     */
    public List<AppConfigTabInfo> getAppConfigTabInfoList() {
        // Sorted ascending by numId; for example, tabs added with numId 2, 0 and 1 come back as 0,
        // 1, 2.
        return getRealm().where(AppConfigTabInfo.class).findAllSorted("numId", Sort.ASCENDING);
    }

    public void addSdwadBeanTabInfo(SdwadBean sdwadBean) {
        // Appends like the tabs do, so clear with deleteSdwadBeanConfigTabInfo before adding a
        // fresh set.
        add(sdwadBean);
    }

    public void deleteSdwadBeanConfigTabInfo() {
        deleteAll(SdwadBean.class);
    }

    //卸载引导
    public AppConfigUnloadInfo getAppConfigUnload() {
        return first(AppConfigUnloadInfo.class);
    }

    public void updateAppConfigUnloadInfo(AppConfigUnloadInfo appConfigUnloadInfo) {
        // Uses replace, so the new unload info takes the place of any stored one.
        replace(AppConfigUnloadInfo.class, appConfigUnloadInfo);
    }

    public void deleteAppConfigUnload() {
        deleteAll(AppConfigUnloadInfo.class);
    }

    //点赞过的id
    public boolean queryThumbUpId(String id) {
        // True once any ThumbUp with this id exists. saveThumbUp appends, so saving the same id
        // twice stores two rows, and this still just returns true.
        return getRealm().where(ThumbUp.class).equalTo("id", id).findFirst() != null;
    }

    public void saveThumbUp(ThumbUp thumbUp) {
        add(thumbUp);
    }

    //帖子草稿
    public CommunityPost getCommunityPost() {
        return first(CommunityPost.class);
    }

    public void saveCommunityPost(CommunityPost communityPost) {
        replace(CommunityPost.class, communityPost);
    }

    public void deleteCommunityPost() {
        deleteAll(CommunityPost.class);
    }

    //版本下载
    public long getDownLoadInfoId() {
        DownLoadInfo downLoadInfo = first(DownLoadInfo.class);
        // Returns 0 when no DownLoadInfo is stored, so an empty table and a stored id of 0 give
        // the same result.
        return downLoadInfo == null ? 0 : downLoadInfo.getId();
    }

    public void saveDownLoadInfo(DownLoadInfo downLoadInfo) {
        // Appends rather than replaces, so several rows can exist, and getDownLoadInfoId reads
        // only the first one found.
        add(downLoadInfo);
    }

    public void deleteAllDownLoadInfo() {
        deleteAll(DownLoadInfo.class);
    }
}
