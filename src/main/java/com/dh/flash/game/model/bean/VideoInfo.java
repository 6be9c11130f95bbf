package com.dh.flash.game.model.bean;

/**
 * Gson target of one video in VideoType.childList; its content is unknown.
 */
public class VideoInfo {
}
