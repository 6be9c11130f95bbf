/*
 * Hosts a CommentDetailsView in a swipe-back screen. The intent supplies the post id, title tag,
 * the host user id and a comment item, and all of them are passed with the comment's id to a
 * CommentDetailsPresenter. getIntentData must run before the presenter is built, because the
 * presenter takes these values as constructor arguments. hostUserId and commentId are static, so
 * each new instance overwrites them and other code reads the values of the most recently created
 * screen.
 */
package com.dh.flash.game.ui.activitys;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.SwipeBackActivity;
import com.dh.flash.game.model.bean.CommentOneItemInfo;
import com.dh.flash.game.presenter.CommentDetailsPresenter;
import com.dh.flash.game.ui.view.CommentDetailsView;

import org.simple.eventbus.EventBus;

public class CommentDetailsActivity extends SwipeBackActivity {



    @BindView(R.id.comment_details_view)
    CommentDetailsView mView;

    private String postId;
    private String titleTag;
    /**
     * Static, and shared by every instance; it is reset to the intent's "hostUserId" or to 0 when
     * the extra is missing.
     */
    public static long hostUserId = 0;
    private CommentOneItemInfo commentOneItemInfo;
    /**
     * Static. It starts empty and is overwritten with the _id of the comment passed in the intent.
     */
    public static String commentId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        unbinder = ButterKnife.bind(this);
        // Registered before the presenter is created and unregistered in onDestroy, so this screen
        // receives EventBus messages only while it exists.
        EventBus.getDefault().register(this);
        getIntentData();
        mPresenter = new CommentDetailsPresenter(mView,this,postId,titleTag,hostUserId,commentId,commentOneItemInfo);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getIntentData() {
        if (getIntent()!=null){
            postId = getIntent().getStringExtra("postId");
            titleTag = getIntent().getStringExtra("titleTag");
            hostUserId = getIntent().getLongExtra("hostUserId",0);
            commentOneItemInfo = (CommentOneItemInfo) getIntent().getSerializableExtra("commentOneItemInfo");
            // commentId is taken from the comment item passed in "commentOneItemInfo", so it
            // always matches the comment shown.
            commentId = commentOneItemInfo._id;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }
}
