/*
 * Supplies crop suggestions to an autocomplete text field and reports a not-found error on an
 * optional TextInputLayout. The adapter keeps a private copy of the full crop list. Its filter
 * searches that copy by name, ignoring case, and then replaces the adapter's shown contents with
 * up to ten matches. When nothing matches, the shown suggestions stay as they were and the layout
 * shows an error, which the next search with matches clears. getItemNameById also searches the
 * full copy, so it still works after filtering has narrowed what is displayed.
 */
package asia.agroinform.biofarmer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Crop

import com.google.android.material.textfield.TextInputLayout

class CropAutoCompleteAdapter(
    context: Context, resource: Int, textViewResourceId: Int,
    var items: List<Crop>, layout: TextInputLayout? = null
) :
    ArrayAdapter<Crop>(context, resource, textViewResourceId, items) {

    var mFilter: ArrayFilter? = null
    var mContext: Context = context
    /**
     * Full list, copied in init; both filtering and id lookup read this copy rather than the
     * adapter's current filtered contents.
     */
    var tempItems: MutableList<Crop> = ArrayList()
    var suggestions: MutableList<Crop> = ArrayList()
    var mLayout: TextInputLayout? = layout

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val item: Crop = items[position]
        val itemName = view?.findViewById<View>(R.id.autocomplete_label) as TextView
        itemName.text = item.name

        return view
    }

    override fun getFilter(): Filter {
        // Created on first request and reused, so every later call returns the same filter
        // instance.
        if (mFilter == null) {
            mFilter = ArrayFilter()
        }
        return mFilter!!
    }

    inner class ArrayFilter : Filter() {
        /**
         * When a suggestion is picked, the crop's name is what gets written into the text field.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence {
            val crop = resultValue as Crop
            return crop.name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null constraint leaves the results without values, so publishResults does nothing.
            // An empty constraint matches every crop, since any name contains the empty string.
            if (constraint != null) {
                suggestions = ArrayList()
                // Both sides are lowercased before the substring test, so typing "whe" matches
                // "Wheat".
                tempItems.forEach { crop ->
                    if (crop.name?.toLowerCase()?.contains(constraint.toString().toLowerCase())!!) {
                        suggestions.add(crop)
                    }
                }
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results?.values != null) {
                val filterList = results.values as List<Crop>
                // With zero matches, the earlier suggestions stay and only the error is set. With
                // 25 matches, the error is cleared and the first 10 replace the shown list.
                if (results.count > 0) {
                    disableError()
                    clear()
                    // Show at most 10 suggestions
                    filterList.take(10).forEach { crop ->
                        add(crop)
                    }
                    notifyDataSetChanged()
                } else {
                    setFilterError()
                }
            }
        }
    }


    private fun disableError() {
        mLayout?.let {
            it.isErrorEnabled = false
        }
    }

    private fun setFilterError() {
        mLayout?.let {
            it.isErrorEnabled = true
            it.error = mContext.getString(R.string.crop_not_found_select_from_list)
        }
    }

    /**
     * Linear scan of the full list; returns the name of the first crop whose id equals cropId, or
     * null when none does or the list is empty.
     */
    fun getItemNameById(cropId: Int): String? {
        tempItems.forEach { crop ->
            if (crop.cropId != null) {
                if (cropId == crop.cropId) {
                    return crop.name
                }
            }
        }
        return null
    }

    init {
        tempItems = ArrayList(items)
        suggestions = ArrayList()
    }

}
