/*
 * Stand-in for the app's backend server (not part of the app): a com.sun.net.httpserver server on
 * 127.0.0.1 holding its data in memory, loaded from the seed files (the .json files in stubs/server/seed, or
 * the folder named by the system property standin.seed). Every answer is the envelope
 * {"code":200,"msg":"success","data":...}; workflow requests change the data for real.
 */
package com.dravevel.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInServer(seedDir: File = File(System.getProperty("standin.seed", "stubs/server/seed"))) {

    /** The seed files' top-level keys, merged; the routes read and change this. */
    val data = JsonObject()
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = mutableListOf<Pair<Regex, (Request) -> Any?>>()

    /** One request: the path's groups, the query and form parameters, and the JSON body. */
    class Request(val method: String, val groups: List<String>, val params: Map<String, String>, val body: JsonElement?)

    /** An answer with a code other than 200. */
    class Failure(val code: Int, message: String) : RuntimeException(message)

    init {
        seedDir.listFiles { f -> f.name.endsWith(".json") }!!.sorted().forEach { file ->
            JsonParser.parseString(file.readText()).asJsonObject.entrySet().forEach { (k, v) ->
                val old = data.get(k)
                if (old is JsonObject && v is JsonObject) v.entrySet().forEach { (k2, v2) -> old.add(k2, v2) } else data.add(k, v)
            }
        }
        workRoutes()
        taskRoutes()
        statisticsRoutes()
        server.createContext("/") { handle(it) }
    }

    /** Answers requests whose path (after the leading "/") matches [pattern]. */
    fun route(pattern: String, handler: (Request) -> Any?) {
        routes += Regex(pattern) to handler
    }

    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.removePrefix("/")
        val params = mutableMapOf<String, String>()
        val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val form = if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) bodyText else null
        listOfNotNull(ex.requestURI.rawQuery, form).forEach { q ->
            q.split("&").filter { it.isNotEmpty() }.forEach {
                val kv = it.split("=", limit = 2)
                params[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
        }
        val body = if (form == null && bodyText.isNotBlank()) JsonParser.parseString(bodyText) else null
        val envelope = JsonObject()
        val match = routes.firstNotNullOfOrNull { (regex, handler) -> regex.matchEntire(path)?.let { it to handler } }
        var status = 200
        try {
            if (match == null) throw Failure(404, "no such request: $path").also { status = 404 }
            val answer = synchronized(data) { match.second(Request(ex.requestMethod, match.first.groupValues.drop(1), params, body)) }
            envelope.addProperty("code", 200)
            envelope.addProperty("msg", "success")
            envelope.add("data", gson.toJsonTree(answer))
        } catch (e: Failure) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("msg", e.message)
        }
        val bytes = gson.toJson(envelope).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
