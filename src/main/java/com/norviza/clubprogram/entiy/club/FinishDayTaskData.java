/*
 * Mutable holder for five String values, assetDiamond, getDiamond, result, taskDiamond and
 * taskSubmitId, each with a plain getter and setter and each null until set.
 */
package com.norviza.clubprogram.entiy.club;

public class FinishDayTaskData {
    private String assetDiamond;
    /**
     * Because the field itself is named getDiamond, its accessors are getGetDiamond and
     * setGetDiamond; renaming the field renames both methods.
     */
    private String getDiamond;
    private String result;
    private String taskDiamond;
    private String taskSubmitId;

    public String getAssetDiamond() {
        return assetDiamond;
    }

    public String getGetDiamond() {
        return getDiamond;
    }

    public String getResult() {
        return result;
    }

    public String getTaskDiamond() {
        return taskDiamond;
    }

    public String getTaskSubmitId() {
        return taskSubmitId;
    }

    public void setAssetDiamond(String assetDiamond) {
        this.assetDiamond = assetDiamond;
    }

    public void setGetDiamond(String getDiamond) {
        this.getDiamond = getDiamond;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTaskDiamond(String taskDiamond) {
        this.taskDiamond = taskDiamond;
    }

    public void setTaskSubmitId(String taskSubmitId) {
        this.taskSubmitId = taskSubmitId;
    }
}
