package server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

// Stands in for the servers the app talks to (the directory backend and an event's node server),
// which are not part of this project. A small working replacement on this machine: a JSON body POSTed
// or PUT to a path is stored, a GET of that path answers with what is stored there (404 when
// nothing is), a DELETE removes it. Point the app at it with the setting o.Environment.DIRECTORY_URL_SETTING
// (and give events a nodeUrl of [url]).

class LocalServer(port: Int = 0) {
    private val stored = ConcurrentHashMap<String, String>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val answer: String? = when (exchange.requestMethod) {
                "POST", "PUT" -> exchange.requestBody.readBytes().toString(Charsets.UTF_8).also { stored[path] = it }
                "DELETE" -> stored.remove(path) ?: "{}"
                else -> stored[path]
            }
            val bytes = (answer ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The base URL of the running server, ending in "/". */
    val url: String get() = "http://localhost:${http.address.port}/"

    /** Puts an answer in place, as a POST to [path] would. */
    fun store(path: String, json: String) {
        stored[if (path.startsWith("/")) path else "/$path"] = json
    }

    fun start(): LocalServer = apply { http.start() }

    fun stop() = http.stop(0)
}
