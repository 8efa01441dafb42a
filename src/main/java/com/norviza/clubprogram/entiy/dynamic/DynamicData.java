/*
 * Models one feed post: its text and media fields, author, counters, comment lists and a nested
 * visibility status. All data goes in and out through getters and setters with no checks or
 * derived values. Counts such as commentCount and likeCount are therefore stored numbers, not
 * computed from the lists. The class implements Serializable, and so does the nested
 * DynamicStatus, so a whole post can pass through Java serialization as long as its field types
 * allow it.
 */
package com.norviza.clubprogram.entiy.dynamic;

import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.Serializable;
import java.util.List;

public class DynamicData implements Serializable {
    /**
     * Stored separately from commentList. Nothing ties it to that list's size, so it may count
     * comments that are not in the list.
     */
    private int commentCount;
    /**
     * There are two comment lists, this one and hotCommentList, and both hold CommentData. The
     * class never merges or deduplicates them, so one comment may appear in both.
     */
    private List<CommentData> commentList;
    private String content;
    private int contentType;
    private String dynamicId;
    /**
     * Nested flags object. It is null until set, so callers must null-check it before reading its
     * flags.
     */
    private DynamicStatus dynamicStatus;
    private String gmtCreate;
    private List<CommentData> hotCommentList;
    private int isCheck;
    private int isHideIdentity;
    private int isLike;
    /**
     * Also present inside DynamicStatus. The two copies are independent, and nothing here keeps
     * them equal.
     */
    private int isRecommend;
    private int isSendGift;
    private int likeCount;
    /**
     * DynamicStatus has its own isOnlyVisibleToFriend. As with isRecommend, the top-level and
     * nested values are separate fields.
     */
    private int onlyVisibleToFriend;
    /**
     * A single String; this class does not split or parse it, whatever it contains.
     */
    private String photo;
    /**
     * Kept as a String, so sums or comparisons need parsing first.
     */
    private String receiveDiamond;
    private int sex;
    /**
     * Held as a String, as gmtCreate is, so ordering posts by time needs parsing. Comparing the
     * Strings directly only works if they all share one fixed format.
     */
    private String topTimestamp;
    private String topicId;
    private String topicTitle;
    private int type;
    /**
     * Author profile. userId is also stored on its own, and nothing checks that the two agree.
     */
    private UserInfo userBox;
    private String userId;
    private String videoCover;
    private int vip;
    /**
     * The only boolean among the flags. The others are ints as received, so what they mean rests
     * on the values the data sends.
     */
    private boolean showCheck;
    /**
     * The red packet and reward counters are ints kept apart from the isReward flag; nothing here
     * links a count to its flag.
     */
    private int redpacketCount;
    private int rewardCount;
    private int isReward;

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentData> getCommentList() {
        return commentList;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public DynamicStatus getDynamicStatus() {
        return dynamicStatus;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public List<CommentData> getHotCommentList() {
        return hotCommentList;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public int getIsHideIdentity() {
        return isHideIdentity;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsReward() {
        return isReward;
    }

    public int getIsSendGift() {
        return isSendGift;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getOnlyVisibleToFriend() {
        return onlyVisibleToFriend;
    }

    public String getPhoto() {
        return photo;
    }

    public String getReceiveDiamond() {
        return receiveDiamond;
    }

    public int getRedpacketCount() {
        return redpacketCount;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public int getSex() {
        return sex;
    }

    public String getTopTimestamp() {
        return topTimestamp;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserBox() {
        return userBox;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Named with "is" rather than "get" because the field is a boolean, following JavaBeans style.
     */
    public boolean isShowCheck() {
        return showCheck;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentList(List<CommentData> commentList) {
        this.commentList = commentList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicStatus(DynamicStatus dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHotCommentList(List<CommentData> hotCommentList) {
        this.hotCommentList = hotCommentList;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsHideIdentity(int isHideIdentity) {
        this.isHideIdentity = isHideIdentity;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public void setIsSendGift(int isSendGift) {
        this.isSendGift = isSendGift;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setOnlyVisibleToFriend(int onlyVisibleToFriend) {
        this.onlyVisibleToFriend = onlyVisibleToFriend;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReceiveDiamond(String receiveDiamond) {
        this.receiveDiamond = receiveDiamond;
    }

    public void setRedpacketCount(int redpacketCount) {
        this.redpacketCount = redpacketCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setTopTimestamp(String topTimestamp) {
        this.topTimestamp = topTimestamp;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBox(UserInfo userBox) {
        this.userBox = userBox;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Static nested, so it can be created and serialized without a DynamicData instance. It must
     * stay Serializable, or serializing a DynamicData with a non-null dynamicStatus fails.
     */
    public static class DynamicStatus implements Serializable {
        private int isOnlyVisibleToFriend;
        private int isRecommend;
        /**
         * Plain int flags, with no default beyond 0 and no validation of their values.
         */
        private int isVisible;
        private int isVisibleToCheckAccount;

        public int getIsOnlyVisibleToFriend() {
            return isOnlyVisibleToFriend;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public int getIsVisible() {
            return isVisible;
        }

        public int getIsVisibleToCheckAccount() {
            return isVisibleToCheckAccount;
        }

        public void setIsOnlyVisibleToFriend(int isOnlyVisibleToFriend) {
            this.isOnlyVisibleToFriend = isOnlyVisibleToFriend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public void setIsVisibleToCheckAccount(int isVisibleToCheckAccount) {
            this.isVisibleToCheckAccount = isVisibleToCheckAccount;
        }
    }
}
