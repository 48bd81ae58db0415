/*
 * Reads a GPX stream with a pull parser and turns each top-level waypoint into a Place and each
 * route or track into an Event carrying TrackData, appending them in document order to the
 * listener's items list. parse walks the root element's children and dispatches on local element
 * names, while the companion helpers read points, links and extensions and skip anything they do
 * not recognise. Every nested loop follows one pattern: advance until the END_TAG of the current
 * element, act only on START_TAG events, and have each handler leave the parser on the END_TAG of
 * the element it consumed. Unreadable numbers or dates are logged and dropped, but a missing
 * required attribute aborts the whole parse.
 */
package app.gpx

import app.common.DateUtils2
import app.common.GpxPointListener
import app.track.TrackPoint
import app.track.TrackSegment
import app.trackdata.TrackData
import app.events.Event
import app.track.TrackVersion
import app.model.Place
import app.logging.Log2
import android.graphics.Color
import android.util.Xml
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import java.util.Date
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GpxParser(private val source: GpxPointListener) {
	/**
	 * Wall-clock millis taken at the start of the latest parse call, used as a fallback start time
	 * for tracks whose timestamp is zero.
	 */
	private var parseStartTime: Long = 0

	@Throws(IOException::class, XmlPullParserException::class)
	fun parse(stream: InputStream) {
		parseStartTime = Date().time
		val parser = Xml.newPullParser()
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
		// A null encoding lets the parser detect the encoding from the stream itself.
		parser.setInput(stream, null)
		// Moves to the root element, which must be gpx, otherwise require throws
		// XmlPullParserException.
		parser.nextTag()
		parser.require(XmlPullParser.START_TAG, null, "gpx")
		val items = source.items
		// Runs until the root's END_TAG; text and other events between children are ignored, so
		// only START_TAG events are dispatched.
		while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
			"wpt" -> {
				parser.require(XmlPullParser.START_TAG, null, "wpt")
				val place = Place()
				try {
					// A non-numeric lat or lon drops only this waypoint, whereas a missing
					// attribute throws from requireAttribute and ends the whole parse.
					place.latLng = LatLng(requireAttribute(parser, "lat").toDouble(), requireAttribute(parser, "lon").toDouble())
				} catch (e: NumberFormatException) {
					Log2.logger.warn("Failed to read place coordinates, skipping")
					skipElement(parser)
					// skipElement leaves the parser on the closing wpt tag, so continuing the
					// outer loop resumes with the next sibling.
					continue
				}
				while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
					"name" -> place.name = parser.nextText()
					"desc" -> place.desc = parser.nextText()
					"link" -> parseLink(parser, place)
					"sym" -> place.sym = parser.nextText()
					"symbol" -> place.sym = parser.nextText()
					"url" -> place.url = parser.nextText()
					"time" -> {
						val s = parser.nextText()
						try {
							// An unparsable time is logged and leaves the place's timestamp as it
							// was.
							place.timestamp = DateUtils2.parseIso8601(s).time
						} catch (e: ParseException) {
							Log2.logger.warn(e, "Failed to parse place timestamp: $s")
						}
					}
					"ele" -> {
						val s = parser.nextText()
						try {
							place.altitude = s.toDouble()
						} catch (e: NumberFormatException) {
							Log2.logger.warn(e, "Failed to parse place altitude")
						}
					}
					"extensions" -> parseExtensions(parser, place)
					else -> skipElement(parser)
				}
				// The place is added even when it had no child elements at all.
				items.add(place)
			}

			"rte", "trk" -> {
				val elementName = parser.name
				parser.require(XmlPullParser.START_TAG, null, elementName)
				val event = Event()
				// 1 = route
				if (elementName == "rte") event.type = 1
				var segment: TrackSegment? = null
				var routeSegment: TrackSegment? = null
				val segments = ArrayList<TrackSegment>()
				while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
					"name" -> event.name = parser.nextText()
					"desc" -> event.desc = parser.nextText()
					"link" -> parseLink(parser, event)
					"sym" -> event.sym = parser.nextText()
					"symbol" -> event.sym = parser.nextText()
					"url" -> event.url = parser.nextText()
					"trkseg" -> {
						parser.require(XmlPullParser.START_TAG, null, "trkseg")
						// The first trkseg gets a fresh segment, and each later one is derived
						// from the previous segment through createNextSegment.
						segment = if (segment != null) segment.createNextSegment() else TrackSegment()
						while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
							"trkpt" -> {
								val trackPoint = parseTrackPoint(parser)
								// Points with unreadable coordinates come back null and are
								// skipped, yet the segment is still added below even if it ends up
								// empty.
								if (trackPoint != null) segment.appendPoint(trackPoint)
							}
							else -> skipElement(parser)
						}
						segments.add(segment)
					}
					"rtept" -> {
						// All route points go into one segment of their own
						val routePoint = parseTrackPoint(parser)
						if (routePoint != null) {
							// The route segment is created and added on the first valid rtept
							// only, so a route whose points all fail adds no segment, and the
							// segment takes its list position from where that first point
							// appeared.
							if (routeSegment == null) {
								routeSegment = TrackSegment()
								segments.add(routeSegment)
							}
							routeSegment.appendPoint(routePoint)
						}
					}
					"extensions" -> parseExtensions(parser, event)
					else -> skipElement(parser)
				}
				val trackData = TrackData(segments, TrackVersion(2))
				event.trackData = trackData
				// When the event reports a zero timestamp, the first segment, if there is one, is
				// given the parse start time.
				if (event.timestamp() == 0L) {
					trackData.segments.firstOrNull()?.setStartTime(parseStartTime)
				}
				items.add(event)
			}

			else -> skipElement(parser)
		}
	}

	companion object {
		@Throws(XmlPullParserException::class, IOException::class)
		private fun parseTrackPoint(parser: XmlPullParser): TrackPoint? {
			val trackPoint: TrackPoint
			val latLng: LatLng
			try {
				latLng = LatLng(requireAttribute(parser, "lat").toDouble(), requireAttribute(parser, "lon").toDouble())
			} catch (e: NumberFormatException) {
				Log2.logger.warn(e, "Failed to read track point coordinates, skipping")
				skipElement(parser)
				return null
			}
			// Defaults for absent children: time 0, altitude NaN and heart rate null, which
			// becomes 0 in the point.
			var time: Long = 0
			var altitude = Double.NaN
			var hr: Int? = null
			while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
				"time" -> {
					val s = parser.nextText()
					try {
						time = DateUtils2.parseIso8601(s).time
					} catch (e: ParseException) {
						Log2.logger.warn(e, "Failed to parse track point timestamp: $s")
					}
				}
				"ele" -> {
					val s = parser.nextText()
					try {
						altitude = s.toDouble()
					} catch (e: NumberFormatException) {
						Log2.logger.warn(e, "Failed to parse track point altitude")
					}
				}
				"extensions" -> {
					parser.require(XmlPullParser.START_TAG, null, "extensions")
					var trackExtensions: TrackPointExtension? = null
					// Namespace processing is on, so names here are local names and
					// TrackPointExtension matches under any prefix.
					while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
						"TrackPointExtension" -> {
							parser.require(XmlPullParser.START_TAG, null, "TrackPointExtension")
							var heartRate: Int? = null
							while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
								"hr" -> {
									val s = parser.nextText()
									try {
										heartRate = Integer.valueOf(s)
									} catch (e: NumberFormatException) {
										Log2.logger.warn(e, "Failed to parse track point heart rate")
									}
								}
								else -> skipElement(parser)
							}
							// Each TrackPointExtension replaces the previous result, and one
							// without a readable hr resets it to null.
							trackExtensions = if (heartRate != null) TrackPointExtension(heartRate) else null
						}
						else -> skipElement(parser)
					}
					if (trackExtensions != null) hr = trackExtensions.hr
				}
				else -> skipElement(parser)
			}
			// A heart rate of 0 stands for none; the writer emits hr only when it is above 0.
			trackPoint = TrackPoint(time, latLng, altitude, hr ?: 0)
			return trackPoint
		}

		@Throws(IOException::class, XmlPullParserException::class)
		private fun parseLink(parser: XmlPullParser, wpt: GpxItem) {
			parser.require(XmlPullParser.START_TAG, null, "link")
			// href is required, so a link without it aborts the parse.
			wpt.link = requireAttribute(parser, "href")
			// Any child elements of link are skipped without being read.
			while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) skipElement(parser)
		}

		@Throws(IOException::class, XmlPullParserException::class)
		private fun parseExtensions(parser: XmlPullParser, wpt: GpxItem) {
			parser.require(XmlPullParser.START_TAG, null, "extensions")
			while (parser.next() != XmlPullParser.END_TAG) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
				"color" -> {
					try {
						// An unrecognised color string is ignored, keeping the item's current
						// color; the writer emits the #AARRGGBB form, which parseColor accepts.
						wpt.color = Color.parseColor(parser.nextText())
					} catch (ignored: IllegalArgumentException) {
					}
				}
				"type" -> {
					// Only events take a type: area gives 2, route gives 1 and any other text
					// gives 0; for places the element is skipped.
					if (wpt is Event) {
						val type = parser.nextText()
						// 0 = track, 1 = route, 2 = area
						wpt.type = when (type) {
							"area" -> 2
							"route" -> 1
							else -> 0
						}
					} else skipElement(parser)
				}
				"sym" -> wpt.sym = parser.nextText()
				else -> skipElement(parser)
			}
		}

		@Throws(XmlPullParserException::class)
		private fun requireAttribute(parser: XmlPullParser, name: String): String {
			return parser.getAttributeValue(null, name)
				?: throw XmlPullParserException("Required attribute $name is not present")
		}

		@Throws(XmlPullParserException::class, IOException::class)
		private fun skipElement(parser: XmlPullParser) {
			// Callers must be positioned on the START_TAG of the element to skip.
			check(parser.eventType == XmlPullParser.START_TAG)
			var level = 1
			// Counts nesting depth until the matching END_TAG, e.g. for a, b, /b, /a the level
			// goes 1, 2, 1, 0, leaving the parser on the closing a tag.
			while (level != 0) {
				when (parser.next()) {
					XmlPullParser.START_TAG -> ++level
					XmlPullParser.END_TAG -> --level
				}
			}
		}
	}
}
