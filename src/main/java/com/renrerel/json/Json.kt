/*
 * Builds one Gson lazily, shared through get(). toJson and toObject delegate to it, and gsonImpl
 * hands it out for the rest of its API.
 */
package com.renrerel.json

import com.branezo.common.dao.account.MemberLevel
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renrerel.em.RoomOrderStatus
import com.renrerel.json.adapter.MemberLevelAdapter
import com.renrerel.json.adapter.RoomOrderStatusAdapter
import java.lang.reflect.Type

/**
 * The app's one Gson: backend names are PascalCase, so camelCase properties map by UPPER_CAMEL_CASE.
 */
class Json private constructor() {

    /**
     * Dates are read and written in this pattern, and the registered adapters handle MemberLevel
     * and RoomOrderStatus values.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
        .registerTypeAdapter(MemberLevel::class.java, MemberLevelAdapter())
        .registerTypeAdapter(RoomOrderStatus::class.java, RoomOrderStatusAdapter())
        .create()

    fun gsonImpl(): Gson = gson

    fun toJson(any: Any?): String = gson.toJson(any)

    /**
     * Taking a Type rather than a Class keeps generic targets such as lists typed; the cast to T
     * is unchecked.
     */
    fun <T> toObject(json: String, type: Type): T = gson.fromJson(json, type)

    companion object {
        private val instance by lazy { Json() }

        fun get(): Json = instance
    }
}
