// Stands in for the app's backend: an HTTPS server on 127.0.0.1 (okhttp's MockWebServer) answering the app's
// signed POST JSON API from an in-memory state seeded from stubs/server/seed.json. Each area's endpoints are in
// the *Api.kt files beside this one; every answer is computed from the request and that state.
package com.branezo.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** The app's API key (network/entity/BaseRequestKt.API_KEY) and the setting the app reads its base URL from. */
const val API_KEY = "YOUR_API_KEY"
const val BASE_URL_SETTING = "api.base.url"

class Backend(private val seed: File = File("stubs/server/seed.json")) {
    var state: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
        private set
    private val routes = HashMap<String, (Req) -> JsonObject>()
    private val server = MockWebServer()
    val gson: Gson = GsonBuilder().serializeNulls().create()

    init {
        shellApi(); accountApi(); informationApi(); hotelApi(); bookingApi(); ordersApi(); mallApi(); mineApi()
    }

    /** Adds an endpoint; [path] is relative to the base URL, e.g. "User/Login". */
    fun post(path: String, handler: (Req) -> JsonObject) {
        routes[path] = handler
    }

    /** Starts the server and points the app's base-URL setting at it; returns the base URL. */
    fun start(): String {
        val keys = KeyStore.getInstance("PKCS12")
        File("stubs/server/backend.p12").inputStream().use { keys.load(it, "backend".toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, "backend".toCharArray())
        val tls = SSLContext.getInstance("TLS")
        tls.init(kmf.keyManagers, null, null)
        server.useHttps(tls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/").toString()
        System.setProperty(BASE_URL_SETTING, url)
        return url
    }

    /** Back to the seed's state, as if the server had just started. */
    fun reset() {
        state = JsonParser.parseString(seed.readText()).asJsonObject
    }

    fun stop() {
        System.clearProperty(BASE_URL_SETTING)
        server.shutdown()
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath.trimStart('/')
        if (request.method == "GET" && path.startsWith("images/")) return MockResponse()
            .setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(image(path)))
        val route = routes[path] ?: return MockResponse().setResponseCode(404)
        val req = Req(this, path, request)
        // One request at a time, as one database would keep the state: concurrent uploads must not lose one.
        val reply = if (!req.signed()) fail("签名错误") else try {
            synchronized(this) { route(req) }
        } catch (e: BadRequest) {
            fail(e.message ?: "参数错误")
        }
        log("$path ${req.body} -> $reply")
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString())
    }

    /** Printed so that a person driving the app can read what it did (an SMS code, say). */
    fun log(line: String) = println("[backend] $line")

    /** The address of a file this server serves, e.g. image("images/ad1.png"). */
    fun address(path: String): String = server.url("/$path").toString()

    /** A plain placeholder picture, one solid colour chosen by its name. */
    private fun image(path: String): ByteArray {
        val picture = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = picture.createGraphics()
        g.color = java.awt.Color(0x1E88E5 xor (path.hashCode() and 0x7F7F7F))
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
    }

    // ---- the state ----

    fun table(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }

    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun nextId(table: String): Long = (table(table).maxOfOrNull { it.asJsonObject.long("ID") } ?: 0L) + 1

    fun user(id: Long): JsonObject? = table("Users").firstOrNull { it.asJsonObject.long("ID") == id }?.asJsonObject

    // ---- answers ----

    fun ok(data: Any? = null, message: String? = null): JsonObject = JsonObject().apply {
        add("Data", json(data)); addProperty("Result", true); addProperty("Code", 0); addProperty("Message", message)
    }

    fun fail(message: String): JsonObject = JsonObject().apply {
        add("Data", JsonNull.INSTANCE); addProperty("Result", false); addProperty("Code", -1); addProperty("Message", message)
    }

    /** One page of [items], by the request's PageIndex (from 1) and PageSize. */
    fun page(req: Req, items: List<JsonElement>): JsonObject {
        val size = req.int("PageSize").takeIf { it > 0 } ?: items.size.coerceAtLeast(1)
        val index = req.int("PageIndex").coerceAtLeast(1)
        val count = (items.size + size - 1) / size
        return ok(JsonArray().apply { items.drop((index - 1) * size).take(size).forEach { add(it) } }).apply {
            add("PageParm", JsonObject().apply {
                addProperty("PageIndex", index); addProperty("PageSize", size)
                addProperty("Total", items.size); addProperty("PageCount", count)
            })
        }
    }

    fun json(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        else -> gson.toJsonTree(value)
    }
}

/** The one server of a test run: the test runner starts it before the app, tests reach it here. */
object Servers {
    val backend: Backend by lazy { Backend().also { it.start() } }
}

class BadRequest(message: String) : Exception(message)

/** A request: its JSON body (or its multipart form fields, with the files in [files]). */
class Req(val backend: Backend, val path: String, request: RecordedRequest) {
    val body: JsonObject
    val files = HashMap<String, ByteArray>()

    init {
        val type = request.getHeader("Content-Type").orEmpty()
        val bytes = request.body.readByteArray()
        body = if (type.startsWith("multipart/")) {
            JsonObject().also { fields ->
                val reader = MultipartReader(okio.Buffer().write(bytes), type.toMediaType().parameter("boundary")!!)
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
                    val content = part.body.readByteArray()
                    if ("filename=" in disposition) files[name] = content
                    else fields.addProperty(name, String(content))
                }
                // A multipart request may carry its JSON fields as one part holding a JSON object.
                fields.entrySet().toList().forEach { (_, v) ->
                    val text = v.asString.trim()
                    if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject.entrySet().forEach { (k, x) -> fields.add(k, x) }
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject().also { fields ->
                String(bytes).split('&').filter { it.isNotEmpty() }.forEach {
                    val (k, v) = (it.split('=', limit = 2) + "").map { s -> java.net.URLDecoder.decode(s, "UTF-8") }
                    fields.addProperty(k, v)
                }
            }
        } else if (bytes.isEmpty()) JsonObject() else JsonParser.parseString(String(bytes)).asJsonObject
    }

    fun has(name: String) = body.has(name) && !body.get(name).isJsonNull
    fun str(name: String): String? = if (has(name)) body.get(name).asString else null
    fun long(name: String): Long = if (has(name)) body.get(name).asLong else 0L
    fun int(name: String): Int = if (has(name)) body.get(name).asInt else 0
    fun need(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw BadRequest("缺少参数$name")

    /** The user named by the request's UserID (any casing the app uses), or a refusal. */
    fun user(): JsonObject {
        val id = listOf("UserID", "UserId", "Userid").firstOrNull { has(it) }?.let { long(it) } ?: 0L
        return backend.user(id) ?: throw BadRequest("用户不存在")
    }

    /** BaseRequest.sign(): upper-case MD5 of "ApiKey=<key>&TimeStamp=<ms>", and the key must be the app's. */
    fun signed(): Boolean {
        val key = str("ApiKey") ?: return false
        return key == API_KEY && str("Sign") == md5("ApiKey=$key&TimeStamp=${str("TimeStamp")}")
    }
}

fun md5(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }

fun JsonObject.long(name: String): Long = get(name)?.takeIf { !it.isJsonNull }?.asLong ?: 0L
fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
