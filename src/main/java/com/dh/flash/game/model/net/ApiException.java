/*
 * Unchecked exception that carries only a message, handed straight to RuntimeException.
 */
package com.dh.flash.game.model.net;

/**
 * 请求结果中没有数据或返回错误码时的异常，消息以 "*" 开头。
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
