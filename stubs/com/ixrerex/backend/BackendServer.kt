// Stand-in for the verification backend (a server that can't be had here): a small HTTP server on
// 127.0.0.1 that answers the calls the SDK makes, computed from what it is sent. An account creates a
// session (POST /sessions) with the credential it asks for; the SDK then calls /api/... with the
// session's token, and the web page's form, or the file picked for a digital document, records the outcome.
package com.ixrerex.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class BackendServer : AutoCloseable {

    private class Session(val request: JSONObject, val expiresAt: Long) {
        @Volatile var outcome: String? = null

        /** [decided], or EXPIRED once the session's time is up. */
        fun outcomeOf(decided: String?) = if (System.currentTimeMillis() > expiresAt) "EXPIRED" else decided
    }

    private val sessions = ConcurrentHashMap<String, Session>()
    private val cdn = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Puts a file on the CDN, served at `/cdn/PATH`. */
    fun publish(path: String, content: ByteArray) {
        cdn[path] = content
    }

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        val path = exchange.requestURI.path
        when {
            path == "/sessions" -> {
                val request = JSONObject(body)
                val token = UUID.randomUUID().toString()
                sessions[token] = Session(request, System.currentTimeMillis() + request.optLong("ttlSeconds", 600) * 1000)
                send(exchange, 200, JSONObject().put("token", token))
            }
            path == "/web/decide" -> {
                val form = body.split('&').associate { field ->
                    field.substringBefore('=') to URLDecoder.decode(field.substringAfter('=', ""), "UTF-8")
                }
                val session = sessions[form["jwt"]] ?: return send(exchange, 401, error("unknown session"))
                val outcome = session.outcomeOf(form["decision"])
                session.outcome = outcome
                // An eIDAS service sends the user back to the app's eidas link, with the outcome in it.
                val redirect = session.request.getString("redirectUrl")
                val location = if (form["type"] != "EIDAS") redirect else redirect.substringBefore("://") + "://eidas?" + when (outcome) {
                    "SUCCESS" -> "success=true"
                    "USER_CANCELLATION" -> "error=2"
                    else -> "error=1"
                }
                exchange.responseHeaders.add("Location", location)
                exchange.sendResponseHeaders(302, -1)
            }
            path.startsWith("/cdn/") -> {
                val content = cdn[path.removePrefix("/cdn/")] ?: return send(exchange, 404, error("no such file"))
                exchange.sendResponseHeaders(200, content.size.toLong())
                exchange.responseBody.write(content)
            }
            path.startsWith("/logos/") -> {
                // A provider's logo: a square in a colour of its own name.
                val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
                image.createGraphics().run {
                    color = Color(path.hashCode() or 0x404040)
                    fillRect(0, 0, 64, 64)
                }
                val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
                exchange.responseHeaders.add("Content-Type", "image/png")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            path.startsWith("/provider/") -> {
                // The third party's page for a digital identity, opened from the URL the SDK was given.
                val token = exchange.requestURI.query.orEmpty().substringAfter("sessionId=").substringBefore('&')
                if (!sessions.containsKey(token)) return send(exchange, 401, error("unknown session"))
                val bytes = page(token, path.removePrefix("/provider/").uppercase(), "en-US", false).toByteArray()
                exchange.responseHeaders.add("Content-Type", "text/html")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
            path.startsWith("/api/") -> {
                val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
                val session = sessions[token] ?: return send(exchange, 401, error("unknown token"))
                api(exchange, path, token!!, session, if (body.isEmpty()) JSONObject() else JSONObject(body))
            }
            else -> send(exchange, 404, error("no such path"))
        }
    }

    private fun api(exchange: HttpExchange, path: String, token: String, session: Session, request: JSONObject) {
        when (path) {
            "/api/credential" -> send(
                exchange, 200, JSONObject()
                    .put("country", session.request.getString("country"))
                    .put("digitalDocuments", session.request.getJSONArray("digitalDocuments"))
                    .put("lookupResult", session.request.optJSONObject("lookupResult"))
                    .put("fasterVerification", session.request.optJSONObject("fasterVerification"))
                    .put("brandingEnabled", session.request.optBoolean("brandingEnabled"))
                    .put("parts", session.request.optJSONArray("parts"))
                    .put("termsOfUse", session.request.optJSONObject("termsOfUse"))
                    .put("settings", session.request.optJSONObject("settings"))
                    .put("physicalId", session.request.optJSONObject("physicalId"))
            )
            "/api/faster-verification" -> {
                // Offered only with an ID found for the user.
                if (session.request.optJSONObject("fasterVerification") == null) return send(exchange, 409, error("no faster verification"))
                session.outcome = session.outcomeOf("SUCCESS")
                send(exchange, 200, JSONObject().put("status", session.outcome))
            }
            "/api/digital-identity" -> send(
                exchange, 200, JSONObject().put("url", "$url/provider/${request.getString("idType").lowercase()}?sessionId=$token")
            )
            "/api/digital-identity/web-view" -> {
                val type = request.getString("type")
                send(
                    exchange, 200, JSONObject()
                        .put("html", page(token, type, request.getString("locale"), request.getBoolean("darkMode")))
                        .put("requestUrl", "$url/web/${type.lowercase()}")
                )
            }
            "/api/digital-identity/file" -> {
                // A PDF is a document the service can verify; any other file fails its verification.
                val pdf = java.util.Base64.getDecoder().decode(request.getString("file")).copyOf(5).contentEquals("%PDF-".toByteArray())
                session.outcome = session.outcomeOf(if (pdf) "SUCCESS" else "THIRD_PARTY_VERIFICATION_ERROR")
                send(exchange, 200, JSONObject().put("outcome", session.outcome))
            }
            "/api/digital-identity/outcome" -> send(exchange, 200, JSONObject().put("outcome", session.outcome.orEmpty()))
            "/api/digital-identity/result" -> send(exchange, 200, JSONObject().put("status", session.outcome.orEmpty()))
            else -> send(exchange, 404, error("no such call"))
        }
    }

    /** The verification page: the user shares the document or cancels. */
    private fun page(token: String, type: String, locale: String, darkMode: Boolean) = """
        <!DOCTYPE html>
        <html lang="$locale"><body class="${if (darkMode) "dark" else "light"}">
        <h1>$type</h1>
        <form method="post" action="$url/web/decide">
        <input type="hidden" name="jwt" value="$token">
        <input type="hidden" name="type" value="$type">
        <button name="decision" value="SUCCESS">Share</button>
        <button name="decision" value="USER_CANCELLATION">Cancel</button>
        </form>
        </body></html>
    """.trimIndent()

    private fun error(message: String) = JSONObject().put("error", message)

    private fun send(exchange: HttpExchange, status: Int, json: JSONObject) {
        val bytes = json.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
