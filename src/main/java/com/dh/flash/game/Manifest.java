/*
 * Holds the permission name used to receive push messages.
 */
package com.dh.flash.game;

/**
 * 权限
 */
public final class Manifest {
    public static final class permission {
        public static final String receive = "com.dh.flash.game.dianhuan.permission.push.message.receive";
    }
}
