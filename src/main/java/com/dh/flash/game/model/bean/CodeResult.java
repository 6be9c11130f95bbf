package com.dh.flash.game.model.bean;

/**
 * Gson target of the appdata upload reply: {code}.
 */
public class CodeResult {
    /**
     * There is no getter; Gson sets code by field name, so the name must match the key.
     */
    private int code;
}
