/*
 * Converts MemberLevel to and from JSON as its ordinal number, so what a stored number means
 * depends on the declaration order of MemberLevel's constants.
 */
package com.renrerel.json.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.branezo.common.dao.account.MemberLevel
import java.lang.reflect.Type

class MemberLevelAdapter : JsonSerializer<MemberLevel>, JsonDeserializer<MemberLevel> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MemberLevel {
        // A missing element defaults to RegisterMember.
        if (json == null) {
            return MemberLevel.RegisterMember
        } else if (json.asInt >= MemberLevel.values().size) {
            return MemberLevel.More
        } else {
            return MemberLevel.values()[json.asInt]
        }
    }

    override fun serialize(src: MemberLevel, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.ordinal)
    }
}
