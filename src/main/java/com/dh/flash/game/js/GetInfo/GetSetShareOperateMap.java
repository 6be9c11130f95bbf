package com.dh.flash.game.js.GetInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The share operations a page has registered, keyed by share target, handed to the share screen.
 */
public class GetSetShareOperateMap implements Serializable {
    /**
     * Null until setMap is called. HashMap keeps the whole object serializable.
     */
    private HashMap<String, GetSetShareOperate> map;

    public HashMap<String, GetSetShareOperate> getMap() {
        return map;
    }

    public void setMap(HashMap<String, GetSetShareOperate> map) {
        this.map = map;
    }
}
