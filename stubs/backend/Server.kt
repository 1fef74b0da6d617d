// Stand-in for the retailer's backend (NOT the real server). A small in-memory HTTP server that
// answers the app's `api/v1/...` calls for local development and tests. This file: start-up,
// settings, request plumbing (routing, auth check, JSON in/out, errors, logging).
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/** A setting: system property, else environment variable, else [default]. */
fun setting(name: String, default: String): String =
    System.getProperty(name)?.takeIf { it.isNotBlank() } ?: System.getenv(name)?.takeIf { it.isNotBlank() } ?: default

fun log(msg: String) = println("[stub ${LocalTime.now().withNano(0)}] $msg")

/** Starts the stand-in on `STUB_PORT` (default 8080) and keeps running until the process is stopped. */
fun main() {
    val server = startServer(setting("STUB_PORT", "8080").toInt())
    log("stand-in backend listening on http://${server.address.hostString}:${server.address.port}/api/v1/" +
        " (payments settle after ${setting("STUB_PAYMENT_DELAY_MS", "4000")} ms)")
}

/**
 * Starts a fresh stand-in (its own copy of the seed) and returns it; port 0 picks a free port
 * (read it back from `server.address.port`). Stop it with `server.stop(0)`.
 */
fun startServer(port: Int, paymentDelayMs: Long = setting("STUB_PAYMENT_DELAY_MS", "4000").toLong()): HttpServer {
    val backend = Backend(
        loadSeed(),
        paymentDelayMs = paymentDelayMs,
        tokenTtlSeconds = setting("STUB_TOKEN_TTL_SECONDS", "28800").toLong(),
    )
    val server = HttpServer.create(InetSocketAddress(setting("STUB_HOST", "127.0.0.1"), port), 0)
    server.createContext("/") { backend.router.handle(it) }
    server.executor = Executors.newFixedThreadPool(8, daemonThreads)
    server.start()
    return server
}

val daemonThreads = ThreadFactory { r -> Thread(r, "stub-backend").apply { isDaemon = true } }

// ---------------------------------------------------------------- JSON records

/** A stored record: a mutable JSON object. Keys starting with `_` are internal and never sent. */
typealias Rec = MutableMap<String, JsonElement>

fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map(::j))
    else -> JsonPrimitive(v.toString())
}

