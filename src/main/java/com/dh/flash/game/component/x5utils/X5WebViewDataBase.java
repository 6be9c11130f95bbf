/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.dh.flash.game.component.x5utils;

public class X5WebViewDataBase {
}
