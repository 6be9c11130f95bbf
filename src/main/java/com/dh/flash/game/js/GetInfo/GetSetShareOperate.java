package com.dh.flash.game.js.GetInfo;

import java.io.Serializable;

/**
 * One share operation a page registers, kept by its share target.
 */
public class GetSetShareOperate implements Serializable {
    /**
     * Serializable, like ArgsBean, so it can be carried inside GetSetShareOperateMap.
     */
    private int callbackId;
    private ArgsBean args;

    public int getCallbackId() {
        return callbackId;
    }

    public ArgsBean getArgs() {
        return args;
    }

    public static class ArgsBean implements Serializable {
        private String target;

        public String getTarget() {
            return target;
        }
    }
}
