package server

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID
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
// The directory's accounts (the calls of AccountNetworkDataSource and the event list's invitations):
// - `account/signup` (POST email, password, branding, scheme) keeps a new account with the password
//   as the client sends it and answers {"ok": true}; an e-mail already known answers {"ok": false};
// - `account/exists` (GET ?email=) answers {"exists": ...};
// - `account/signin` (POST email, password, ...) answers {"token": ...} when the password matches: a
//   random UUID the server keeps for the account; else 401, which the client reads as a wrong password;
// - `tokens/invitations/validate` (POST {"token", ...}) answers the token's account and the invitations
//   the server holds for it ({"account", "invitations"}); `tokens/invitations/revoke` forgets the token;
//   a token the server doesn't know answers 401 on both. A validate that sends a `code` (the PIN
//   page's) is checked against the PIN mailed with the temporary `token` ([mailPin]): the right code
//   answers a new token for that e-mail ({"token"}); else 401 with `error_code` 1161 (invalid PIN).
// [loadSeed] puts a folder of JSON files in place (README: the seed data and SeedServer).
// Point the app at it with the setting o.Environment.DIRECTORY_URL_SETTING (and give events a
// nodeUrl of [url]).

class LocalServer(port: Int = 0) {
    /**
     * Everything the server knows lives in these in-memory maps, so unlike the backend it
     * imitates, nothing outlives the process: accounts from signup, tokens, PINs and sent bodies
     * are gone on the next run unless the seed or the caller puts them in place again.
     */
    private val stored = ConcurrentHashMap<String, String>()
    private val sent = ConcurrentHashMap<String, String>()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val pins = ConcurrentHashMap<String, Pair<String, String>>()
    /**
     * Listens only on the loopback address, so unlike the directory backend and node servers it
     * stands in for, which the app reaches over the network, only clients on the same machine can
     * call it. A port of 0 lets the system pick a free port, which url reads back from the bound
     * address.
     */
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Told of every call answered: method, path and status. */
    @Volatile
    var onCall: ((String, String, Int) -> Unit)? = null

    /** An account of the directory: its e-mail, its password as the client sent it, its invitations. */
    class Account(val email: String, val password: String, val invitations: List<Any?>)

    private class Answer(val status: Int, val body: String)

    init {
        http.createContext("/") { exchange ->
            // The path as sent, slashes doubled by a client (`<nodeUrl>/api/...` with a node URL ending in "/") as one.
            val path = URI("http://localhost" + exchange.requestURI.toString().substringBefore('?').replace(Regex("/{2,}"), "/")).path
            val body = if (exchange.requestMethod == "POST" || exchange.requestMethod == "PUT") {
                exchange.requestBody.readBytes().toString(Charsets.UTF_8).also { sent[path] = it }
            } else ""
            val answer = accountCall(exchange, path, body) ?: dataCall(exchange.requestMethod, path, body)
            val bytes = answer.body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            onCall?.invoke(exchange.requestMethod, path, answer.status)
        }
    }

    private fun dataCall(method: String, path: String, body: String): Answer = when (method) {
        "POST", "PUT" -> Answer(200, stored[path] ?: body)
        "DELETE" -> {
            val removed = stored.remove(path)
            Answer(200, sent.remove(path) ?: removed ?: "{}")
        }
        else -> (stored[path] ?: sent[path])?.let { Answer(200, it) }
            ?: Answer(if (path.startsWith(NODE_LOOKUP)) 400 else 404, "{}")
    }

