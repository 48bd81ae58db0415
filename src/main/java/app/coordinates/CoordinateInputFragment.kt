/*
 * Builds a coordinate entry screen whose visible fields depend on the integer format in the view
 * model's settings, and turns what was typed into a LatLng. onCreateView binds the views, shows or
 * hides rows for that format, and registers the fragment as text watcher on every input; each edit
 * then sets the saved-state flag coordinates_changed. The latLng getter reads the same format to
 * choose a conversion path, so the fields shown in onCreateView and the fields read in latLng must
 * stay in step. The menu copies the formatted coordinate, saves through saveLocation, or closes
 * the activity, while onViewCreated starts loadLocation.
 */
package app.coordinates

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.common.CoordinateConverter
import app.common.UnitFormatter
import com.obrotia.maastokartat.R
import geo.ProjectedPoint
import app.parse.DmsParser
import app.text.replaceChar
import app.track.DialogClickListener2
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

/**
 * Fragment that provides user interface for entering coordinates.
 */
class CoordinateInputFragment : BaseCoordinateFragment(), TextWatcher {
	
	/**
	 * Scoped to this fragment through viewModels(); its settings.format drives both the layout in
	 * onCreateView and the parsing in latLng.
	 */
	private val viewModel: PlaceDetailsViewModel by viewModels()

	/** The settings holding the coordinate format the fields are in. */
	private val coordinateFormat get() = viewModel.settings
	private val dialogClickListener = DialogClickListener2(8)
	
	/**
	 * All of these views are assigned in onCreateView, so reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var titleView: TextView
	lateinit var subtitleView: TextView
	lateinit var hintView: TextView
	lateinit var latLngContainer: LinearLayout
	lateinit var northEastContainer: LinearLayout
	lateinit var northCoordinateView: EditText
	lateinit var eastCoordinateView: EditText
	lateinit var northCoordinateSuffixView: TextView
	lateinit var eastCoordinateSuffixView: TextView
	lateinit var latDegreesView: EditText
	lateinit var lngDegreesView: EditText
	lateinit var latMinutesView: EditText
	lateinit var lngMinutesView: EditText
	lateinit var latSecondsView: EditText
	lateinit var lngSecondsView: EditText
	lateinit var singleCoordinateView: EditText
	lateinit var latMinutesLabelView: TextView
	lateinit var latSecondsLabelView: TextView
	lateinit var lngMinutesLabelView: TextView
	lateinit var lngSecondsLabelView: TextView
	lateinit var formatSpinner: Spinner
	lateinit var gridView: GridView
	lateinit var gridEmptyView: TextView
	
	lateinit var listAdapter: ArrayAdapter<*>
	lateinit var symbolAdapter: SymbolAdapter
	/**
	 * Nullable, so onSaveInstanceState writes its state only when a picker has been set.
	 */
	var colorPicker: ColorPicker? = null
	
