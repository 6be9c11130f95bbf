/*
 * Generic response wrapper with one payload of type T, readable only through getRet.
 */
package com.dh.flash.game.model.net;

/**
 * 通用返回结果：数据在 ret 中。
 */
public class CommonHttpResponse<T> {

    private T ret;

    public T getRet() {
        return ret;
    }
}
