/*
 * Empty marker interface, used as the bound on presenter view types.
 */
package com.dh.flash.game.base;

public interface EmptyView<T> {
}
