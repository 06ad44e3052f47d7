// Stand-in for the person in front of the WebView (Robolectric's WebView runs no page): presses a
// button of a page's form, posting it as a browser does, and gives back where the page then goes.
package com.ixrerex.backend

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

object WebPageUser {
    /** The page at [url], as a browser loads it. */
    fun open(url: String): String = URL(url).openStream().use { it.readBytes().decodeToString() }

    fun press(html: String, button: String): String {
        val action = Regex("""<form method="post" action="([^"]+)">""").find(html)!!.groupValues[1]
        val fields = Regex("""<input type="hidden" name="([^"]+)" value="([^"]*)">""").findAll(html)
            .map { it.groupValues[1] to it.groupValues[2] } + sequenceOf("decision" to button)
        val connection = URL(action).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(fields.joinToString("&") { (name, value) -> name + "=" + URLEncoder.encode(value, "UTF-8") }.toByteArray())
        }
        connection.responseCode
        return connection.getHeaderField("Location").also { connection.disconnect() }
    }
}
