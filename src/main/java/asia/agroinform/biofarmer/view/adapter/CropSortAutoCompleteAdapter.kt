/*
 * Feeds crop-sort suggestions to an autocomplete field, with an optional TextInputLayout that
 * shows an error when a typed name matches nothing. At construction, init copies the given list
 * into tempItems, which every search reads. The single name filter lowercases both the typed text
 * and each sort name and keeps the sorts whose name contains the text. On publish, it clears the
 * adapter and adds at most ten of those sorts, or sets the error if there were none.
 * getItemNameById maps a stored sort id back to its display name using the same full copy.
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
import asia.agroinform.biofarmer.model.CropSort

import com.google.android.material.textfield.TextInputLayout

class CropSortAutoCompleteAdapter(
    context: Context, resource: Int,
    textViewResourceId: Int, items: List<CropSort>, layout: TextInputLayout? = null
) :
    ArrayAdapter<CropSort>(context, resource, textViewResourceId, items) {

    /**
     * Redeclared as a property so getView and the init block can read the constructor list by
     * name.
     */
    var items: List<CropSort> = items
    var mContext: Context = context
    var tempItems: MutableList<CropSort> = ArrayList()
    var suggestions: MutableList<CropSort> = ArrayList()
    var mLayout: TextInputLayout? = layout

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val cropSort: CropSort = items[position]
        val cropSortText = view?.findViewById<View>(R.id.autocomplete_label) as TextView
        cropSortText.text = cropSort.name

        return view
    }

    /**
     * Built once when the adapter is constructed; getFilter hands back this same object on every
     * call.
     */
    var nameFilter: Filter = object : Filter() {
        // Decides the text placed in the field when a sort is chosen: its name.
        override fun convertResultToString(resultValue: Any): CharSequence {
            val cropSort = resultValue as CropSort
            return cropSort.name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // With a null constraint, values stay unset and publishResults skips the update
            // entirely.
            if (constraint != null) {
                suggestions = ArrayList()
                tempItems.forEach { cropsort ->

                    if (cropsort.name?.toLowerCase()?.contains(constraint.toString().toLowerCase())!!) {

                        suggestions.add(cropsort)
                    }
                }
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results?.values != null) {
                val filterList = results.values as List<CropSort>
                // A positive count clears any error and shows the first ten matches: e.g. 14
                // matches shows 10. A count of zero keeps the old suggestions and only shows the
                // crop_sort_not_found_select_from_list message.
                if (results.count > 0) {
                    disableError()
                    clear()
                    // Show at most 10 suggestions
                    filterList.take(10).forEach { cropsort ->
                        add(cropsort)
                    }
                    notifyDataSetChanged()
                } else {
                    setFilterError()
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    /**
     * Walks the full list and returns the first sort name whose id equals cropSortId; sorts with a
     * null id are skipped, and null comes back when no id matches.
     */
    fun getItemNameById(cropSortId: Int): String? {
        tempItems.forEach { cropSort ->
            if (cropSort.cropSortId != null) {
                if (cropSortId == cropSort.cropSortId) {
                    return cropSort.name
                }
            }
        }
        return null
    }

    /**
     * Runs after the property initializers written above it, so this.items is already set. The
     * copy keeps every sort searchable after publishResults clears the adapter's contents.
     */
    init {
        tempItems = ArrayList(this.items)
        suggestions = ArrayList()
    }

    private fun disableError() {
        mLayout?.let {
            it.isErrorEnabled = false
        }
    }

    private fun setFilterError() {
        mLayout?.let {
            it.isErrorEnabled = true
            it.error = mContext.getString(R.string.crop_sort_not_found_select_from_list)
        }
    }


}
