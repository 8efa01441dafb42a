/*
 * Holds two lists of tag templates, one under the club field and one under the music field, with
 * each entry pairing a name and an int id; the class only stores and returns the lists it is
 * given.
 */
package com.norviza.clubprogram.entiy.my;

import java.util.List;

public class TagTemplateData {

    private List<TagTemplateBean> clubTagTemplateList;
    private List<TagTemplateBean> musicTagTemplateList;

    public List<TagTemplateBean> getClubTagTemplateList() {
        return clubTagTemplateList;
    }

    public List<TagTemplateBean> getMusicTagTemplateList() {
        return musicTagTemplateList;
    }

    public void setClubTagTemplateList(List<TagTemplateBean> clubTagTemplateList) {
        this.clubTagTemplateList = clubTagTemplateList;
    }

    public void setMusicTagTemplateList(List<TagTemplateBean> musicTagTemplateList) {
        this.musicTagTemplateList = musicTagTemplateList;
    }


    /**
     * Element type for both lists; until set, an entry's id reads as 0 and its name as null.
     */
    public static class TagTemplateBean {

        private String name;
        private int tagTemplateId;

        public String getName() {
            return name;
        }

        public int getTagTemplateId() {
            return tagTemplateId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTagTemplateId(int tagTemplateId) {
            this.tagTemplateId = tagTemplateId;
        }
    }
}
