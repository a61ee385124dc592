package com.branezo.network.entity

data class PageParamEntity(
        val PageIndex: Int,
        val PageSize: Int,
        val Total: Int,
        val PageCount: Int
)
