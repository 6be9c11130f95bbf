package com.dh.flash.game.model.bean;

/**
 * Request body of the appdata (installed apps) upload; it declares no fields.
 */
public class CommitAppInfoBody {
}
