package com.dh.flash.game.model.bean;

/**
 * Gson target of gameinfo; it declares no fields.
 */
public class GameDetailsInfo {
}
