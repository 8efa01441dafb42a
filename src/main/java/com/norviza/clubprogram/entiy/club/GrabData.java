/*
 * Carries one grab outcome as a comment object, a final diamond amount kept as text and a result
 * string.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.CommentData;

public class GrabData {
    private CommentData commentData;
    /**
     * Both values are Strings and neither is checked here, so a caller must parse them before any
     * arithmetic.
     */
    private String finalGetDiamond;
    private String result;

    public CommentData getCommentData() {
        return commentData;
    }

    public String getFinalGetDiamond() {
        return finalGetDiamond;
    }

    public String getResult() {
        return result;
    }

    public void setCommentData(CommentData commentData) {
        this.commentData = commentData;
    }

    public void setFinalGetDiamond(String finalGetDiamond) {
        this.finalGetDiamond = finalGetDiamond;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