	/**
	 * Coordinate from input fields, converted to [LatLng].
	 * Returns null if input fields don't contain valid values.
	 */
	val latLng: LatLng?
		get() = try {
			// Degree and projected fields go through readDouble, so an empty or unparsable one
			// throws, and the catch below turns that into null. Empty minute and second fields
			// read as 0 instead.
			when (coordinateFormat.format) {
				0 -> {
					// Fields hold decimal degrees directly, so "60,5" and "24.9" give LatLng(60.5,
					// 24.9).
					LatLng(latDegreesView.readDouble(), lngDegreesView.readDouble())
				}
				1 -> {
					// Seconds are fixed at 0.0 because this format hides the seconds fields.
					val latitudeDecimal = CoordinateConverter.dmsToDecimal(latDegreesView.readDouble(), latMinutesView.readOptionalDouble(), 0.0)
					val longitudeDecimal = CoordinateConverter.dmsToDecimal(lngDegreesView.readDouble(), lngMinutesView.readOptionalDouble(), 0.0)
					LatLng(latitudeDecimal, longitudeDecimal)
				}
				2 -> {
					// All three parts are read, and a blank minutes or seconds field counts as 0.
					val latitudeDecimal = CoordinateConverter.dmsToDecimal(latDegreesView.readDouble(), latMinutesView.readOptionalDouble(), latSecondsView.readOptionalDouble())
					val longitudeDecimal = CoordinateConverter.dmsToDecimal(lngDegreesView.readDouble(), lngMinutesView.readOptionalDouble(), lngSecondsView.readOptionalDouble())
					LatLng(latitudeDecimal, longitudeDecimal)
				}
				3 -> {
					// ProjectedPoint takes the east value first and the north value second.
					// projectedToGeodetic returns radians, which are scaled on the next line.
					val geodetic = CoordinateConverter.projectedToGeodetic(ProjectedPoint(eastCoordinateView.readDouble(), northCoordinateView.readDouble()), CoordinateConverter.WGS84)
					// Radians to degrees
					LatLng(geodetic.latitude * 57.29577951308232, geodetic.longitude * 57.29577951308232)
				}
				4 -> {
					// Same east-then-north order as the branch above, but the point is taken on
					// the International 1924 ellipsoid and moved to WGS84 through cartesian
					// coordinates.
					val projected1924 = ProjectedPoint(eastCoordinateView.readDouble(), northCoordinateView.readDouble())
					val ellipsoid1924 = CoordinateConverter.INTERNATIONAL_1924
					// Convert projected coordinates to 3D cartesian coordinates on the source ellipsoid
					val cartesian1924 = CoordinateConverter.geodeticToCartesian(CoordinateConverter.projectedToGeodetic(projected1924, ellipsoid1924), ellipsoid1924)
					// Transform cartesian coordinates to WGS84
					val cartesianWGS84 = CoordinateConverter.helmertInverse(cartesian1924)
					// After helmertInverse the cartesian point is read back as geodetic
					// coordinates on the WGS84 ellipsoid.
					val geoWGS84 = CoordinateConverter.cartesianToGeodetic(cartesianWGS84, CoordinateConverter.WGS84)
					// Radians to degrees
					LatLng(geoWGS84.latitude * 57.29577951308232, geoWGS84.longitude * 57.29577951308232)
				}
				5 -> {
					// toLatLng returns a LatLng itself, so no radian scaling is applied here.
					CoordinateConverter.toLatLng(ProjectedPoint(eastCoordinateView.readDouble(), northCoordinateView.readDouble()))
				}
				6 -> {
					// The whole text of the single field is parsed at once, and the parsed
					// latitude and longitude values are used as they are.
					val parsed = DmsParser.parse(singleCoordinateView.text.toString())
					LatLng(parsed.latitude.value, parsed.longitude.value)
				}
				else -> {
					// Any unknown format falls back to decimal degrees, matching the else branch
					// of the layout in onCreateView.
					LatLng(latDegreesView.readDouble(), lngDegreesView.readDouble())
				}
			}
		} catch (e: RuntimeException) {
			// Invalid input yields no coordinate
			null
		}
	
