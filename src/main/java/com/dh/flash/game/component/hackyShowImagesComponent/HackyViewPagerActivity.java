/*
 * Shows a full-screen, swipeable gallery of images. onCreate hides the title and status bars, then
 * reads a serializable pager description from the launching intent. If that description holds at
 * least one URL, it builds an ImageViewPagerAdapter over the URL list, binds it to the pager and
 * jumps to the requested start page. When the extra or the list is missing or empty, no adapter is
 * set.
 */
package com.dh.flash.game.component.hackyShowImagesComponent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.dh.flash.game.R;
import com.dh.flash.game.model.bean.HackyImagePagerInfo;

import java.util.List;

public class HackyViewPagerActivity extends AppCompatActivity {

    public static final String CloseHackyViewPagerActivity = "CloseHackyViewPagerActivity";
    HackyViewPager pager;
    ImageViewPagerAdapter adapter;
    private HackyImagePagerInfo hackyImagePagerInfo;
    private List<String> list;
    /**
     * Index of the page to open first; it stays 0 unless the intent's description supplies one.
     */
    private int currentItemNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );// 隐藏状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacky_view_pager_main);
        // getIntentData has to run first, because initData reads the field it fills.
        getIntentData();
        initData();
    }

    @Override
    protected void onDestroy() {



        super.onDestroy();
    }

    private void getIntentData() {

        if (getIntent() != null) {
            hackyImagePagerInfo =  (HackyImagePagerInfo) getIntent().getSerializableExtra("hackyImagePagerInfo");

        }

    }

    private void initData() {
        if (hackyImagePagerInfo != null) {
            currentItemNum = hackyImagePagerInfo.getCurrentItemNum();
            list = hackyImagePagerInfo.getImageUrls();
            if (list != null && list.size() > 0) {
                pager = (HackyViewPager) findViewById(R.id.pager);
                adapter = new ImageViewPagerAdapter(getSupportFragmentManager(),list);
                pager.setAdapter(adapter);
                pager.setCurrentItem(currentItemNum);
            }
        }
    }


}
