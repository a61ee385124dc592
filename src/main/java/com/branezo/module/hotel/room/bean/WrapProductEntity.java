/*
 * Row model for a sectioned product list in which each entry is either a section header or a
 * wrapped product.
 */
package com.branezo.module.hotel.room.bean;

public class WrapProductEntity {
    private boolean section = false;
    private String sectionName;
    private GoodsEntity goodsEntity;

    /**
     * Passing null goods makes a header: for example (null, "A") gives section true and
     * sectionName "A". Non-null goods make a product row, and the name argument is ignored, so
     * sectionName stays null.
     */
    public WrapProductEntity(GoodsEntity goodsEntity, String sectionName) {
        if (goodsEntity == null) {
            this.section = true;
            this.sectionName = sectionName;
        }
        this.goodsEntity = goodsEntity;
    }


    public boolean isSection() {
        return section;
    }

    /**
     * The setters change the flag and the name independently of goodsEntity, so the caller keeps
     * the two consistent.
     */
    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public GoodsEntity getGoodsEntity() {
        return goodsEntity;
    }
}
