package com.dh.flash.game.model.bean;

/**
 * Request body of the appdata (installed apps) upload; its content is unknown.
 */
public class CommitAppInfoBody {
}
