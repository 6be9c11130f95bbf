package com.dh.flash.game.model.bean;

/**
 * Gson target of getgift; its content is unknown.
 */
public class GameDetailsGetGiftRes {
}
