// Stand-in for the AgrilinkVocpro backend that ApiService calls, which can't be had here: a small
// HTTP server on 127.0.0.1 that checks the users of stubs/data/backend-users.csv, issues tokens and
// a JWT, and answers the sensor routes from the readings it stores (stubs/data/backend-readings.csv
// plus what addReading adds). Runs and tests start it at the port of the app's base-URL setting.
package stubs

import com.auth0.jwt.JWT
import com.auth0.jwt.algorithms.Algorithm
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Collections
import java.util.UUID

class BackendStub(private val port: Int) {

    class Reading(val time: LocalDateTime, val sensor: String, val values: Map<String, Double>)

    private class User(val username: String, val password: String, val email: String, val fullname: String)

    private val gson = Gson()
    private val users = lines("backend-users.csv").map { it.split(",") }.map { User(it[0], it[1], it[2], it[3]) }
    private val readings = Collections.synchronizedList(lines("backend-readings.csv").map(::parseReading).toMutableList())
    private val issued = Collections.synchronizedSet(mutableSetOf<String>())
    private val algorithm = Algorithm.HMAC256(UUID.randomUUID().toString())
    private var server: HttpServer? = null

    fun start(): BackendStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> runCatching { route(exchange) }.onFailure { exchange.close() } }
            DiagnosisStub.mount(this)
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun addReading(time: LocalDateTime, sensor: String, values: Map<String, Double>) {
        readings += Reading(time, sensor, values)
    }

    private fun route(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (exchange.requestMethod == "POST" && path == "/auth/login") return login(exchange)
        val auth = exchange.requestHeaders.getFirst("Authorization").orEmpty()
        if (!auth.startsWith("Bearer ") || auth.removePrefix("Bearer ") !in issued) {
            return reply(exchange, 401, error(401, "Unauthorized: token tidak valid"))
        }
        when {
            exchange.requestMethod == "GET" && path == "/api/sensor/getLatest" -> latest(exchange)
            exchange.requestMethod == "GET" && path == "/api/sensor/getData" -> hourly(exchange)
            else -> reply(exchange, 404, error(404, "Not found"))
        }
    }

    private fun login(exchange: HttpExchange) {
        val body = runCatching { gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java) }.getOrNull()
        val user = users.firstOrNull {
            it.username == body?.get("username")?.asString && it.password == body.get("password")?.asString
        } ?: return reply(exchange, 401, error(401, "Username atau password salah"))
        val token = UUID.randomUUID().toString()
        issued += token
        val jwt = JWT.create()
            .withSubject(user.username)
            .withClaim("user", mapOf("username" to user.username, "email" to user.email, "fullname" to user.fullname))
            .sign(algorithm)
        issued += jwt
        reply(exchange, 200, mapOf("statusCode" to 200, "message" to "Login berhasil", "data" to mapOf("token" to token, "jwtToken" to jwt)))
    }

    private fun latest(exchange: HttpExchange) {
        val newest = synchronized(readings) { readings.groupBy { it.sensor }.mapValues { (_, r) -> r.maxBy { it.time }.values } }
        reply(exchange, 200, mapOf("statusCode" to 200, "message" to "OK", "data" to newest))
    }

    private fun hourly(exchange: HttpExchange) {
        val query = query(exchange.requestURI)
        val sensor = query["sensor"]
        val start = query["range[start]"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val end = query["range[end]"]?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        if (sensor == null || start == null || end == null || query["range[time_range]"] != "HOURLY") {
            return reply(exchange, 400, error(400, "Parameter range[start], range[end], range[time_range]=HOURLY dan sensor wajib"))
        }
        val inRange = synchronized(readings) {
            readings.filter { it.sensor == sensor && !it.time.toLocalDate().isBefore(start) && !it.time.toLocalDate().isAfter(end) }
        }
        // One entry per date and hour: the mean of each reading in that hour.
        val perHour = inRange.groupBy { it.time.toLocalDate() to it.time.hour }.toSortedMap(compareBy({ it.first }, { it.second }))
            .map { (key, group) ->
                mapOf("hour" to key.second, "date" to key.first.toString()) +
                    group.flatMap { it.values.keys }.toSet().associateWith { field -> group.mapNotNull { it.values[field] }.average() }
            }
        reply(exchange, 200, mapOf("statusCode" to 200, "message" to "OK", "data" to mapOf(sensor to perHour)))
    }

    private fun error(status: Int, message: String) = mapOf("errors" to 1, "message" to message, "statusCode" to status)

    private fun reply(exchange: HttpExchange, status: Int, body: Any): Unit = respond(exchange, status, gson.toJson(body))

    companion object {
        fun respond(exchange: HttpExchange, status: Int, json: String) {
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        fun lines(name: String): List<String> =
            ClassLoader.getSystemResourceAsStream(name)!!.bufferedReader().readLines()
                .filter { it.isNotBlank() && !it.startsWith("#") }

        fun query(uri: URI): Map<String, String> = uri.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

        private fun parseReading(line: String): Reading {
            val parts = line.split(",")
            return Reading(LocalDateTime.parse(parts[0]), parts[1], parts.drop(2).associate { it.substringBefore("=") to it.substringAfter("=").toDouble() })
        }
    }
}
