/*
 * Banner carousel that pads the ad list with a copy of the last ad in front and a copy of the
 * first ad at the end, so a swipe past either end lands on a copy and is then silently moved to
 * the matching real page. setDatasource builds MyPagerAdapter and selects page 1. The page-change
 * listener records the real target in currentPosition and, once scrolling goes idle, jumps there
 * and schedules the next automatic advance. MyHandler drives the auto-scroll by calling
 * showNextView every interval milliseconds and queuing itself again, while a user drag stops it
 * through pauseScroll.
 */
package com.dh.flash.game.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dh.flash.game.R;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.utils.JumpUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleBannarCycleViewPager extends ViewPager {
  private static final String TAG = SimpleBannarCycleViewPager.class.getSimpleName();
  private List<GetPrefectureDetailsInfo.AdListBean> adBeanList;
  private ViewGroup mGroup;
  private Context mContext;
  private ImageView mImageView = null;
  private int currentPosition;
  private long interval = 3000;
  private MyHandler myHandler;

  private MyPagerAdapter pagerAdapter;
  // 监听切换
  ViewPager.OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      if (pagerAdapter.getCount() == 0) {
        //数组为零，不需要处理
        return;
      }
      currentPosition = position;
      // With three ads A, B, C the pages are [C, A, B, C, A], a count of 5: landing on page 0 maps
      // to 3, the real C, and landing on page 4 maps to 1, the real A.
      if (position == 0) {
        //已经滑到第一个item，需要平滑切换到倒数第二item
        currentPosition = pagerAdapter.getCount() - 2;
      } else if (position == pagerAdapter.getCount() - 1) {
        // 切换到末尾页，平滑移动动画，切换到第二页，即轮询，第一页
        currentPosition = 1;
      }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixes) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      if (pagerAdapter.getCount() == 0) {
        //数组为零，不需要处理
        return;
      }
      // 表示已开始滑动切换页面，则暂停轮询
      if (state == ViewPager.SCROLL_STATE_DRAGGING) {
        pauseScroll();
      } else if (state == ViewPager.SCROLL_STATE_IDLE) {
        // 停止在某一页，切换到指定页，开始轮询
        setCurrentItem(currentPosition, false);
        mDateLogger.logDate();
        // Scrolling has stopped, so the countdown to the next automatic advance starts again from
        // here.
        resumeScroll();
      }
    }
  };

  public SimpleBannarCycleViewPager(Context context) {
    super(context);
    this.mContext = context;
    init();
  }

  public SimpleBannarCycleViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    init();
  }

  private void init() {
    setOffscreenPageLimit(3);
    addOnPageChangeListener(mOnPageChangeListener);
    // The no-argument Handler constructor binds to the constructing thread's looper, normally the
    // UI thread for a view.
    myHandler = new MyHandler(this);
  }

  public long getInterval() {
    return interval;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  /**
   * 设置数据源，直接传入dataBean
   */
  public void setDatasource(List<GetPrefectureDetailsInfo.AdListBean> adListBeen) {
    this.adBeanList = adListBeen;
    // An empty or single-ad list turns off touch and focus so the banner cannot be swiped; the
    // adapter is still built, with no pages for an empty list and three for a single ad.
    if (this.adBeanList == null || this.adBeanList.size() <= 1) {
      setEnabled(false);
      setClickable(false);
      setFocusable(false);
      setFocusableInTouchMode(false);
    }
    pagerAdapter = new MyPagerAdapter(adListBeen);
    setAdapter(pagerAdapter);
    // Page 1 is the first real ad, because page 0 is the leading copy.
    currentPosition = 1;
    setCurrentItem(1);
  }

  /**
   * 切换到下一页
   */
  public void showNextView() {
    if (adBeanList == null || adBeanList.size() == 1) {
      return;
    }
    // Advances one page with animation; if this lands on the trailing copy, the listener rewrites
    // currentPosition to 1.
    setCurrentItem(currentPosition + 1, true);
  }

  /**
   * 重开轮询
   */
  public void resumeScroll() {
    if (adBeanList == null || adBeanList.size() == 1) {
      return;
    }
    // Queues one MESSAGE_CHECK after interval milliseconds; from then on handleMessage keeps the
    // cycle going.
    myHandler.sendMessageDelayed(myHandler.obtainMessage(MyHandler.MESSAGE_CHECK), interval);
  }

  /**
   * 暂停轮询
   */
  public void pauseScroll() {
    // Removes every pending MESSAGE_CHECK, so no advance happens until resumeScroll queues a new
    // one.
    myHandler.removeMessages(MyHandler.MESSAGE_CHECK);
  }

  private static class MyHandler extends Handler {
    private static final String TAG = MyHandler.class.getSimpleName();
    public static final int MESSAGE_CHECK = 9001;
    /**
     * Held weakly so that a delayed message sitting in the queue does not keep the pager
     * reachable.
     */
    private WeakReference<SimpleBannarCycleViewPager> innerObject;

    public MyHandler(SimpleBannarCycleViewPager pager) {
      innerObject = new WeakReference<SimpleBannarCycleViewPager>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
      if (MESSAGE_CHECK == msg.what) {
        final SimpleBannarCycleViewPager pager = innerObject.get();
        if (null == pager) {
          return;
        }
        // Once the hosting Activity is finishing, the cycle ends here without queuing another
        // tick.
        if (pager.getContext() instanceof Activity && ((Activity) pager.getContext()).isFinishing()) {
          return;
        }

        pager.showNextView();

        // Clearing before sending again leaves a single pending tick even if resumeScroll queued
        // one in the meantime.
        removeMessages(MESSAGE_CHECK);
        sendMessageDelayed(obtainMessage(MESSAGE_CHECK), pager.interval);
      } else {
        super.handleMessage(msg);
      }
    }
  }

  /**
   * Builds every page view up front, in this order: a copy of the last ad, each real ad, then a
   * copy of the first ad; a null or empty list gives zero pages.
   */
  private class MyPagerAdapter extends PagerAdapter {
    private final ArrayList<ImageView> viewList;

    public MyPagerAdapter(final List<GetPrefectureDetailsInfo.AdListBean> dataBean) {
      if (dataBean == null || dataBean.size() == 0) {
        viewList = new ArrayList<ImageView>();
        return;
      }
      viewList = new ArrayList<ImageView>();
      int length = dataBean.size();
      //----------------首尾各加入一个假数据到viewpager，用于循环切换
      //首添加一个
      final RoundedImageView view = new RoundedImageView(getContext());
      ImageLoader.loadWithHolderNoAnimation(getContext(), dataBean.get(length - 1).getAdImg(), view,
          R.color.loading_holder_gary, R.color.loading_holder_gary);
      view.setScaleType(ImageView.ScaleType.FIT_XY);
      view.setCornerRadius(20);

      // The copy pages get a click listener with an empty body; only real pages open content.
      view.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {

        }
      });
      viewList.add(view);

      //-------------正常添加ImageView
      for (int i = 0; i < dataBean.size(); i++) {

        final RoundedImageView viewa = new RoundedImageView(getContext());
        ImageLoader.loadWithHolderNoAnimation(getContext(), dataBean.get(i).getAdImg(), viewa,
            R.color.loading_holder_gary, R.color.loading_holder_gary);
        viewa.setScaleType(ImageView.ScaleType.FIT_XY);
        viewa.setCornerRadius(20);

        final int finalI = i;
        viewa.setOnClickListener(new OnClickListener() {
          @Override public void onClick(View v) {
            // Type 0 opens the content as a URL in the web view, in landscape when screen is 1;
            // any other type passes the content to the post details screen.
            if (dataBean.get(finalI).getType() == 0) {
              WebViewInfo webViewInfo = new WebViewInfo();
              webViewInfo.isShowMoreBtn = true;
              webViewInfo.isLandscape = dataBean.get(finalI).getScreen() == 1;
              webViewInfo.url = dataBean.get(finalI).getContent();
              JumpUtil.go2WebViewActivity(getContext(), webViewInfo, true);
            } else {
              JumpUtil.go2PostDetailsActivity(mContext, dataBean.get(finalI).getContent());
            }
          }
        });
        viewList.add(viewa);
      }

      //-------------尾添加一个假数据到viewpager
      final RoundedImageView view_last = new RoundedImageView(getContext());
      ImageLoader.loadWithHolderNoAnimation(getContext(), dataBean.get(0).getAdImg(), view_last,
          R.color.loading_holder_gary, R.color.loading_holder_gary);
      view_last.setScaleType(ImageView.ScaleType.FIT_XY);
      view_last.setCornerRadius(20);

      view_last.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {

        }
      });
      viewList.add(view_last);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public int getCount() {
      return viewList.size();
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // Views stay in viewList for the adapter's whole life, so destroying a page only detaches
      // it, and instantiateItem adds the same instance back.
      container.removeView(viewList.get(position));
    }

    @Override public int getItemPosition(Object obj) {
      // POSITION_NONE makes ViewPager treat every page as changed whenever the data set is
      // notified, so it recreates them.
      return POSITION_NONE;
    }

    @Override public CharSequence getPageTitle(int position) {
      return "title" + position;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      container.addView(viewList.get(position), lp);
      return viewList.get(position);
    }
  }

  private class DateLogger {
    /**
     * Time of the previous logDate call in milliseconds, 0 until the first call; the first call
     * only records the time.
     */
    private long lastDate;

    public DateLogger() {
    }

    public void logDate() {
      long now = new Date().getTime();
      if (lastDate == 0) {
        lastDate = now;
      } else {
        long past = now - lastDate;
        lastDate = now;
      }
    }
  }

  private DateLogger mDateLogger = new DateLogger();
}