	/**
	 * Inflates the menu whose action_cancel, action_copy and action_save items are handled in
	 * onOptionsItemSelected.
	 */
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_coordinate_input, menu)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.fragment_coordinate_input, container, false)
		initViews()
		titleView = view.findViewById(R.id.title)
		subtitleView = view.findViewById(R.id.subtitle)
		hintView = view.findViewById(R.id.hint)
		latLngContainer = view.findViewById(R.id.decimal_lat_lng_container)
		northEastContainer = view.findViewById(R.id.enu_container)
		latDegreesView = view.findViewById(R.id.decimal_lat_degrees)
		lngDegreesView = view.findViewById(R.id.decimal_lng_degrees)
		latMinutesView = view.findViewById(R.id.decimal_lat_minutes)
		lngMinutesView = view.findViewById(R.id.decimal_lng_minutes)
		latSecondsView = view.findViewById(R.id.decimal_lat_seconds)
		lngSecondsView = view.findViewById(R.id.decimal_lng_seconds)
		northCoordinateView = view.findViewById(R.id.decimal_north)
		eastCoordinateView = view.findViewById(R.id.decimal_east)
		singleCoordinateView = view.findViewById(R.id.eratosthenes)
		latMinutesLabelView = view.findViewById(R.id.decimal_lat_minutes_label)
		latSecondsLabelView = view.findViewById(R.id.decimal_lat_seconds_label)
		lngMinutesLabelView = view.findViewById(R.id.decimal_lng_minutes_label)
		lngSecondsLabelView = view.findViewById(R.id.decimal_lng_seconds_label)
		northCoordinateSuffixView = view.findViewById(R.id.decimal_north_suffix)
		eastCoordinateSuffixView = view.findViewById(R.id.decimal_east_suffix)
		formatSpinner = view.findViewById(R.id.format)
		gridView = view.findViewById(R.id.grid)
		gridEmptyView = view.findViewById(R.id.grid_empty)
		// Make only necessary fields visible
		when (viewModel.settings.format) {
			0 -> {
				// Hide northEastContainer, display latLngContainer and set orientation to horizontal
				latLngContainer.visibility = View.VISIBLE
				// Horizontal places the two lone degree fields side by side, because this format
				// has no minute or second fields.
				latLngContainer.orientation = LinearLayout.HORIZONTAL
				latMinutesView.visibility = View.GONE
				latMinutesLabelView.visibility = View.GONE
				latSecondsView.visibility = View.GONE
				latSecondsLabelView.visibility = View.GONE
				lngMinutesView.visibility = View.GONE
				lngMinutesLabelView.visibility = View.GONE
				lngSecondsView.visibility = View.GONE
				lngSecondsLabelView.visibility = View.GONE
				northEastContainer.visibility = View.GONE
				singleCoordinateView.visibility = View.GONE
			}
			1 -> {
				// Display latitude and longitude rows with minutes
				latLngContainer.visibility = View.VISIBLE
				// Vertical gives latitude and longitude each their own row, so the degree and
				// minute fields fit next to each other.
				latLngContainer.orientation = LinearLayout.VERTICAL
				latMinutesView.visibility = View.VISIBLE
				latMinutesLabelView.visibility = View.VISIBLE
				latSecondsView.visibility = View.GONE
				latSecondsLabelView.visibility = View.GONE
				lngMinutesView.visibility = View.VISIBLE
				lngMinutesLabelView.visibility = View.VISIBLE
				lngSecondsView.visibility = View.GONE
				lngSecondsLabelView.visibility = View.GONE
				northEastContainer.visibility = View.GONE
				singleCoordinateView.visibility = View.GONE
			}
			2 -> {
				// Display latitude and longitude rows with minutes and seconds
				latLngContainer.visibility = View.VISIBLE
				latLngContainer.orientation = LinearLayout.VERTICAL
				latMinutesView.visibility = View.VISIBLE
				latMinutesLabelView.visibility = View.VISIBLE
				latSecondsView.visibility = View.VISIBLE
				latSecondsLabelView.visibility = View.VISIBLE
				lngMinutesView.visibility = View.VISIBLE
				lngMinutesLabelView.visibility = View.VISIBLE
				lngSecondsView.visibility = View.VISIBLE
				lngSecondsLabelView.visibility = View.VISIBLE
				northEastContainer.visibility = View.GONE
				singleCoordinateView.visibility = View.GONE
			}
			3 -> {
				// Display north-east row, hide latitude/longitude row
				latLngContainer.visibility = View.GONE
				northEastContainer.visibility = View.VISIBLE
				singleCoordinateView.visibility = View.GONE
				// Set labels
				northCoordinateSuffixView.text = resources.getText(R.string.north)
				eastCoordinateSuffixView.text = resources.getText(R.string.east)
			}
			// Formats 4 and 5 share one layout but are parsed differently in latLng.
			4, 5 -> {
				// Display x-y row, hide latitude/longitude row
				latLngContainer.visibility = View.GONE
				northEastContainer.visibility = View.VISIBLE
				singleCoordinateView.visibility = View.GONE
				// Set labels
				northCoordinateSuffixView.text = resources.getText(R.string.y)
				eastCoordinateSuffixView.text = resources.getText(R.string.x)
			}
			6 -> {
				// Hide all rows, display only single-coordinate row
				latLngContainer.visibility = View.GONE
				northEastContainer.visibility = View.GONE
				singleCoordinateView.visibility = View.VISIBLE
			}
			else -> {
				// Hide northEastContainer, display latLngContainer and set orientation to horizontal
				latLngContainer.visibility = View.VISIBLE
				latLngContainer.orientation = LinearLayout.HORIZONTAL
				latMinutesView.visibility = View.GONE
				latMinutesLabelView.visibility = View.GONE
				latSecondsView.visibility = View.GONE
				latSecondsLabelView.visibility = View.GONE
				lngMinutesView.visibility = View.GONE
				lngMinutesLabelView.visibility = View.GONE
				lngSecondsView.visibility = View.GONE
				lngSecondsLabelView.visibility = View.GONE
				northEastContainer.visibility = View.GONE
				singleCoordinateView.visibility = View.GONE
			}
		}
		// Listen for changes in all input fields
		latDegreesView.addTextChangedListener(this)
		// Hidden fields are registered too, so text put into any of them also sets the changed
		// flag.
		lngDegreesView.addTextChangedListener(this)
		latMinutesView.addTextChangedListener(this)
		lngMinutesView.addTextChangedListener(this)
		latSecondsView.addTextChangedListener(this)
		lngSecondsView.addTextChangedListener(this)
		northCoordinateView.addTextChangedListener(this)
		eastCoordinateView.addTextChangedListener(this)
		singleCoordinateView.addTextChangedListener(this)
		return view
	}
	
	// Options menu item selected
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val result = when (item.itemId) {
			// Close the hosting activity
			R.id.action_cancel -> {
				activity?.finish()
				true
			}
			// Copy coordinates to clipboard
			R.id.action_copy -> {
				// The getter re-parses all fields on every read, so it is read once into a local
				// value.
				val latLng = latLng
				val context = requireContext()
				if (latLng != null) {
					// The output format comes from UnitFormatter and does not depend on the input
					// format that was used.
					val formatted = UnitFormatter.formatLocation(latLng)
					val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
					val clipData = ClipData.newPlainText("text", formatted)
					clipboard.setPrimaryClip(clipData)
					Toast.makeText(context, getString(R.string.coordinates_copied), Toast.LENGTH_SHORT).show()
				} else {
					Toast.makeText(context, getString(R.string.input_valid_coordinates), Toast.LENGTH_SHORT).show()
				}
				true
			}
			// Save the entered location
			R.id.action_save -> {
				// Runs on the fragment's lifecycleScope rather than the view's, and the handler
				// returns true at once, before the save has finished.
				lifecycleScope.launch {
					saveLocation(this@CoordinateInputFragment)
				}
				true
			}
			else -> false
		}
		return result
	}
	
	/**
	 * Save input fields into a bundle.
	 */
	override fun onSaveInstanceState(bundle: Bundle) {
		// Only the colour picker's state goes into the bundle; the text of the input fields is not
		// written here.
		colorPicker?.saveState(bundle)
	}
	
	// Load location data on the view lifecycle scope
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The view lifecycle scope cancels loadLocation if the view is destroyed before it
		// finishes.
		viewLifecycleOwner.lifecycleScope.launch {
			loadLocation(this@CoordinateInputFragment, view, savedInstanceState)
		}
	}
	
	/**
	 * After text changed listener. Marks coordinates as changed in the saved state.
	 */
	override fun afterTextChanged(s: Editable) {
		// Set to true on every edit and never cleared in this class. Storing it in the
		// SavedStateHandle keeps the flag across recreation of the fragment.
		viewModel.savedStateHandle.set("coordinates_changed", true)
	}
	
	/**
	 * Empty because only afterTextChanged is needed, but TextWatcher requires all three methods.
	 */
	override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
	
	override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
	
	companion object {
		/**
		 * Returns double number contained in view text field, replacing optional comma with a period.
		 */
		@Throws(NumberFormatException::class)
		fun EditText.readDouble(): Double = text.toString().replaceChar(',', '.').toDouble()
		
		/**
		 * Returns double number contained in view text field, replacing optional comma with a period.
		 * If the view has empty text or text "NaN", returns 0.
		 */
		fun EditText.readOptionalDouble(): Double {
			// Mapping empty text and "NaN" to 0.0 means a blank minutes or seconds field does not
			// make latLng null.
			val text = text.toString()
			return if (text.isEmpty() || text == "NaN") 0.0 else readDouble()
		}
	}
}
