package com.dh.flash.game.js.GetInfo;

import java.io.Serializable;

/**
 * Bottom tool bar settings a page sends, handed on to the share screen.
 */
public class GetSetToolBarOperation implements Serializable {
    /**
     * Serializable so it can be handed to the share screen.
     */
    private int callbackId;
}
