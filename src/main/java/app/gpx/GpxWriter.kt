/*
 * Serializes a sequence of items as a GPX 1.1 document, writing each Place as a wpt element and
 * each Event as a trk or rte element with its points, and skipping any other item type. write
 * opens the root with namespace prefixes and schema locations, then drains the iterator created in
 * the constructor, so a second call finds it exhausted and emits an empty root. Track geometry
 * comes from the event's own trackData, or from the suspending loader when that is null.
 * Coordinates, times, heart rates and extension values use the forms that the parser reads back.
 */
package app.gpx

import app.trackdata.TrackData
import app.logging.Log2
import app.common.DateUtils2
import app.track.TrackPoint
import android.util.Xml
import app.events.Event
import app.model.Place
import java.io.BufferedOutputStream
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlSerializer

class GpxWriter(
	items: Iterable<GpxItem>,
	private val loader: suspend ((track: Event) -> TrackData?)
) {
	private val itemIterator = items.iterator()
	/**
	 * US locale gives a dot decimal separator; with at most 6 fraction digits and no grouping,
	 * 1234.56789012 formats as 1234.56789.
	 */
	private val coordFormat: NumberFormat = (NumberFormat.getInstance(Locale.US).clone() as NumberFormat).apply {
		maximumFractionDigits = 6
		isGroupingUsed = false
	}

	suspend fun write(stream: BufferedOutputStream) {
		val xsdLocations = listOf(
			"http://www.topografix.com/GPX/1/1",
			"http://www.topografix.com/GPX/1/1/gpx.xsd",
			"http://www.garmin.com/xmlschemas/TrackPointExtension/v1",
			"http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd")
		val serializer = Xml.newSerializer()
		serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)
		serializer.setOutput(stream, "UTF-8")
		serializer.startDocument("UTF-8", true)
		// Prefixes are bound before the root startTag so their namespace declarations land on the
		// gpx element.
		serializer.setPrefix("", "http://www.topografix.com/GPX/1/1")
		serializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance")
		serializer.setPrefix("rdg", "Ridgeline")
		serializer.setPrefix("gpxtpx", "http://www.garmin.com/xmlschemas/TrackPointExtension/v1")
		serializer.startTag("http://www.topografix.com/GPX/1/1", "gpx")
		// schemaLocation is a space-separated list of namespace and schema-file pairs.
		serializer.attribute("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", xsdLocations.joinToString(separator = " "))
		serializer.attribute(null, "creator", "Ridgeline")
		serializer.attribute(null, "version", "1.1")
		while (itemIterator.hasNext()) {
			when (val item = itemIterator.next()) {
				is Place -> {
					val latLng = item.location
					serializer.startTag(null, "wpt")
					serializer.attribute(null, "lat", coordFormat.format(latLng.latitude))
					serializer.attribute(null, "lon", coordFormat.format(latLng.longitude))
					// A NaN altitude means unknown and no ele element is written.
					if (!item.altitude.isNaN()) writeTextElement("ele", coordFormat.format(item.altitude), null, serializer)
					val date = Date(item.timestamp)
					val time = DateUtils2.isoUtcFormat.format(date)
					// Places always get a time element, so a timestamp of 0 is written as the
					// epoch.
					writeTextElement("time", time, null, serializer)
					writeTextElement("name", item.name, null, serializer)
					writeTextElement("desc", item.desc, null, serializer)
					if (item.link.isNotEmpty()) {
						val link = item.link
						serializer.startTag(null, "link")
						serializer.attribute(null, "href", link)
						serializer.endTag(null, "link")
					}
					writeTextElement("sym", item.sym, null, serializer)
					// Places always get an extensions element, because it always holds at least
					// the color.
					writeExtensions(item, serializer)
					serializer.endTag(null, "wpt")
				}
				is Event -> writeTrack(item, serializer)
			}
		}
		serializer.endTag("http://www.topografix.com/GPX/1/1", "gpx")
		serializer.endDocument()
	}

	private suspend fun writeTrack(track: Event, serializer: XmlSerializer) {
		// The loader runs only when the event holds no track data; a null result skips the track
		// and writes nothing for it.
		val trackData = track.trackData ?: loader.invoke(track)
		if (trackData == null) {
			Log2.logger.warn("Track data not available, skipping track")
			return
		}
		val editorial = track.type
		val segments = trackData.segments
		// Non-track items with at most one segment are written as routes
		val isRoute = editorial != 0 && segments.size <= 1
		val elementName = if (isRoute) "rte" else "trk"
		serializer.startTag(null, elementName)
		writeTextElement("name", track.name, null, serializer)
		writeTextElement("desc", track.desc, null, serializer)
		if (track.link.isNotEmpty()) {
			val link = track.link
			serializer.startTag(null, "link")
			serializer.attribute(null, "href", link)
			serializer.endTag(null, "link")
		}
		// Extensions come before the points, carrying the type that the parser uses to override
		// its rte default.
		writeExtensions(track, serializer)
		if (!isRoute) {
			for (segment in segments) {
				serializer.startTag(null, "trkseg")
				for (point in segment.points) writeTrackPoint(point, serializer, "trkpt")
				serializer.endTag(null, "trkseg")
			}
		} else {
			// A route with no segments is written as an rte element without points.
			val points = segments.firstOrNull()?.let { s -> s.points }
			if (points != null) {
				for (point in points) writeTrackPoint(point, serializer, "rtept")
			}
		}
		serializer.endTag(null, elementName)
	}

	private fun writeTrackPoint(point: TrackPoint, serializer: XmlSerializer, pointType: String) {
		serializer.startTag(null, pointType)
		val latLng = point.latLng
		serializer.attribute(null, "lat", coordFormat.format(latLng.latitude))
		serializer.attribute(null, "lon", coordFormat.format(latLng.longitude))
		val altitude = point.altitude
		if (!altitude.isNaN()) writeTextElement("ele", coordFormat.format(altitude), null, serializer)
		val timestamp = point.timestamp
		// A timestamp of 0 or less is omitted, matching the parser's default of 0 for points
		// without time.
		if (timestamp > 0) writeTextElement("time", DateUtils2.isoUtcFormat.format(Date(timestamp)), null, serializer)
		val hr = point.heartRate
		// A heart rate of 0 or less means none, so no extension block is written.
		if (hr > 0) {
			serializer.startTag(null, "extensions")
			serializer.startTag(extNamespace, "TrackPointExtension")
			writeTextElement("hr", hr.toString(), extNamespace, serializer)
			serializer.endTag(extNamespace, "TrackPointExtension")
			serializer.endTag(null, "extensions")
		}
		serializer.endTag(null, pointType)
	}

	companion object {
		private const val extNamespace: String = "http://www.garmin.com/xmlschemas/TrackPointExtension/v1"

		private fun writeTextElement(name: String, content: String?, namespace: String?, serializer: XmlSerializer) {
			// Null or empty content writes no element at all.
			if (content != null && content.isNotEmpty()) {
				serializer.startTag(namespace, name)
				serializer.text(content)
				serializer.endTag(namespace, name)
			}
		}

		private fun writeExtensions(item: GpxItem, serializer: XmlSerializer) {
			serializer.startTag(null, "extensions")
			// %08X prints the Int as 8 hex digits with alpha first, e.g. 0xFF0000FF becomes
			// #FF0000FF, and a negative Int prints as its two's-complement bits.
			writeTextElement("color", String.format("#%08X", item.color), "Ridgeline", serializer)
			if (item is Event) {
				// Events carry sym here only, while places write sym as a top-level element.
				writeTextElement("sym", item.sym, "Ridgeline", serializer)
				// 0 = track, 1 = route, 2 = area
				val type = when (item.type) {
					0 -> "track"
					1 -> "route"
					2 -> "area"
					else -> null
				}
				writeTextElement("type", type, "Ridgeline", serializer)
			}
			serializer.endTag(null, "extensions")
		}
	}
}
