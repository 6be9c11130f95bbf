/*
 * Implements a screen for writing a community post: a title, a body made of text blocks and
 * images, and a chosen section. On start, the one saved draft is read from Realm and rebuilt in
 * the editor on a background thread. Publishing is a chain of steps. publishPostGetImageToken
 * checks the input and requests an upload token; uploadPostAndImages then either publishes text
 * only or uploads the images; the image callback hands the key map through EventBus to
 * PublishPostOnMain, which calls publishPost. The section id and name are static and shared across
 * instances. allowPublish and publishFl carry state from the upload step to the publish step, and
 * every Rx subscription is collected so that ClosePage and onDestroy can cancel it.
 */
package com.dh.flash.game.ui.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.component.SystemBarTintManager.SystemBarTintManager;
import com.dh.flash.game.component.UploadImage.ImageUploader;
import com.dh.flash.game.component.xrichtext.RichTextEditor;
import com.dh.flash.game.component.xrichtext.SDCardUtil;
import com.dh.flash.game.model.bean.CommunityPost;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetImageCheckInfo;
import com.dh.flash.game.model.bean.PublishPostBody;
import com.dh.flash.game.model.bean.PublishPostResult;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.utils.DateUtils;
import com.dh.flash.game.utils.FileUtils;
import com.dh.flash.game.utils.ImageUtils;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PublishPostActivity extends BaseActivity {

    /**
     * EventBus tag under which the chosen section arrives; dealWithPostInfo subscribes with this
     * tag.
     */
    public static final String ChoosePrefectureResult = "choose_prefecture_result";
    private static final int cutTitleLength = 20;
    private static final String TAG = "PublishPostActivity";

    //控件
    private Context mContext;
    /**
     * Draft entity created in initData and filled in by saveNoteData each time the draft is
     * written to Realm.
     */
    private CommunityPost note;
    private EditText et_new_title;
    private TextView tv_new_time;
    private RichTextEditor et_new_content;

    private RelativeLayout rl_more_tool;

    private InputMethodManager inputMethodManager;    //管理输入法的帮助类


    private String myTitle;
    private String myContent;
    private String myNoteTime;
    private String myGroupName;

    private boolean et_new_title_has_focus = true;

    private int screenWidth;
    private int screenHeight;

    private ProgressDialog insertDialog;
    private ProgressDialog loadingDialog;//伪装成加载数据的进度框，实际是数据解析
    private ProgressDialog uploadDialog;

    private Subscription subsInsert;
    private Subscription subsLoading;

    /**
     * Y position of the bottom toolbar taken at the first layout pass. Later passes compare
     * against it to tell whether the toolbar has been pushed up. Zero means not yet recorded.
     */
    private float maxToolHeight = 0;
    /**
     * Set when the image upload finishes and cleared by PublishPostOnMain before it publishes, so
     * only the first key map delivered after an upload leads to a publish.
     */
    private boolean allowPublish = false;

    private LinearLayout ll_choose_prefecture;
    private TextView tv_choose_prefecture;


    //--完善帖子信息
    public static int prefectureId = 0;//专区ID
    /**
     * Static, so a new instance starts with the previous instance's values until getIntentData
     * overwrites them. They survive the activity and feed both the draft and the publish request.
     */
    public static String prefectureName = "";//专区名称

    /**
     * Maximum number of images in one post; callGallery subtracts the images already in the editor
     * from it.
     */
    private static final int maxPhotoChoose = 9;
    /**
     * Request code passed to Matisse and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 123;
    private ImageView changeSoftInput;
    /**
     * Stored here because PublishPostOnMain receives only the key map but still has to pass this
     * value on to publishPost.
     */
    private int publishFl;

    /**
     * Order matters. The intent is read before initView so the section label can show it, and
     * initData runs after initView because it writes into the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        mContext = this;
        getIntentData();
        initView();
        initEvent();
        initData();
    }

    /**
     * Missing extras give 0 and null; initData then fills those in from the saved draft, if there
     * is one.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            prefectureId = getIntent().getIntExtra("prefectureId", 0);
            prefectureName = getIntent().getStringExtra("prefectureName");
        }
    }

    @Override
    protected void initView() {
        // On KitKat and later the status bar is made translucent and tinted to match the page
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.page_background);//通知栏所需颜色
        }

        ll_choose_prefecture = (LinearLayout) findViewById(R.id.ll_choose_prefecture);
        tv_choose_prefecture = (TextView) findViewById(R.id.tv_choose_prefecture);
        //--展示专区信息
        if (prefectureName != null && prefectureName.length() > 0) {
            // An empty or null name leaves the label's layout default in place.
            tv_choose_prefecture.setText(prefectureName);
        }
        ll_choose_prefecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2ChoosePrefectureActivity(mContext);
            }
        });

        rl_more_tool = (RelativeLayout) findViewById(R.id.rl_more_tool);

        findViewById(R.id.iv_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery();
            }
        });
        findViewById(R.id.iv_save_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNoteData(false);
            }
        });

        changeSoftInput = (ImageView) findViewById(R.id.iv_change_input);
        changeSoftInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSoftInput();
            }
        });

        // Runs on every layout pass. The first Y seen becomes the reference, and a smaller Y later
        // means the toolbar has moved up, which drives the keyboard toggle icon.
        rl_more_tool.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                float rl_more_tool_y = rl_more_tool.getY();
                if (maxToolHeight == 0) {
                    maxToolHeight = rl_more_tool_y;
                }

                // Example: the reference is 1800 and the keyboard lifts the toolbar to 1100. Since
                // 1100 < 1800, the collapse icon is shown; back at 1800, the expand icon returns.
                if (rl_more_tool_y < maxToolHeight) {
                    changeSoftInput.setBackgroundResource(R.mipmap.ic_keyboard_unfold);//图标为收起

                } else {
                    changeSoftInput.setBackgroundResource(R.mipmap.ic_keyboard_fold);//图标为展开
                }
            }
        });

        TextView tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("发布帖子");

        screenWidth = ScreenUtil.getScreenWidth(this);
        screenHeight = ScreenUtil.getScreenHeight(this);

        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("图片解析中...");
        loadingDialog.setCanceledOnTouchOutside(false);

        uploadDialog = new ProgressDialog(this);
        uploadDialog.setMessage("发布帖子中...");
        uploadDialog.setCanceledOnTouchOutside(false);

        et_new_title = (EditText) findViewById(R.id.et_new_title);
        LimitsEditEnter(et_new_title);

        et_new_content = (RichTextEditor) findViewById(R.id.et_new_content);
        tv_new_time = (TextView) findViewById(R.id.tv_new_time);

        tv_title = (TextView) findViewById(R.id.title_name);
        tv_title.setText("发帖子");

        if (myGroupName == null || "全部帖子".equals(myGroupName)) {
            myGroupName = "默认帖子";
        }

        // Starts with the current time; initData replaces the label with the draft's creation time
        // when a draft exists.
        myNoteTime = DateUtils.date2string(new Date());
        tv_new_time.setText(myNoteTime);

        RelativeLayout rl_publish_note = (RelativeLayout) findViewById(R.id.rl_publish_note);
        // The publish button starts the validation and upload chain.
        rl_publish_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishPostGetImageToken();
            }
        });

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // The on-screen back button goes through the same confirmation as the system back key.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackConfirm();
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Cancels pending requests and leaves EventBus, so the two subscriber methods stop receiving
     * events for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        LOG.logI(TAG, "EventBus.getDefault().unregister(this)");
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Unregistering first keeps a second call from leaving the activity registered twice.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // Must be set before changeSoftInput can do anything, since that method checks this field
        // for null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        note = new CommunityPost();

        //从数据库获取数据
        final CommunityPost post = RealmHelper.getInstance().getCommunityPost();
        // Realm holds at most one draft here; without one the editor starts empty.
        if (post != null) {
            myTitle = post.getTitle();
            myContent = post.getContent();
            myNoteTime = post.getCreateTime();

            //--从本地数据库实体里获取专区数据
            if (prefectureId == 0) {
                // Values from the intent take precedence; the draft only fills a section id of 0
                // or an empty name.
                prefectureId = post.getPrefectureId();
            }
            if (prefectureName == null || prefectureName.length() == 0) {
                prefectureName = post.getPrefectureName();
            }
            if (prefectureName != null && prefectureName.length() > 0) {
                tv_choose_prefecture.setText(prefectureName);
            }

            //--从本地数据库实体里获取专区数据--End

            tv_new_time.setText(post.getCreateTime());
            et_new_title.setText(post.getTitle());

            // Deferred with post so the editor is rebuilt after the current layout work. The
            // editor is cleared first, and empty draft content is replaced by a single space
            // before parsing.
            et_new_content.post(new Runnable() {
                @Override
                public void run() {
                    et_new_content.clearAllLayout();
                    if (myContent == null || myContent.length() == 0) {
                        showDataSync(" ");
                    } else {
                        showDataSync(post.getContent());
                    }
                }
            });

            // The loaded values are copied into the note so a later save starts from them.
            note.setContent(myContent);
            note.setTitle(myTitle);
            note.setCreateTime(myNoteTime);
        }
    }

    //---接收数据
    @org.simple.eventbus.Subscriber(tag = ChoosePrefectureResult)
    public void dealWithPostInfo(EventBusMessageManager eventBusMessageManager) throws Exception {
        // Only messages with index 6 change the section. The id is taken even when the name is
        // empty, but the label is updated only for a non-empty name.
        if (eventBusMessageManager.messageIndex == 6) {
            prefectureId = eventBusMessageManager.topicBean.getId();
            prefectureName = eventBusMessageManager.topicBean.getName();
            if (prefectureName != null && prefectureName.length() > 0) {
                tv_choose_prefecture.setText(prefectureName);
            }
        }
    }

    /**
     * Walks the editor blocks in display order and keeps only image blocks. Text blocks are
     * skipped, and a path appearing twice is listed twice.
     */
    private List<String> getImagePaths() {
        List<String> imagePats = new ArrayList<>();
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.imagePath != null) {
                imagePats.add(itemData.imagePath);

                LOG.logI(TAG, "getImagePaths.realPath=" + itemData.imagePath);
            }
        }
        return imagePats;
    }

    /**
     * Same walk as getImagePaths, but it only counts image blocks; used by callGallery to work out
     * how many more images may be picked.
     */
    private int getImagePathsSize() {
        int num = 0;
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.imagePath != null) {
                num++;
            }
        }
        return num;
    }

    /**
     * 检查帖子是否为空，如果文本框和图片路径，都为空则为true
     */
    private boolean checkContentIsNull(List<RichTextEditor.EditData> editList) {

        // Returns false at the first block that is an image or that still has text after
        // StringReplaceFirstEnterStr. An empty list, or all-blank text blocks, gives true.
        for (RichTextEditor.EditData itemData : editList) {
            //--检查下文本内容是否为空
            if ((itemData.imagePath != null) || ((StringUtils.StringReplaceFirstEnterStr(itemData.inputStr)).length() > 0)) {
                return false;
            }
        }

        return true;
    }


    //--1、获取上传地址

    /**
     * 上传帖子的第一步，获取上传地址
     */
    private void publishPostGetImageToken() {
        //--首先判断是否登录
        if (!UserManager.getInstance().isLogin) {
            // Checks run in this order, each stopping with a toast: login, non-blank title,
            // non-empty body, text length, section. Only when all pass is the upload token
            // requested.
            MyToast.showToast(this, "请先登录！");
            return;
        } else {
            //--检查帖子标题
            String noteTitle = et_new_title.getText().toString();
            if (noteTitle != null && noteTitle.length() != 0 && StringUtils.StringReplaceFirstEnterStr(noteTitle).length() != 0) {
                //--检查帖子内容
                List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
                if (editList == null || editList.size() == 0 || checkContentIsNull(editList)) {
                    MyToast.showToast(this, "客官，请丰富帖子内容哦");
                    return;
                } else {
                    //--计算帖子总文本数量，不能超过1024个字
                    int noteLength = 0;
                    // Sums the raw inputStr lengths; images add nothing. Example: text blocks of
                    // 1000 and 30 characters give 1030, which fails, and the toast reports 6
                    // characters over the limit.
                    for (RichTextEditor.EditData itemData : editList) {
                        if (itemData.inputStr != null) {
                            noteLength = noteLength + itemData.inputStr.length();
                        }
                    }
                    if (noteLength > 1024) {
                        //--超出字母数限制
                        MyToast.showToast(mContext, "输入内容超过最大字数限制" + (noteLength - 1024) + "字哦~");
                        return;
                    } else {
                        //--检查专区
                        if (prefectureId > 0 && prefectureName != null && prefectureName.length() != 0) {
                            //请求uploadToken
                            uploadDialog.show();
                            //uid
                            final String Uid = UserManager.getInstance().user.getId() + "";
                            //era
                            final long Era = TimeUtils.getcurrentTimeSec();
                            //token
                            final String Token = UserManager.getInstance().user.getToken();
                            //sign=MD5(ChannelId+Uid+Era+Token)
                            final String Sign = MD5Utils.getMd5(App.gameChannelId + Uid + Era + Token);
                            // Era is the current time in seconds, and Sign is the MD5 of channel
                            // id, uid, era and token joined together. Both are rebuilt per
                            // request, and publishPost repeats the same recipe.
                            final int fl = UserManager.getInstance().user.getFl();
                            // Runs on the io scheduler and delivers on the main thread. The
                            // progress dialog shown just above stays open through the whole chain
                            // when the result is 1.
                            Subscription subscription = RetrofitHelper.getGameListApi()
                                    .getImageUploadToken(Uid, fl, Era, Sign,
                                            App.gameChannelId, 1,
                                            SystemUtils.getIMEI(this), SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<GetImageCheckInfo>() {
                                        @Override
                                        public void call(GetImageCheckInfo imageCheckInfo) {
                                            // Only result 1 goes on to the upload, which keeps the
                                            // progress dialog until the post is published.
                                            if (imageCheckInfo == null || imageCheckInfo.getResult() != 1) {
                                                uploadDialog.dismiss();
                                            }
                                            if (imageCheckInfo != null) {
                                                if (imageCheckInfo.getResult() == 1) {
                                                    //--上传验证成功
                                                    uploadPostAndImages(imageCheckInfo, getImagePaths(), fl);
                                                } else if (imageCheckInfo.getResult() == -3) {
                                                    // On -3 the draft is saved first so nothing is lost,
                                                    // then the page closes and the login screen opens.
                                                    saveNoteData(false);
                                                    ClosePage();
                                                    MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                                    JumpUtil.goToSmsLoginActivity(mContext, null);
                                                } else {
                                                    LOG.logW(TAG, "上传图片失败.error=" + imageCheckInfo.getResult());
                                                    MyToast.showToast(mContext, "上传图片失败." + imageCheckInfo.getResult());
                                                }
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            uploadDialog.dismiss();
                                            MyToast.showToast(PublishPostActivity.this, "网络连接失败，请稍后再试");
                                            LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
                                        }
                                    });
                            // Added to the shared composite so ClosePage and onDestroy cancel it.
                            addSubscrebe(subscription);
                        } else {
                            MyToast.showToast(this, "客官，请选择专区");
                            JumpUtil.go2ChoosePrefectureActivity(mContext);
                        }
                    }
                }
            } else {
                MyToast.showToast(this, "客官，请加个标题吧");
                return;
            }
        }
    }

    //--上传帖子和图片信息
    private void uploadPostAndImages(GetImageCheckInfo imageInfo, List<String> imagePaths, int fl) {
        // With no images, the post is published straight away with a null key map. Otherwise
        // ImageUploader uploads them, and its callback sets allowPublish and posts the key map
        // under PublishPostOnMain, so the publish runs in the subscriber method rather than inside
        // the upload callback.
        publishFl = fl;

        LOG.logD(TAG, "uploadPostAndImages");
        if (imagePaths == null || imagePaths.size() == 0) {
            LOG.logD(TAG, "图片队列为空，纯文本上传");
            publishPost(null, fl);
        } else {
            ImageUploader imageUploader = new ImageUploader(this, imagePaths, imageInfo);
            imageUploader.setImageUploadListener(new ImageUploader.ImageUploadListener() {
                @Override
                public void onImagesUploaded(Map<String, String> keyMap) {
                    allowPublish = true;
                    // The key map is expected to map each local image path to the value the server
                    // uses for it; getEditDataList2String looks up each image block's path in it.
                    EventBus.getDefault().post(keyMap, PublishPostOnMain);
                }
            });
            imageUploader.upload();
        }
    }

    public static final String PublishPostOnMain = "publish_post_on_main";

    //-----在主线程发布帖子
    @org.simple.eventbus.Subscriber(tag = PublishPostOnMain)
    public void PublishPostOnMain(Map<String, String> keyMap) throws Exception {
        // Runs only once per completed upload; allowPublish is cleared before publishing, so a
        // further event under this tag does nothing.
        if (allowPublish) {
            allowPublish = false;
            publishPost(keyMap, publishFl);
        }
    }


    //--发布帖子
    private void publishPost(Map<String, String> keyMap, int fl) {
        // Builds the body from the current editor contents and title, with city and province left
        // empty. A fresh signature is then computed with the same recipe as the token request.
        LOG.logD(TAG, "publishPost");
        PublishPostBody bodyBean = getEditDataList2String(prefectureId, StringUtils.StringReplaceFirstEnterStr(et_new_title.getText().toString()), "", "", keyMap);
        LOG.logI(TAG, "bodyStr=" + new Gson().toJson(bodyBean));
//uid
        final String Uid = UserManager.getInstance().user.getId() + "";
//era
        final long Era = TimeUtils.getcurrentTimeSec();
//token
        final String Token = UserManager.getInstance().user.getToken();
//sign=MD5(ChannelId+Uid+Era+Token)
        final String Sign = MD5Utils.getMd5(App.gameChannelId + Uid + Era + Token);
        LOG.logD(TAG, "publishPost.publish.........");
        // Any response closes the progress dialog. Result 1 refreshes the post list, deletes the
        // draft and closes; -3 saves the draft and sends the user to log in. Any other result only
        // shows the server message.
        Subscription subscription = RetrofitHelper.getGameListApi().publishPost(bodyBean, Uid, fl, Era, Sign, App.gameChannelId,
                1, SystemUtils.getIMEI(mContext), SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PublishPostResult>() {
                    @Override
                    public void call(PublishPostResult result) {
                        LOG.logD(TAG, "publishPost.result");
                        uploadDialog.dismiss();
                        if (result != null) {
                            LOG.logI(TAG, "resultStr=" + new Gson().toJson(result));
                            // The server message is shown whatever the result code is.
                            if (result.getMsg() != null) {
                                MyToast.showToast(PublishPostActivity.this, result.getMsg());
                            }
                            if (result.getResult() == 1) {
                                //--刷新 帖子广场
                                EventBus.getDefault().post("", "Update_Post_Relation_Page");
                                // The empty-string event on Update_Post_Relation_Page lets
                                // listeners elsewhere refresh. The draft is then removed because
                                // it has been published.
                                RealmHelper.getInstance().deleteCommunityPost();
                                ClosePage();
                            } else if (result.getResult() == -3) {
                                saveNoteData(false);
                                ClosePage();
                                MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                JumpUtil.goToSmsLoginActivity(mContext, null);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        uploadDialog.dismiss();
                        MyToast.showToast(PublishPostActivity.this, "网络连接失败，请稍后再试");
                        LOG.logW(TAG, "请求publishPost.error=" + throwable.toString());
                    }
                });
        addSubscrebe(subscription);
    }


    /**
     * 格式化上传到服务器的内容
     */
    private PublishPostBody getEditDataList2String(int ptId, String title, String city, String province, Map<String, String> keyMap) {
        // Each editor block becomes one list item. Text blocks get type 0, the trimmed text and
        // its length; image blocks get type 1, the key looked up by path and the file size. Text
        // is checked first, so a block carrying both counts as text. Example: blocks "Hi" and
        // a.jpg of 2048 bytes, with key map a.jpg→k1, give (0,"Hi",2) and (1,"k1",2048).
        try {
            List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
            PublishPostBody ppBody = new PublishPostBody();
            ppBody.setTitle(title);
            ppBody.setTid(ptId);
            ppBody.setCity(city);
            ppBody.setProvince(province);

            List<PublishPostBody.ListBean> listBeans = new ArrayList<>();
            for (RichTextEditor.EditData itemData : editList) {
                PublishPostBody.ListBean listBeanItem = new PublishPostBody.ListBean();
                if (itemData.inputStr != null) {
//---文本
                    String edit_content = StringUtils.StringReplaceFirstEnterStr(itemData.inputStr);
                    // A blank text block is left without content or size, so the size check below
                    // decides whether it is added.
                    if (edit_content == null || edit_content.length() == 0) {

                    } else {
                        listBeanItem.setT(0);
                        listBeanItem.setC(edit_content);
                        listBeanItem.setS(listBeanItem.getC().length());

                    }
                } else if (itemData.imagePath != null) {
//---图片
                    listBeanItem.setT(1);
                    // A null key map only comes from the text-only path, where there are no image
                    // blocks, so the empty string here is a fallback.
                    if (keyMap != null) {
                        listBeanItem.setC(keyMap.get(itemData.imagePath));
                    } else {
                        listBeanItem.setC("");
                    }
                    listBeanItem.setS(FileUtils.getFileSize(itemData.imagePath));
                }
                // Only items with a size above zero are sent, which also drops an image whose file
                // size comes back as zero or less.
                if (listBeanItem.getS() > 0) {
                    listBeans.add(listBeanItem);
                }
            }
            ppBody.setList(listBeans);
            return ppBody;
        } catch (Exception e) {
            e.printStackTrace();
            LOG.logE(TAG, "getEditDataList2String.error=" + e.toString());
            return null;
        }
    }


    //-----------伪装成数据解析的进度框-----------//

    /**
     * 伪装成加载数据的进度框，实际是数据的解析
     */
    private void showDataSync(final String html) {
        // Parses the draft content with showEditData on the io thread and appends each emitted
        // piece to the end of the editor on the main thread. A parse error deletes the draft and
        // closes the page.
        loadingDialog.show();

        subsLoading = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                showEditData(subscriber, html);
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        MyToast.showToast(PublishPostActivity.this, "保存信息过期，请重新打开发布帖子！");
                        RealmHelper.getInstance().deleteCommunityPost();
                        ClosePage();
                    }

                    @Override
                    public void onNext(String text) {
                        // Whether a string becomes an image or a text block is decided by whether
                        // it contains the picture directory path.
                        if (text.contains(SDCardUtil.getPictureDir())) {
                            et_new_content.addImageViewAtIndex(et_new_content.getLastIndex(), text);
                        } else {
                            et_new_content.addEditTextAtIndex(et_new_content.getLastIndex(), text);
                        }
                    }
                });
        addSubscrebe(subsLoading);
    }


    /**
     * Splits the content with cutStringByImgTag. Segments containing an img tag emit their src
     * path if the file still exists; others are emitted as text. Example: "Hi<img
     * src=\"/p/a.jpg\"/>" emits "Hi" then "/p/a.jpg".
     */
    protected void showEditData(rx.Subscriber<? super String> subscriber, String html) {
        try {
            //图片正则
            List<String> textList = StringUtils.cutStringByImgTag(html);
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);
                if (text.contains("<img")) {

                    String imagePath = StringUtils.getImgSrc(text);
                    if (new File(imagePath).exists()) {
                        subscriber.onNext(imagePath);
                    } else {
                        // The number in this message is the segment index i, which counts text
                        // segments too, not just images.
                        MyToast.showToast(this, "图片" + i + "已丢失，请重新插入！");
                    }

                } else {
                    subscriber.onNext(text);
                }
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }

    }

    /**
     * Writes the editor back into the same form that showEditData reads. Text is appended as is
     * and images become img tags. Example: "Hi" plus /p/a.jpg gives Hi<img src="/p/a.jpg"/>.
     */
    private String getEditData() {
        List<RichTextEditor.EditData> editList = et_new_content.buildEditData();
        StringBuffer content = new StringBuffer();
        for (RichTextEditor.EditData itemData : editList) {
            if (itemData.inputStr != null) {
                content.append(itemData.inputStr);
            } else if (itemData.imagePath != null) {
                content.append("<img src=\"").append(itemData.imagePath).append("\"/>");
            }
        }
        return content.toString();
    }

    private String replaceEnterString(String content) {
        content = content.replace("\r\n", "");
        return content;
    }

    /**
     * Returning true for an Enter key event marks that editor action as handled. Actions arriving
     * with a null event, or with another key, are passed on.
     */
    public static void LimitsEditEnter(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Stores the current title, section and serialized body as the one draft; the creation time is
     * reset to now on every save. isSilently only suppresses the toast.
     */
    private void saveNoteData(boolean isSilently) {
//1.获取标题和内容
        String noteTitle = et_new_title.getText().toString();
        String noteContent = getEditData();

        // An empty body is stored as a single space, the same value initData falls back to when it
        // rebuilds the editor.
        if (noteContent.length() == 0) {
            noteContent = " ";
        }

//1.数据写入到数据库
        note.setTitle(noteTitle);
        note.setPrefectureId(prefectureId);
        note.setPrefectureName(prefectureName);
        note.setContent(noteContent);
        note.setType(2);
        note.setBgColor("#FFFFFF");
        note.setIsEncrypt(0);
        note.setCreateTime(DateUtils.date2string(new Date()));

        // Every save uses this same id, so the draft is written under one fixed record each time.
        note.setId(1000001);
        RealmHelper.getInstance().saveCommunityPost(note);

//2.提示信息反馈
        if (!isSilently) {
            MyToast.showToast(this, "保存成功");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    /**
     * Example: with 7 images already in the body, canChoose is 9 - 7 = 2, so Matisse allows two
     * picks; at 9 or more the picker does not open.
     */
    private void callGallery() {
        int realmImageNum = getImagePathsSize();
        int canChoose = maxPhotoChoose - realmImageNum;
        if (canChoose <= 0) {
            MyToast.showToast(this, "图片添加已达上限");
        } else {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(canChoose)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Matisse_Dracula_FlashPlay)
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    }

    /**
     * Only a successful result with data is handled. For the image picker, the chosen URIs are
     * passed to insertImagesSync.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1: {

                } break;
                case REQUEST_CODE_CHOOSE: {
                    List<Uri> mSelected = Matisse.obtainResult(data);
                    if (mSelected != null && mSelected.size() != 0) {
                        LOG.logD("Matisse", "mSelected.uris: " + mSelected);
                        insertImagesSync(mSelected);
                    }
                } break;
            }
        }
    }

    /**
     * On the io thread, each picked image is scaled to fit the screen size and saved to the SD
     * card, and its path is emitted. The main thread then inserts each path into the editor at the
     * editor's measured width.
     */
    private void insertImagesSync(final List<Uri> photos) {
        insertDialog.show();
        subsInsert = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    // measure(0,0) gives the editor a measured width, which onNext reads when
                    // sizing each inserted image.
                    et_new_content.measure(0, 0);
                    int width = ScreenUtil.getScreenWidth(PublishPostActivity.this);
                    int height = ScreenUtil.getScreenHeight(PublishPostActivity.this);
                    // Photos are emitted in pick order when there is only one, or when the text
                    // before the cursor is blank after StringReplaceFirstEnterStr. Otherwise the
                    // else branch emits them last-first.
                    if (StringUtils.StringReplaceFirstEnterStr(et_new_content.getEditSelectionStartString()).length() == 0 || photos.size() == 1) {
                        LOG.logI(TAG, "在最前面的字符添加，或者只添加一张图使用这个方式，是对的，必须是有内容的第一次");
                        for (Uri photo : photos) {
                            Bitmap smallBitmap = ImageUtils.getSmallBitmap(SystemUtils.getRealFilePath(PublishPostActivity.this, photo), width, height);
                            String imagePath = SDCardUtil
                                    .saveToSdCard(smallBitmap);
                            subscriber.onNext(imagePath);
                        }
                    } else {
                        LOG.logI(TAG, "倒序插入");
                        for (int i = photos.size() - 1; i >= 0; i--) {
                            Uri photo = photos.get(i);
                            Bitmap smallBitmap = ImageUtils.getSmallBitmap(SystemUtils.getRealFilePath(PublishPostActivity.this, photo), width, height);
                            String imagePath = SDCardUtil
                                    .saveToSdCard(smallBitmap);
                            subscriber.onNext(imagePath);
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        insertDialog.dismiss();
                        MyToast.showToast(PublishPostActivity.this, "图片插入成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        insertDialog.dismiss();
                        MyToast.showToast(PublishPostActivity.this, "图片添加失败，请重新添加");
                        LOG.logE(TAG, "添加图片error=" + e.getMessage());
                    }

                    @Override
                    public void onNext(String imagePath) {
                        // Runs on the main thread once per saved image, in the order chosen above.
                        et_new_content.insertImage(imagePath, et_new_content.getMeasuredWidth());
                    }
                });
        addSubscrebe(subsInsert);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Saves silently only when the app has gone to the background or the screen is locked, not
        // when another screen of the app is opened.
        if (SystemUtils.isAppOnBackground(this.getApplicationContext()) || SystemUtils.isLockScreeen(this.getApplicationContext())) {
            saveNoteData(true);
        }
    }

    /**
     * Saves only if the title or the serialized body is non-empty, then closes either way.
     */
    private void dealWithExit() {
        String noteTitle = et_new_title.getText().toString();
        String noteContent = getEditData();
        if (noteTitle.length() > 0 || noteContent.length() > 0) {
            saveNoteData(false);
        }
        ClosePage();
    }

    /**
     * Cancels pending requests before finishing, so their callbacks do not run against a finished
     * page.
     */
    private void ClosePage() {
        unSubscribe();
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        goBackConfirm();
    }

    /**
     * With both title and body empty, the draft is deleted and the page closes without asking.
     * Otherwise a dialog offers save-and-exit or delete-and-exit; both branches build the same
     * dialog.
     */
    private void goBackConfirm() {
        String noteTitle = et_new_title.getText().toString();
        String noteContent = getEditData();
        if (noteTitle == null || noteTitle.length() == 0) {
            if (noteContent == null || noteContent.length() == 0) {
                RealmHelper.getInstance().deleteCommunityPost();
                ClosePage();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("提醒")//提示框标题
                        .setMessage("正在编辑帖子，确认退出吗？")//提示内容
                        .setPositiveButton("保存退出", new DialogInterface.OnClickListener() {//确定按钮的响应事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dealWithExit();
                            }
                        })
                        .setNegativeButton("删除退出", new DialogInterface.OnClickListener() {//响应事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RealmHelper.getInstance().deleteCommunityPost();
                                ClosePage();
                            }
                        }).show();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提醒")//提示框标题
                    .setMessage("正在编辑帖子，确认退出吗？")//提示内容
                    .setPositiveButton("保存退出", new DialogInterface.OnClickListener() {//确定按钮的响应事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dealWithExit();
                        }
                    })
                    .setNegativeButton("删除退出", new DialogInterface.OnClickListener() {//响应事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RealmHelper.getInstance().deleteCommunityPost();
                            ClosePage();
                        }
                    }).show();
        }
    }

    /**
     * 取消订阅，以免内存泄露
     */
    protected void unSubscribe() {
        // Once unsubscribed, the composite is kept, and RxJava 1 unsubscribes anything added to it
        // afterwards, so requests started after ClosePage are cancelled at once.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加订阅
     */
    protected void addSubscrebe(Subscription subscription) {
        // Created lazily on the first added subscription and shared by every request on this page.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * RxJava管理类
     */
    protected CompositeSubscription mCompositeSubscription;

    /**
     * Does nothing until initData has obtained the input method manager.
     */
    private void changeSoftInput() {
        if (inputMethodManager != null) {
            openSoftInputMethod();
        }
    }

    private void openSoftInputMethod() {
        try {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown,
            // and is called only while the input method is active for this window.
            if (inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception openSoftError) {
            openSoftError.printStackTrace();
        }
    }

    private void closeSoftInputMethod() {
        try {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception closeSoftError) {
            closeSoftError.printStackTrace();
        }
    }
}
