/*
 * Wraps a single SongOrderCommentData, storing and returning the reference, which is null until
 * set.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

public class SongOrderGrabData {
    private SongOrderCommentData commentData;

    public SongOrderCommentData getCommentData() {
        return commentData;
    }

    public void setCommentData(SongOrderCommentData commentData) {
        this.commentData = commentData;
    }
}
