/*
 * Plain request body of eight fields with getters and setters and no checks. It holds the title,
 * the ticket price as an int, the anonymous flag as an int, the cover image and the interactive
 * gift array. It also holds the preview start and end times as strings, and the description text.
 */
package com.yj.videoshow.bean;

/**
 * What the streamer asks the server to create a live stream with: title, ticket price (diamonds),
 * anonymous audience (1 on), cover, the interactive gifts with their programmes, and the preview
 * (introduction) time range and text when the introduction is on.
 */
public class CreateLiveRequestBean {
    private String title;
    /**
     * No range check: a zero or negative price is stored as given.
     */
    private int ticketPrice;
    private int isAnonymous;
    private String coverImage;
    /**
     * The array is stored as passed, not copied, so later changes to it show here too.
     */
    private InteractGiftBean[] interactGifts;
    /**
     * The preview times are plain strings; nothing here checks their format or that the start
     * comes before the end.
     */
    private String previewStartTime;
    private String previewEndTime;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public InteractGiftBean[] getInteractGifts() {
        return interactGifts;
    }

    public void setInteractGifts(InteractGiftBean[] interactGifts) {
        this.interactGifts = interactGifts;
    }

    public String getPreviewStartTime() {
        return previewStartTime;
    }

    public void setPreviewStartTime(String previewStartTime) {
        this.previewStartTime = previewStartTime;
    }

    public String getPreviewEndTime() {
        return previewEndTime;
    }

    public void setPreviewEndTime(String previewEndTime) {
        this.previewEndTime = previewEndTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
