/*
 * A voice message known by a local file path and a remote path, with an int length whose unit is
 * not defined here; either path reads null until set.
 */
package com.norviza.clubprogram.entiy.summon;

public class VoiceMessageBean {
    private int length;
    private String localPath;
    private String remotePath;

    public int getLength() {
        return length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }
}
