package com.dh.flash.game.model.bean;

/**
 * Gson target of getgift; it declares no fields.
 */
public class GameDetailsGetGiftRes {
}
