/*
 * Groups two lists of TemplateListBean entries, crazyAdventureTagTemplateList and
 * trueWordsTagTemplateList, each with a getter and a setter. The nested bean holds per-template
 * name, diamond, playType and punishmentTemplateId values. Only the nested bean implements
 * Serializable; ClubGame itself does not.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;
import java.util.List;

public class ClubGame {
    /**
     * Both setters store the given list reference without copying, so later edits to that list
     * show through the getters; either list stays null until it is set.
     */
    private List<TemplateListBean> crazyAdventureTagTemplateList;
    private List<TemplateListBean> trueWordsTagTemplateList;

    public List<TemplateListBean> getCrazyAdventureTagTemplateList() {
        return crazyAdventureTagTemplateList;
    }

    public List<TemplateListBean> getTrueWordsTagTemplateList() {
        return trueWordsTagTemplateList;
    }

    public void setCrazyAdventureTagTemplateList(List<TemplateListBean> crazyAdventureTagTemplateList) {
        this.crazyAdventureTagTemplateList = crazyAdventureTagTemplateList;
    }

    public void setTrueWordsTagTemplateList(List<TemplateListBean> trueWordsTagTemplateList) {
        this.trueWordsTagTemplateList = trueWordsTagTemplateList;
    }

    public static class TemplateListBean implements Serializable{
        /**
         * A String like the other diamond fields in this package, so it must be parsed before
         * comparing or summing.
         */
        private String diamond;
        private String name;
        private int playType;
        private int punishmentTemplateId;

        public String getDiamond() {
            return diamond;
        }

        public String getName() {
            return name;
        }

        public int getPlayType() {
            return playType;
        }

        public int getPunishmentTemplateId() {
            return punishmentTemplateId;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setPunishmentTemplateId(int punishmentTemplateId) {
            this.punishmentTemplateId = punishmentTemplateId;
        }
    }
}
