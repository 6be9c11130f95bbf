package com.dh.flash.game.model.bean;

/**
 * Gson target of one video in VideoType.childList; it declares no fields.
 */
public class VideoInfo {
}
