/*
 * Converts RoomOrderStatus to and from JSON by its status code rather than its ordinal, so an
 * absent or unknown code reads back as UnDefined.
 */
package com.renrerel.json.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.renrerel.em.RoomOrderStatus
import java.lang.reflect.Type

class RoomOrderStatusAdapter : JsonSerializer<RoomOrderStatus>, JsonDeserializer<RoomOrderStatus> {

    override fun serialize(src: RoomOrderStatus, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.status)
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): RoomOrderStatus {
        return if (json != null) {
            // Searches every constant for a matching status code; e.g. 3 yields Succeed, while 42
            // matches nothing and falls back to UnDefined.
            RoomOrderStatus.values()
                    .find { it.status == json.asInt }
                    ?: RoomOrderStatus.UnDefined
        } else {
            RoomOrderStatus.UnDefined
        }
    }
}
