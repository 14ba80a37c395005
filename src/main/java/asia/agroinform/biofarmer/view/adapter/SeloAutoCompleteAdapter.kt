/*
 * Supplies Selo entries to an auto-complete field, showing each name and narrowing the list by a
 * case-insensitive substring of the typed text. Filtering always searches tempItems, the full copy
 * taken at construction. Matches replace the superclass storage through clear() and add(), capped
 * at 10. An empty match leaves the old entries in place and puts an error on the optional
 * TextInputLayout. getItemNameById maps a seloId back to its name from the same full copy.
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
import asia.agroinform.biofarmer.model.Selo
import com.google.android.material.textfield.TextInputLayout

class SeloAutoCompleteAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    items: List<Selo>,
    var mLayout: TextInputLayout? = null
) : ArrayAdapter<Selo>(context, resource, textViewResourceId, items) {

    /**
     * getView reads rows from this list by position rather than from getItem().
     */
    var items: List<Selo> = items
    var mContext: Context = context

    /**
     * Full search pool; neither the filter nor clear() changes it, so each search sees every
     * entry.
     */
    var tempItems: MutableList<Selo> = items.toMutableList()
    var suggestions = mutableListOf<Selo>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val modelItem = items[position]
        val name = view!!.findViewById(R.id.autocomplete_label) as TextView
        name.text = modelItem.name

        return view
    }

    /**
     * Filter runs performFiltering off the UI thread and then publishResults on it.
     */
    var nameFilter : Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any): CharSequence {
            // A null name converts to the text "null".
            return (resultValue as Selo).name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint yields results without values, which publishResults skips.
            if (constraint != null) {
                suggestions = ArrayList()
                // Constraint "ka" keeps a name containing "KA", since both sides are lowercased.
                // An empty constraint keeps all entries. Every name must be non-null, or the !!
                // throws.
                tempItems.forEach { item ->
                    if (item.name?.toLowerCase()!!.contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = suggestions
                filterResults.count = suggestions.size
                return filterResults
            } else {
                return FilterResults()
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if ((results != null) && (results.values != null)) {
                val filterList = results.values as MutableList<Selo>

                // Only a non-empty result replaces the list: 14 matches show the first 10, while 0
                // matches set the error and keep the current entries.
                if (results.count > 0) {
                    disableError()
                    clear()
                    filterList.take(10).forEach { add(it) }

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

    private fun disableError() {
        mLayout?.let {
            it.isErrorEnabled = false
        }
    }

    /**
     * Does nothing without a TextInputLayout.
     */
    private fun setFilterError() {
        mLayout?.let {
            it.isErrorEnabled = true
            it.error = mContext.getString(R.string.selo_not_found_select_from_list)
        }
    }


    fun getItemNameById(seloId: Int): String? {
        // Returns the name of the first entry whose seloId matches, or null when none matches; a
        // matching entry with a null name also gives null.
        tempItems.forEach {
            if (it.seloId == seloId) {
                return it.name
            }
        }
        return null
    }
}
