/*
 * Holds UTF-8 as the default charset and reads a whole InputStream into a byte array.
 */
package unnamed

import java.io.InputStream
import java.nio.charset.Charset

object TextEncodings {
    @JvmField val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}

object StreamReader {
    @JvmStatic fun readBytes(input: InputStream): ByteArray = input.readBytes()
}
