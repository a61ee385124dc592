/*
 * Wraps a CardBadEntity as one row for the sectioned adapter, marked either as a header with text
 * or as a plain item.
 */
package com.branezo.module.mine.cardbag

import com.chad.library.adapter.base.entity.SectionEntity

class CardBadSectionEntity : SectionEntity<CardBadEntity> {

    /**
     * The header form still stores the entity in t, so any code that reads t gets a value on
     * header rows too.
     */
    constructor(isHeader: Boolean, header: String, cardBadEntity: CardBadEntity) : super(isHeader, header) {
        this.t = cardBadEntity
    }

    constructor(cardBadEntity: CardBadEntity) : super(cardBadEntity)
}
