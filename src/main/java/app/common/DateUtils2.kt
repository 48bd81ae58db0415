/*
 * Parses ISO-8601 timestamps by rewriting them into the one shape offsetFormat accepts, which is
 * exactly three fraction digits and a "+hhmm" offset. A trailing Z becomes +00:00, the fraction is
 * padded or cut, and the offset's colon is removed before parsing.
 */
package app.common

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

object DateUtils2 {

    val isoUtcFormat = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val offsetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    @Throws(ParseException::class)
    fun parseIso8601(iso1: String): Date {
        // Every "Z" in the input is replaced, so the UTC form and explicit offsets reach the same
        // offset handling.
        val unifiedTz = iso1.replace("Z", "+00:00")
        val withoutMillis = if (unifiedTz.contains(".")) {
            val p = Pattern.compile("\\.\\d*")
            val m = p.matcher(unifiedTz)
            if (m.find()) {
                val millis = m.group()
                // Pads or cuts to a dot plus three digits: ".5" becomes ".500", and ".123456"
                // becomes ".123".
                val fixed = "%-4s".format(millis).replace(' ', '0').substring(0, 4)
                unifiedTz.replace(millis, fixed)
            } else {
                unifiedTz
            }
        } else {
            // With no fraction, ".000" is inserted after the 19-character date and time part.
            unifiedTz.substring(0, 19) + ".000" + unifiedTz.substring(19)
        }

        return try {
            // Drops the character at index 26, which is the offset colon:
            // "2021-03-04T05:06:07.500+00:00" becomes "...500+0000".
            val pre = withoutMillis.substring(0, 26)
            val post = withoutMillis.substring(27)
            offsetFormat.parse(pre + post)!!
        } catch (ex: IndexOutOfBoundsException) {
            // An input too short to slice is reported as a ParseException at offset 0.
            throw ParseException("Invalid length", 0)
        }
    }
}