fun rec(vararg kv: Pair<String, Any?>): Rec = LinkedHashMap<String, JsonElement>().also { m -> kv.forEach { (k, v) -> m[k] = j(v) } }
operator fun Rec.set(k: String, v: Any?) { put(k, j(v)) }
fun Rec.s(k: String): String? = (this[k] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content
fun Rec.d(k: String): Double? = (this[k] as? JsonPrimitive)?.doubleOrNull
fun Rec.i(k: String): Int? = (this[k] as? JsonPrimitive)?.intOrNull
fun Rec.b(k: String): Boolean = (this[k] as? JsonPrimitive)?.booleanOrNull ?: false
fun Rec.obj(k: String): JsonObject = this[k] as? JsonObject ?: JsonObject(emptyMap())
fun JsonObject.text(k: String): String? = (this[k] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content
fun JsonObject.flag(k: String): Boolean = (this[k] as? JsonPrimitive)?.booleanOrNull == true
/** The listed keys only, absent ones as null (the app's DTOs mark those nullable). */
fun Rec.pick(keys: List<String>, extra: Map<String, Any?> = emptyMap()): JsonObject =
    JsonObject(keys.associateWith { extra[it]?.let(::j) ?: this[it] ?: JsonNull })

fun nowIso(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
fun dayOf(iso: String?): LocalDate? = iso?.let { t ->
    runCatching { Instant.parse(t).atZone(ZoneId.systemDefault()).toLocalDate() }.getOrElse { runCatching { LocalDate.parse(t.take(10)) }.getOrNull() }
}
fun money(x: Double) = Math.round(x * 100) / 100.0

// ---------------------------------------------------------------- errors

class ApiError(val status: Int, val detail: JsonElement) : Exception(detail.toString())

fun fail(status: Int, detail: String): Nothing = throw ApiError(status, JsonPrimitive(detail))
/** `{"detail": {"code": ..., "message": ...}}`, the shape the app parses on sign-in. */
fun failCode(status: Int, code: String, message: String): Nothing =
    throw ApiError(status, buildJsonObject { put("code", code); put("message", message) })
/** 422 `{"detail": [{"loc": [where, field], "msg": ...}]}`. */
fun invalid(errors: List<Pair<String, String>>, where: String = "body"): Nothing = throw ApiError(422, JsonArray(errors.map { (f, m) ->
    buildJsonObject { put("loc", JsonArray(listOf(JsonPrimitive(where), JsonPrimitive(f)))); put("msg", m); put("type", "value_error") }
}))
fun invalid(field: String, msg: String, where: String = "body"): Nothing = invalid(listOf(field to msg), where)

// ---------------------------------------------------------------- requests

class Reply(val status: Int, val body: JsonElement?, val bytes: ByteArray? = null, val contentType: String = "application/json")
fun created(x: Any?) = Reply(201, j(x))

class Req(val ex: HttpExchange, val path: String, val params: Map<String, String>, val raw: ByteArray) {
    var user: Rec? = null
    val me: Rec get() = user!!
    val query: Map<String, String> = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2).map { s -> URLDecoder.decode(s, Charsets.UTF_8) }
        k to v
    }
    val body: JsonObject by lazy {
        val text = raw.toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject(emptyMap())
        else runCatching { Json.parseToJsonElement(text) }.getOrNull() as? JsonObject ?: invalid("body", "Body must be a JSON object")
    }
    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun p(name: String) = params.getValue(name)

    private fun prim(k: String): JsonPrimitive? = when (val e = body[k]) {
        null, is JsonNull -> null
        is JsonPrimitive -> e
        else -> invalid(k, "Input should be a scalar value")
    }
    fun str(k: String): String? = prim(k)?.let { if (it.isString) it.content else invalid(k, "Input should be a valid string") }
    fun num(k: String): Double? = prim(k)?.let { (if (!it.isString) it.doubleOrNull else null) ?: invalid(k, "Input should be a valid number") }
    fun int(k: String): Int? = prim(k)?.let { (if (!it.isString) it.intOrNull else null) ?: invalid(k, "Input should be a valid integer") }
    fun bool(k: String): Boolean? = prim(k)?.let { (if (!it.isString) it.booleanOrNull else null) ?: invalid(k, "Input should be a valid boolean") }
    /** 422 listing every required field that is absent, null or blank. */
    fun required(vararg keys: String) {
        val missing = keys.filter { k -> body[k].let { it == null || it is JsonNull || (it is JsonPrimitive && it.isString && it.content.isBlank()) } }
        if (missing.isNotEmpty()) invalid(missing.map { it to "Field required" })
    }
    fun qStr(k: String): String? = query[k]?.takeIf { it.isNotBlank() }
    fun qInt(k: String, default: Int, min: Int = 1, max: Int = 200): Int {
        val v = qStr(k) ?: return default
        return v.toIntOrNull()?.takeIf { it in min..max } ?: invalid(k, "Input should be an integer between $min and $max", "query")
    }
    fun qBool(k: String): Boolean? = qStr(k)?.lowercase()?.let { if (it == "true" || it == "1") true else if (it == "false" || it == "0") false else invalid(k, "Input should be a valid boolean", "query") }
}

fun paged(items: List<JsonElement>, page: Int, size: Int, withPages: Boolean = true) = buildJsonObject {
    put("items", JsonArray(items.drop((page - 1) * size).take(size)))
    put("total", items.size); put("page", page); put("page_size", size)
    if (withPages) put("pages", (items.size + size - 1) / size)
}

class Route(val method: String, val regex: Regex, val names: List<String>, val public: Boolean, val handler: (Req) -> Any?)

class Router(private val backend: Backend) {
    private val routes = mutableListOf<Route>()

    /** [pattern] like `/api/v1/customers/{id}`; `{key...}` matches the rest of the path. */
    fun on(method: String, pattern: String, public: Boolean = false, handler: (Req) -> Any?) {
        val names = Regex("\\{(\\w+)(\\.\\.\\.)?}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.replace(Regex("\\{\\w+\\.\\.\\.}"), "(.+)").replace(Regex("\\{\\w+}"), "([^/]+)"))
        routes += Route(method, regex, names, public, handler)
    }

    fun handle(ex: HttpExchange) {
        val started = System.nanoTime()
        val path = ex.requestURI.path.trimEnd('/').ifEmpty { "/" }
        val reply = try {
            val raw = ex.requestBody.readBytes()
            val matches = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
            val (route, m) = matches.firstOrNull { it.first.method == ex.requestMethod }
                ?: if (matches.isEmpty()) fail(404, "Not Found") else fail(405, "Method Not Allowed")
            val req = Req(ex, path, route.names.zip(m.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) }).toMap(), raw)
            synchronized(backend.lock) {
                if (!route.public) req.user = backend.authenticate(req)
                when (val out = route.handler(req)) { is Reply -> out; else -> Reply(200, j(out)) }
            }
        } catch (e: ApiError) {
            Reply(e.status, buildJsonObject { put("detail", e.detail) })
        } catch (e: Exception) {
            log("ERROR ${e::class.simpleName}: ${e.message}"); e.printStackTrace()
            Reply(500, buildJsonObject { put("detail", "Internal server error: ${e.message}") })
        }
        val bytes = reply.bytes ?: reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", reply.contentType)
        if (reply.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Bearer")
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
        val ms = (System.nanoTime() - started) / 1_000_000
        val err = if (reply.status >= 400) "  ${reply.body.toString().take(160)}" else ""
        log("${ex.requestMethod} ${ex.requestURI} -> ${reply.status} (${ms} ms)$err")
    }
}
