/*
 * Bundles templates in three groups, audio, image and text, and pairs each group with a String
 * array of descriptions. The lists and arrays are handed back as the exact references stored, so a
 * caller that edits one edits this object's data.
 */
package com.norviza.clubprogram.entiy.club;

import java.util.List;

public class AccostTemplateResultBean {
    private List<AccostTemplateBean> audio;
    /**
     * Nothing links the length of a description array to the size of its template list. A group
     * that was never set stays null rather than empty, so check both before indexing.
     */
    private String[] audioDescList;
    private List<AccostTemplateBean> image;
    private String[] imageDescList;
    private List<AccostTemplateBean> text;
    private String[] textDescList;

    public List<AccostTemplateBean> getAudio() {
        return audio;
    }

    public String[] getAudioDescList() {
        return audioDescList;
    }

    public List<AccostTemplateBean> getImage() {
        return image;
    }

    public String[] getImageDescList() {
        return imageDescList;
    }

    public List<AccostTemplateBean> getText() {
        return text;
    }

    public String[] getTextDescList() {
        return textDescList;
    }

    public void setAudio(List<AccostTemplateBean> audio) {
        this.audio = audio;
    }

    public void setAudioDescList(String[] audioDescList) {
        this.audioDescList = audioDescList;
    }

    public void setImage(List<AccostTemplateBean> image) {
        this.image = image;
    }

    public void setImageDescList(String[] imageDescList) {
        this.imageDescList = imageDescList;
    }

    public void setText(List<AccostTemplateBean> text) {
        this.text = text;
    }

    public void setTextDescList(String[] textDescList) {
        this.textDescList = textDescList;
    }
}
