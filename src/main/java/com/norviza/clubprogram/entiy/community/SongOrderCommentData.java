/*
 * Carries one comment on a song order together with its replies. The replies nest as a list of the
 * same type, so comments form a tree of any depth. The author appears both as a plain userId and
 * as a full UserInfo in userBox, and targetUserId and targetNickname name the user being answered.
 * There is no logic: every field is set and read as it is.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

public class SongOrderCommentData {
    private long commentId;
    private int commentType;
    private String content;
    private int contentType;
    private long isSendGift;
    private String photo;
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic.
     */
    private String receiveDiamond;
    /**
     * Replies use the same class, so each reply can hold its own secondLevelComments. The list is
     * null until set, so code walking the tree must handle a missing list.
     */
    private List<SongOrderCommentData> secondLevelComments;
    private String targetNickname;
    /**
     * Full profile of the author. userId is kept separately, and nothing here checks that it
     * matches the userId inside userBox.
     */
    private UserInfo userBox;
    private String userId;
    private long songOrderId;
    private String targetUserId;

    public long getCommentId() {
        return commentId;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public long getIsSendGift() {
        return isSendGift;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReceiveDiamond() {
        return receiveDiamond;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this comment's replies.
     */
    public List<SongOrderCommentData> getSecondLevelComments() {
        return secondLevelComments;
    }

    public long getSongOrderId() {
        return songOrderId;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public UserInfo getUserBox() {
        return userBox;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setIsSendGift(long isSendGift) {
        this.isSendGift = isSendGift;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReceiveDiamond(String receiveDiamond) {
        this.receiveDiamond = receiveDiamond;
    }

    public void setSecondLevelComments(List<SongOrderCommentData> secondLevelComments) {
        this.secondLevelComments = secondLevelComments;
    }

    public void setSongOrderId(long songOrderId) {
        this.songOrderId = songOrderId;
    }

    public void setTargetNickname(String targetNickname) {
        this.targetNickname = targetNickname;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setUserBox(UserInfo userBox) {
        this.userBox = userBox;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
