/*
 * Lets the user mark a field's corners on a hybrid map, or shows a field that was already saved.
 * onCreate decides the mode from the "points" extra and fills mPoints before it asks for the map
 * asynchronously. onMapReady stores the map, listens for taps only in drawing mode, and fits the
 * camera to the corners. Taps, the Clear button and the Save button all work on mPoints, and
 * drawField redraws everything from that list. saveField needs at least three corners; it appends
 * the field to the shared Helper.vk1Form and closes the screen.
 */
package asia.agroinform.biofarmer.view.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Vk1Field
import asia.agroinform.biofarmer.utils.Helper
import asia.agroinform.biofarmer.utils.Utils

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * Draws a field on the map: each tap adds a corner, and saving adds the field to
 * Helper.vk1Form.vk1FieldsList as {"points": [{"lat", "lng"}, ...], "area": hectares}, which VK1
 * step 2 turns into a row. Started with the extra "points" (that same array), it shows one field.
 */
class DrawMapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener {

    /**
     * Stays null until onMapReady runs, and drawField returns early while it is null.
     */
    private var mMap: GoogleMap? = null
    /**
     * Corners are kept in tap order, and the polygon joins them in that order, so the same points
     * tapped in a different order can give a different shape and area.
     */
    private val mPoints = ArrayList<LatLng>()
    /**
     * True only when the activity was started with points, which stops onMapReady from registering
     * the tap listener.
     */
    private var mShowOnly = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_maps)

        // Without this extra the activity opens in drawing mode with no corners; the JSONArray
        // constructor throws JSONException on malformed text.
        intent.getStringExtra("points")?.let { points ->
            mShowOnly = true
            val json = JSONArray(points)
            for (i in 0 until json.length()) {
                val point = json.getJSONObject(i)
                mPoints.add(LatLng(point.getDouble("lat"), point.getDouble("lng")))
            }
            // Hides the drawMapsButtons container in show-only mode; the listeners below are still
            // registered in both modes.
            findViewById<View>(R.id.drawMapsButtons).visibility = View.GONE
        }

        findViewById<Button>(R.id.drawMapsSave).setOnClickListener { saveField() }
        findViewById<Button>(R.id.drawMapsClear).setOnClickListener {
            // Drops every corner, so the redraw leaves the map empty.
            mPoints.clear()
            drawField()
        }
        findViewById<Button>(R.id.drawMapsHelp).setOnClickListener {
            startActivity(Intent(this, MapInstructionActivity::class.java))
        }

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map
        map.mapType = GoogleMap.MAP_TYPE_HYBRID
        // In show-only mode taps are ignored, so the loaded field cannot be changed.
        if (!mShowOnly) map.setOnMapClickListener(this)
        drawField()
        // With no corners (a fresh drawing), the camera keeps its default position; otherwise it
        // fits every corner with 100 px of padding.
        if (mPoints.isNotEmpty()) {
            val bounds = LatLngBounds.builder()
            mPoints.forEach { bounds.include(it) }
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
        }
    }

    /** Each tap on the map is one corner of the field. */
    override fun onMapClick(latLng: LatLng) {
        mPoints.add(latLng)
        drawField()
    }

    /** The corners and the polygon, once the map is there to draw on. */
    private fun drawField() {
        val map = mMap ?: return
        // Removes every marker and polygon, so each redraw rebuilds the whole field from mPoints.
        map.clear()
        val marker = Utils().bitmapFromVector(this, R.drawable.ic_corner_marker)
        mPoints.forEach { map.addMarker(MarkerOptions().position(it).icon(marker)) }
        // A polygon needs at least three corners; with one or two corners only the markers are
        // shown.
        if (mPoints.size > 2) {
            // Stroke is opaque yellow, and the fill is the same colour with alpha 0x55, so the
            // imagery stays visible under it.
            map.addPolygon(PolygonOptions().addAll(mPoints).strokeColor(0xFFFFEB3B.toInt()).fillColor(0x55FFEB3B))
        }
    }

    private fun saveField() {
        // Nothing is saved and the screen stays open, so the user can add more corners.
        if (mPoints.size < 3) {
            Toast.makeText(this, R.string.field_needs_three_points, Toast.LENGTH_LONG).show()
            return
        }
        // Points are stored as lat/lng objects in tap order; the area below is rounded to
        // hundredths of a hectare, for example 12 437 m² becomes 124.37, rounds to 124, and gives
        // 1.24 ha.
        val points = JSONArray()
        mPoints.forEach { points.put(JSONObject().put("lat", it.latitude).put("lng", it.longitude)) }
        // computeArea gives square metres; a hectare is 10 000 of them.
        val hectares = Math.round(SphericalUtil.computeArea(mPoints) / 100.0) / 100.0
        // The field list is created on the first save, and later saves append to the same
        // polygonList.
        if (Helper.vk1Form.vk1FieldsList == null) {
            Helper.vk1Form.vk1FieldsList = Vk1Field(polygonList = JSONArray())
        }
        // Each save appends one field, so saving twice gives two entries.
        Helper.vk1Form.vk1FieldsList!!.polygonList!!.put(JSONObject().put("points", points).put("area", hectares))
        // Closing returns to the form, which reads the new field from Helper.vk1Form.
        finish()
    }
}
