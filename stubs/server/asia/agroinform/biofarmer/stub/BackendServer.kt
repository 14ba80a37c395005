/*
 * Stands in for the app's back-end, which can't be had here: a small HTTP server on 127.0.0.1 that
 * serves the endpoints of network/ApiService.kt from its own data (stubs/data): sign-in, password
 * recovery, the versioned reference lists and the VK1/VK2 form uploads.
 * Run it alone with BackendServer.main [port] [minutes]; tests start it in-process on a free port.
 */
package asia.agroinform.biofarmer.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Random
import java.util.UUID

class BackendServer(dataDir: File = File("stubs/data")) {
    private val users = read(File(dataDir, "users.json")).asJsonArray
    private val lists = read(File(dataDir, "reference.json")).asJsonObject
    /** The confirmation code issued for each email: what the real server would mail. */
    val confirmationCodes = HashMap<String, Int>()
    private val random = Random()
    private lateinit var server: HttpServer

    /** The VK1 and VK2 forms received, in order, each with "form" set to vk1 or vk2. */
    val receivedForms = ArrayList<JsonObject>()

    /** Lists that the server answers with an error, as while they are out of service. */
    val failing = HashSet<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(port: Int = 0): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Adds a row to a list under the next version, as an administrator would on the real server. */
    @Synchronized
    fun addRow(list: String, row: JsonObject) {
        row.addProperty("version", currentVersion(rows(list)) + 1)
        rows(list).add(row)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trim('/').split('/')
        val body = if (exchange.requestMethod == "POST") {
            JsonParser().parse(InputStreamReader(exchange.requestBody, Charsets.UTF_8)).asJsonObject
        } else null
        val version = path.getOrNull(1)?.toIntOrNull()
        val answer: JsonObject? = when {
            path[0] in failing -> null
            path == listOf("user", "login") && body != null -> login(body)
            path == listOf("user", "recovery", "send-confirmation") && body != null -> sendConfirmation(body)
            path == listOf("user", "recovery", "password") && body != null -> changePassword(body)
            path == listOf("language") -> ok().apply { add("language", lists["language"]) }
            path.size == 2 && path[1] == "store" && path[0] in FORMS && body != null -> store(path[0], body)
            path.size == 2 && path[0] == "farmer" && version != null -> newerThan(users, version, "users")
            path.size == 2 && path[0] in LIST_KEYS && version != null -> newerThan(rows(path[0]), version, LIST_KEYS.getValue(path[0]))
            else -> null
        }
        val bytes = (answer ?: JsonObject()).toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun login(body: JsonObject): JsonObject {
        val user = findUser(body) ?: return failed("Wrong email or password")
        if (user["password"]?.asString != body["password"]?.asString) return failed("Wrong email or password")
        val answer = publicCopy(user)
        answer.addProperty("token", UUID.randomUUID().toString())
        return ok().apply { add("user", answer) }
    }

    /** Where the real server would mail the code, this one writes it to its log. */
    private fun sendConfirmation(body: JsonObject): JsonObject {
        val user = findUser(body) ?: return failed("No user with this email")
        val email = user["email"].asString
        if (body["hash"]?.asString != hash(email + "." + SALT)) return failed("Invalid request signature")
        val code = 1000 + random.nextInt(9000)
        confirmationCodes[email] = code
        println("[stub server] confirmation code for $email: $code")
        return ok()
    }

    private fun changePassword(body: JsonObject): JsonObject {
        val user = findUser(body) ?: return failed("No user with this email")
        val email = user["email"].asString
        val code = body["confirmationCode"]?.asInt
        val password = body["password"]?.asString ?: return failed("No password")
        if (code == null || confirmationCodes[email] != code) return failed("Wrong confirmation code")
        if (body["hash"]?.asString != hash("$code-$email$password$SALT")) return failed("Invalid request signature")
        user.addProperty("password", password)
        confirmationCodes.remove(email)
        return ok()
    }

    private fun store(form: String, body: JsonObject): JsonObject {
        if (body["fermer_id"] == null || body["fermer_id"].isJsonNull) return failed("The form has no farmer")
        body.addProperty("form", form)
        receivedForms.add(body)
        return ok()
    }

    private fun newerThan(rows: JsonArray, version: Int, key: String): JsonObject {
        val newer = JsonArray()
        rows.map { it.asJsonObject }.filter { it["version"].asInt > version }.forEach { newer.add(publicCopy(it)) }
        return ok().apply {
            add(key, newer)
            addProperty("current_version", maxOf(version, currentVersion(rows)))
        }
    }

    private fun findUser(body: JsonObject): JsonObject? {
        val email = body["email"]?.asString ?: return null
        return users.map { it.asJsonObject }.firstOrNull { it["email"]?.asString.equals(email, ignoreCase = true) }
    }

    private fun rows(list: String) = lists.getAsJsonArray(list)

    private fun currentVersion(rows: JsonArray) = rows.map { it.asJsonObject["version"].asInt }.maxOrNull() ?: 0

    private fun publicCopy(row: JsonObject) = row.deepCopy().apply { remove("password"); remove("version") }

    private fun ok() = JsonObject().apply { addProperty("status", 1) }

    private fun failed(message: String) = JsonObject().apply {
        addProperty("status", 0)
        addProperty("msg", message)
    }

    companion object {
        /** The salt that the app puts in its recovery hashes (PasswordRecoveryActivity). */
        const val SALT = "YOUR_SALT"
        private val FORMS = setOf("vk1", "vk2")
        /** Path of each versioned list, and the key its rows go under in the answer. */
        private val LIST_KEYS = mapOf(
            "status" to "statuses", "country" to "country", "oblast" to "oblast", "rayon" to "rayon",
            "jamoat" to "jamoat", "selo" to "selo", "crop" to "crop", "crop_sort" to "crop_sort",
            "gruppa" to "gruppa", "fertilizer" to "fertilizer"
        )

        /** Lowercase hex SHA-256, the same as the app's Helper.hash. */
        fun hash(message: String): String =
            MessageDigest.getInstance("SHA-256").digest(message.toByteArray()).joinToString("") { "%02x".format(it) }

        private fun read(file: File): JsonElement = file.reader(Charsets.UTF_8).use { JsonParser().parse(it) }

        /** Serves on 127.0.0.1:[port] (8080) and stops after [minutes] (60) or on a signal. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.getOrNull(0)?.toInt() ?: 8080)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            println("[stub server] listening on ${server.url}")
            Thread.sleep((args.getOrNull(1)?.toLong() ?: 60) * 60_000)
            server.stop()
        }
    }
}
