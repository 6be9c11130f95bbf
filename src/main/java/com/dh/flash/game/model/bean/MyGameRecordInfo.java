package com.dh.flash.game.model.bean;

/**
 * Gson target of usergame; its content is unknown.
 */
public class MyGameRecordInfo {
}
