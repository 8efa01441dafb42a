/*
 * A voice price option: a display name, an int template id, and an upDiamond amount kept as text,
 * so any arithmetic on it needs parsing first.
 */
package com.norviza.clubprogram.entiy.summon;

public class VoiceTemplateBean {
    private String name;
    private String upDiamond;
    private int voiceTemplateId;

    public String getName() {
        return name;
    }

    public String getUpDiamond() {
        return upDiamond;
    }

    public int getVoiceTemplateId() {
        return voiceTemplateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpDiamond(String upDiamond) {
        this.upDiamond = upDiamond;
    }

    public void setVoiceTemplateId(int voiceTemplateId) {
        this.voiceTemplateId = voiceTemplateId;
    }
}
