/*
 * Serializable comment record that nests replies: secondCommentList holds more CommentData of the
 * same type, so a thread forms a tree of these objects. The author is carried both as a userId
 * string and as a UserInfo in userBox, alongside a target user id and nickname. Serializing one
 * writes its whole nested reply list and the UserInfo, so UserInfo and the runtime List must be
 * serializable too.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.Serializable;
import java.util.List;

public class CommentData implements Serializable {
    private String commentId;
    private int commentType;
    private String content;
    private int contentType;
    /**
     * isHideIdentity and isSendGift are int flags that read 0 until set.
     */
    private int isHideIdentity;
    private int isSendGift;
    private String photo;
    /**
     * A String amount, null until set, so numeric use needs parsing first.
     */
    private String receiveDiamond;
    /**
     * Null until set. Code that walks replies recursively must guard for null, and a list that
     * contains its own parent would recurse without end.
     */
    private List<CommentData> secondCommentList;
    private int sex;
    private String targetNickname;
    /**
     * Stored apart from userId; nothing here keeps the two consistent.
     */
    private UserInfo userBox;
    private String userId;
    private int vip;
    /**
     * targetUserId and targetNickname are independent fields with no check that they describe the
     * same user.
     */
    private String targetUserId;

    public String getCommentId() {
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

    public int getIsHideIdentity() {
        return isHideIdentity;
    }

    public int getIsSendGift() {
        return isSendGift;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReceiveDiamond() {
        return receiveDiamond;
    }

    public List<CommentData> getSecondCommentList() {
        return secondCommentList;
    }

    public int getSex() {
        return sex;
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

    public int getVip() {
        return vip;
    }

    public void setCommentId(String commentId) {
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

    public void setIsHideIdentity(int isHideIdentity) {
        this.isHideIdentity = isHideIdentity;
    }

    public void setIsSendGift(int isSendGift) {
        this.isSendGift = isSendGift;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReceiveDiamond(String receiveDiamond) {
        this.receiveDiamond = receiveDiamond;
    }

    public void setSecondCommentList(List<CommentData> secondCommentList) {
        this.secondCommentList = secondCommentList;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public void setVip(int vip) {
        this.vip = vip;
    }
}
