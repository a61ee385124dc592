/*
 * Extends the product summary with image lists and selectable properties, and turns the current
 * property selection into one submission item.
 */
package com.branezo.module.mall.api.entity

/**
 * 商品详细数据
 */
data class ProductDetailed(
    val rollImg: List<RollImg>,
    /**
     * 商品详情图
     */
    val contentImg: List<ContentImg>,
    /**
     * 商品属性列表(需要通过描述为Value[]转为键值对{})
     */
    val property: List<Property>
) : Product() {

    /**
     * Properties with no checked value are skipped, so the joined ID and value strings stay in the
     * same order; two picks give "id1,id2" and "Red,L".
     */
    fun convert2SubmitItem(): SubmitItem {
        // 每个属性取第一个选中的值
        val checkedValues = property.mapNotNull { it.valueList.firstOrNull { value -> value.checked } }
        return SubmitItem(
            null,
            ID,
            title,
            headImg,
            checkedValues.joinToString(",") { it.productPropertyID },
            checkedValues.joinToString(",") { it.value },
            price,
            1
        )
    }
}