    private fun accountCall(exchange: HttpExchange, path: String, body: String): Answer? {
        val post = exchange.requestMethod == "POST"
        return when {
            path == EXISTS && exchange.requestMethod == "GET" -> {
                val email = query(exchange.requestURI.rawQuery)["email"].orEmpty()
                json(mapOf("exists" to accounts.containsKey(key(email))))
            }
            path == SIGN_UP && post -> {
                val given = fields(body)
                val email = given["email"]?.toString().orEmpty()
                val password = given["password"]?.toString().orEmpty()
                val added = email.isNotBlank() && password.isNotEmpty() &&
                    accounts.putIfAbsent(key(email), Account(email, password, emptyList())) == null
                json(mapOf("ok" to added))
            }
            path == SIGN_IN && post -> {
                val given = fields(body)
                signIn(given["email"]?.toString().orEmpty(), given["password"]?.toString().orEmpty())
                    ?.let { json(mapOf("token" to it)) } ?: Answer(401, "{}")
            }
            path == VALIDATE && post && fields(body).containsKey("code") -> {
                val given = fields(body)
                val pin = pins[given["token"]?.toString().orEmpty()]?.takeIf { it.first == given["code"]?.toString() }
                pin?.let { json(mapOf("token" to UUID.randomUUID().toString().also { tokens[it] = pin.second })) }
                    ?: Answer(401, mapper.writeValueAsString(mapOf("error_code" to INVALID_PIN)))
            }
            path == VALIDATE && post -> {
                val account = tokens[fields(body)["token"]?.toString().orEmpty()]?.let { accounts[it] }
                account?.let { json(mapOf("account" to it.email, "invitations" to it.invitations)) } ?: Answer(401, "{}")
            }
            path == REVOKE && post -> {
                if (tokens.remove(fields(body)["token"]?.toString().orEmpty()) != null) json(emptyMap<String, Any>())
                else Answer(401, "{}")
            }
            else -> null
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

    /** Keeps an account (as `account/signup` does), with the invitations the directory holds for it (JSON list). */
    fun addAccount(email: String, password: String, invitations: String = "[]") {
        accounts[key(email)] = Account(email, password, mapper.readValue(invitations, List::class.java))
    }

    /** A PIN mailed to [email] with the temporary token [token] (the `activation/email` answer). */
    fun mailPin(email: String, token: String, code: String) {
        pins[token] = code to key(email)
    }

    /** The account kept for [email], or null. */
    fun account(email: String): Account? = accounts[key(email)]

    /** The tokens the server has handed out for [email] and still keeps. */
    fun tokensOf(email: String): Set<String> = tokens.filterValues { it == key(email) }.keys

    /** Signs in as `account/signin` does: a new token for the account, or null when the password doesn't match. */
    fun signIn(email: String, password: String): String? {
        val account = accounts[key(email)] ?: return null
        if (account.password != password) return null
        return UUID.randomUUID().toString().also { tokens[it] = key(email) }
    }

    /**
     * Puts a seed folder in place: `accounts.json` (a list of {email, password, invitations}) is kept as
     * the directory's accounts; every other `.json` file is the answer for its path in the folder, less
     * ".json" (`node/DEMO.json` answers `node/DEMO`), with `$SERVER_URL` standing for [url] less its
     * ending "/" (the app joins "/api/..." to a node's URL).
     */
    fun loadSeed(folder: File): LocalServer = apply {
        require(folder.isDirectory) { "no seed folder at $folder" }
        folder.walkTopDown().filter { it.isFile && it.name.endsWith(".json") }.sortedBy { it.path }.forEach { file ->
            val path = file.relativeTo(folder).invariantSeparatorsPath.removeSuffix(".json")
            val text = file.readText().replace("\$SERVER_URL", url.trimEnd('/'))
            if (path == ACCOUNTS) {
                for (account in mapper.readValue(text, List::class.java).filterIsInstance<Map<*, *>>()) {
                    addAccount(account["email"].toString(), account["password"].toString(),
                        mapper.writeValueAsString(account["invitations"] ?: emptyList<Any>()))
                }
            } else {
                store(path, text)
            }
        }
    }

    fun start(): LocalServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun normalize(path: String) = if (path.startsWith("/")) path else "/$path"

    private fun key(email: String) = email.trim().lowercase()

    private fun fields(body: String): Map<*, *> =
        runCatching { mapper.readValue(body, Map::class.java) }.getOrNull().orEmpty()

    private fun json(value: Any): Answer = Answer(200, mapper.writeValueAsString(value))

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private companion object {
        const val NODE_LOOKUP = "/node/"
        const val EXISTS = "/account/exists"
        const val SIGN_UP = "/account/signup"
        const val SIGN_IN = "/account/signin"
        const val VALIDATE = "/tokens/invitations/validate"
        const val REVOKE = "/tokens/invitations/revoke"
        const val ACCOUNTS = "accounts"
        const val INVALID_PIN = 1161
        val mapper = ObjectMapper()
    }
}
