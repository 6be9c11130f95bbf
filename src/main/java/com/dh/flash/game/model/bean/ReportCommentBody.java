package com.dh.flash.game.model.bean;

/**
 * Request body of opnote and opcmd: op 1 reports the post or comment with text ct, op 0 deletes it.
 */
public class ReportCommentBody {
    /**
     * Field names are the JSON keys sent.
     */
    private String ct;
    private String id;
    /**
     * op defaults to 0, so a body whose op was never set asks for delete, not report.
     */
    private int op;

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
