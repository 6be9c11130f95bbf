package com.dh.flash.game.model.bean;

/**
 * Gson target of the video home page payload; its content is unknown.
 */
public class VideoRes {
}
