package com.dh.flash.game.model.bean;

/**
 * Gson target of usergame; it declares no fields.
 */
public class MyGameRecordInfo {
}
