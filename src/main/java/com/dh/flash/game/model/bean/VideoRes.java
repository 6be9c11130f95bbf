package com.dh.flash.game.model.bean;

/**
 * Gson target of the video home page payload; it declares no fields.
 */
public class VideoRes {
}
