/*
 * Builds a thumbnail address by appending w=width to an http or https address. Null, non-positive
 * widths and other schemes come back unchanged.
 */
package com.dh.flash.game.utils;

/**
 * 图片地址工具
 */
public class DemiUitls {

    /**
     * 获取网络图片指定宽度的缩略图地址
     * 缩略图约定：在原地址上追加查询参数 w=宽度（已有查询串时用 &），图片服务按宽度返回缩略图，
     * 不支持时忽略该参数返回原图。本地路径、空地址或宽度无效时原样返回。
     *
     * @param url   原图地址
     * @param width 缩略图宽度（像素）
     */
    public static String getPhotoThumbnailPath(String url, int width) {
        if (url == null || width <= 0) {
            return url;
        }
        String lower = url.toLowerCase();
        // The scheme check is case-insensitive, but the returned address keeps its original case.
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        // 锚点要留在最后
        String fragment = "";
        // With width 100, an address ending p.jpg#top becomes one ending p.jpg?w=100#top.
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        // No query gives "?"; an existing query gives "&", unless the address already ends in "?"
        // or "&". So p.jpg?x=1 becomes p.jpg?x=1&w=200 for width 200.
        String sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + "w=" + width + fragment;
    }
}
