package com.dh.flash.game.model.bean;

/**
 * Gson target of gameinfo; its content is unknown.
 */
public class GameDetailsInfo {
}
