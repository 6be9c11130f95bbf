/*
 * Static, stateless helpers that wrap Glide to show images in ImageViews or fetch them ahead of
 * time. Each method builds a single Glide request from a context or activity. It picks a source
 * (URL, resource id, file or resource URI) and adds options such as cross-fade, placeholder, error
 * image, center crop and a disk cache strategy. It then starts the request with into, preload or
 * downloadOnly. The Activity overloads start nothing once the activity is destroyed.
 */
package com.dh.flash.game.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 用于图片的加载
 */

public class ImageLoader {

    public static void load(Context context,String url, ImageView image) {
        // SOURCE caches the original downloaded data on disk rather than the resized result, so
        // other sizes can be decoded later without fetching again.
        Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    public static void loadResourceId(Context context,Integer drawable, ImageView image) {
        // Same pipeline as load, but the source is an Android resource id.
        Glide.with(context).load(drawable).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    public static void loadWithHolderImage(Context context,String url, ImageView image, Drawable drawable) {
        Glide.with(context).load(url).crossFade().placeholder(drawable).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    /**
     * errorId is used only as the placeholder shown while loading; no error image is set, unlike
     * loadWithHolder.
     */
    public static void loadWithHolderImage(Context context,String url, ImageView image, int errorId) {
        Glide.with(context).load(url).crossFade().placeholder(errorId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    /**
     * centerCrop scales the image to fill the view and trims the overflow; errorId again sets only
     * the placeholder.
     */
    public static void loadWithHolderImageCenterCrop(Context context,String url, ImageView imageView, int errorId) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(errorId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }




    /**
     * 在activity中加载网络图片，activity已销毁时不加载
     * @param activity  所在的activity
     * @param url 网络图片链接
     * @param image  图片控件
     */

    public static void load(Activity activity,String url,ImageView image){
        // Activity.isDestroyed needs API level 17 or later.
        if (!activity.isDestroyed()){
            Glide.with(activity).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        }
    }

    public static void loadNoAnimate(Activity activity,String url,ImageView image){
        if (!activity.isDestroyed()){
            // dontAnimate comes after crossFade and switches animation off for this request, so
            // the image appears without a transition.
            Glide.with(activity).load(url).crossFade().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        }
    }

    public static void loadAll(Context context,String url,ImageView image){
            // Skips both the memory and disk caches, so each call fetches the URL again and stores
            // nothing.
            Glide.with(context).load(url).crossFade().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
    }
    public static void loadAll(Activity activity,String url,ImageView image){
        if (!activity.isDestroyed()){
            Glide.with(activity).load(url).crossFade().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(image);
        }
    }
    public static void loadWithHolder(Context context,String url, ImageView image,int placeholderID,int errorId) {
        // The placeholder shows while loading, and the errorId image replaces it if the load
        // fails.
        Glide.with(context).load(url).crossFade().placeholder(placeholderID).error(errorId).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }
    public static void loadWithHolderNoAnimation(Context context,String url, ImageView image,int placeholderID,int errorId) {
        Glide.with(context).load(url).crossFade().placeholder(placeholderID).error(errorId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }

    public static void load(Context context,File file, ImageView image) {
        Glide.with(context).load(file).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }


    public static void loadDrawable(Context context, String name, ImageView imageView) {
        Glide.with(context).load("android.resource://com.dh.flash.game/drawable/" + name).into(imageView);
    }

    public static void loadAsBitmap(Context context,String url,ImageView image){
        // asBitmap decodes to a still Bitmap, so an animated GIF shows only its first frame.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
    }


    /**
     * 按type预先请求图片
     *
     */

    public static void downloadImage(Context context,String url, int type){
        // Type 0 downloads the source data only, with Integer.MIN_VALUE being Glide's value for
        // original size. Type 1 preloads with SOURCE disk caching, and any other value preloads
        // with Glide's defaults.
        switch (type){
            case 0:
                Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE,Integer.MIN_VALUE);
                break;

            case 1:
                Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                break;
            default:
                Glide.with(context).load(url).preload();

        }


    }

}
