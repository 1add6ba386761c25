package server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

// Stands in for the servers the app talks to (the directory backend and an event's node server),
// which are not part of this project. A small working replacement on this machine that answers from
// the data put in place with [LocalServer.store] (the server's own data: nodes, events, ...) and from
// what clients send:
// - a JSON body POSTed or PUT to a path is kept ([LocalServer.received]); the call answers what is
//   stored at that path (the node's answer to an activation, for example), else the body itself;
// - a GET answers what is stored at the path, else the body last sent there, else 404;
// - a DELETE removes both;
// - the directory's look-up of an activation code's node (`node/<code>`) answers 400 for a code it
//   holds no node for: the client reads a 400 there as an invalid activation code.
// Point the app at it with the setting o.Environment.DIRECTORY_URL_SETTING (and give events a
// nodeUrl of [url]).

class LocalServer(port: Int = 0) {
    private val stored = ConcurrentHashMap<String, String>()
    private val sent = ConcurrentHashMap<String, String>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            var status = 200
            val answer: String = when (exchange.requestMethod) {
                "POST", "PUT" -> {
                    val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                    sent[path] = body
                    stored[path] ?: body
                }
                "DELETE" -> {
                    val removed = stored.remove(path)
                    sent.remove(path) ?: removed ?: "{}"
                }
                else -> stored[path] ?: sent[path] ?: "{}".also {
                    status = if (path.startsWith(NODE_LOOKUP)) 400 else 404
                }
            }
            val bytes = answer.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** The base URL of the running server, ending in "/". */
    val url: String get() = "http://localhost:${http.address.port}/"

    /** Puts the server's answer for [path] in place. */
    fun store(path: String, json: String) {
        stored[normalize(path)] = json
    }

    /** The JSON body a client last POSTed or PUT to [path], or null. */
    fun received(path: String): String? = sent[normalize(path)]

    fun start(): LocalServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun normalize(path: String) = if (path.startsWith("/")) path else "/$path"

    private companion object {
        const val NODE_LOOKUP = "/node/"
    }
}
