/*
 * Supplies country suggestions to an autocomplete field. tempItems is a copy of the full list,
 * which the filter scans on each query and getItemNameById searches. items is the same list handed
 * to ArrayAdapter, so clear and add in publishResults change what getView shows. As with any
 * Filter, performFiltering runs off the main thread and publishResults runs on it.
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
import asia.agroinform.biofarmer.model.Country

class CountryAutoCompleteAdapter(context: Context, resource: Int, textViewResourceId: Int, items: List<Country>) : ArrayAdapter<Country>(context, resource, textViewResourceId, items) {
    var mContext: Context = context
    var items: List<Country> = items
    var tempItems: List<Country> = ArrayList(items)
    var suggestions: MutableList<Country> = ArrayList()

    /**
     * Reuses convertView when there is one, inflates autocomplete_list only otherwise, and shows
     * just the country name.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        if (view == null) {
            val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val item = items[position]
        val itemTextView = view?.findViewById<View>(R.id.autocomplete_label) as TextView
        itemTextView.text = item.name

        return view
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    var nameFilter: Filter = object : Filter() {
        // Puts the chosen country's name into the text field.
        override fun convertResultToString(resultValue: Any): CharSequence = "${(resultValue as Country).name}"

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()

            // A null constraint returns empty results, which publishResults ignores.
            if (constraint != null) {
                // Each run fills and hands over a new suggestions list.
                suggestions = ArrayList()
                // Case-insensitive substring match on the country name
                tempItems.forEach {
                    if (it.name?.toLowerCase()?.contains(constraint.toString().toLowerCase())!!) {
                        suggestions.add(it)
                    }
                }

                results.values = suggestions
                results.count = suggestions.size

            }

            return results;
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            if (results?.values != null) {
                val filteredList = results.values as List<Country>
                // An empty match keeps the previous suggestions on screen, and at most the first
                // ten matches are shown.
                if (results.count > 0) {
                    clear();
                    for (c in filteredList.take(10)) {
                        add(c)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Searches the full list, not the filtered one, and returns the first name whose countryId
     * matches, or null.
     */
    fun getItemNameById(countryId: Int): String? {
        tempItems.forEach {
            if (countryId == it.countryId) {
                return it.name
            }
        }
        return null
    }
}
