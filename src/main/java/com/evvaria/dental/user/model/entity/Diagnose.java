/*
 * Plain holder for one check item. Every field has a setter but only some have getters, and emrId
 * holds the id of the record the item belongs to.
 */
package com.evvaria.dental.user.model.entity;

/**
 * One check item of a medical record. teeth is "leftTop;rightTop;leftBottom;rightBottom".
 */
public class Diagnose {
    private String id;
    private String emrId;
    private int type;
    private String desc;
    /**
     * Stored and returned as one string; the four quadrant parts are not split here.
     */
    private String teeth;
    /**
     * Only a setter exists, so this value can be stored but not read back through this class.
     */
    private long createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEmrId(String emrId) {
        this.emrId = emrId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTeeth() {
        return teeth;
    }

    public void setTeeth(String teeth) {
        this.teeth = teeth;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }
}
