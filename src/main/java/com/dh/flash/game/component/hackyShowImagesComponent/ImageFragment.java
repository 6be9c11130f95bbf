/*
 * Shows one page of the image viewer. newInstance packs a URL, a zero-based index and a total
 * count into the arguments bundle, and onCreate unpacks them. onCreateView shows an "n/total"
 * counter and a spinning loading image. For the first three pages it also loads a size-400
 * thumbnail, and then it loads the full image as a bitmap with Glide. When the bitmap arrives, the
 * thumbnail and spinner are hidden, and a long press opens a dialog whose action saves that bitmap
 * to the gallery.
 */
package com.dh.flash.game.component.hackyShowImagesComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.dh.flash.game.R;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.utils.BitmapUtil;
import com.dh.flash.game.utils.DemiUitls;
import com.dh.flash.game.utils.MenuDialogUtil;

import uk.co.senab.photoview.PhotoView;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 图片预览的Fragment
 */
public class ImageFragment extends Fragment {
    /**
     * These keys are shared by newInstance and onCreate, so the writing side and the reading side
     * must use the same strings.
     */
    private static final String IMAGE_URL = "image";
    private static final String IMAGE_NUM = "num";
    private static final String IMAGE_SIZE = "size";
    private String imageUrl;
    private int imageNum;
    private int imageAllNums;

    /**
     * The values travel in the arguments bundle rather than in fields, so the framework can
     * restore them when it re-creates the fragment.
     */
    public static ImageFragment newInstance(String imageUrl, int imagenum, int imageAllNums) {
        final ImageFragment f = new ImageFragment();

        final Bundle args = new Bundle();
        args.putString(IMAGE_URL, imageUrl);
        args.putInt(IMAGE_NUM, imagenum);
        args.putInt(IMAGE_SIZE, imageAllNums);

        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            imageUrl = getArguments().getString(IMAGE_URL);
            // With these defaults, an arguments bundle that lacks the keys still yields the
            // counter "1/1".
            imageNum = getArguments().getInt(IMAGE_NUM, 0);
            imageAllNums = getArguments().getInt(IMAGE_SIZE, 1);
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_view_pager_show_images, container, false);
        final PhotoView image = (PhotoView) v.findViewById(R.id.image);
        final ImageView loadingBar = (ImageView) v.findViewById(R.id.iv_loading_progressbar);
        final PhotoView imageSmall = (PhotoView) v.findViewById(R.id.image_small);
        TextView tvNum = (TextView) v.findViewById(R.id.tv_num);
        // The index is zero-based, so index 0 in a list of 5 reads "1/5".
        tvNum.setText((imageNum + 1) + "/" + imageAllNums );


        // 加载图片，当网络请求耗时长的时候，给用户一个请稍等的感觉，提高用户体验

        final Animation hyperspaceJumpAnimation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.loading_animation);
        loadingBar.setVisibility(View.VISIBLE);
        loadingBar.startAnimation(hyperspaceJumpAnimation);


        // Only indexes 0, 1 and 2 pass this test: for example, index 2 gives 3 <= 3, while index 3
        // gives 4 and is skipped.
        if ((imageNum + 1) <= 3) {  // 如果是前三张图片才显示比较低分辨率的图片
            imageSmall.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), DemiUitls.getPhotoThumbnailPath(imageUrl,400), imageSmall);
        }

        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        // The full-size bitmap replaces the low-resolution preview and ends the
                        // loading animation.
                        imageSmall.setVisibility(View.GONE);
                        loadingBar.clearAnimation();
                        loadingBar.setVisibility(View.GONE);
                        image.setImageBitmap(bitmap);

                        //长按图片保存到手机****************************************************
                        image.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The bitmap is handed to the dialog's click listener, so the same
                                // decoded image is saved without loading it again.
                                MenuDialogUtil.showInfoAlert(getActivity(),"保存到手机",new MyOnClickListener(bitmap));
                                // Returning false reports the long press as not consumed.
                                return false;
                            }
                        });
                        //********************************************************
                    }
                });


        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Keeps the bitmap the dialog was opened for; a click writes it to the gallery and does
     * nothing when the bitmap is null.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private Bitmap mLoadedImage = null;

        private MyOnClickListener(Bitmap mLoadedImage) {
            this.mLoadedImage = mLoadedImage;
        }

        @Override
        public void onClick(View v) {
            if(mLoadedImage!=null){
                BitmapUtil.saveImageToGallery(getContext(), mLoadedImage);
            }
        }
    }
}
