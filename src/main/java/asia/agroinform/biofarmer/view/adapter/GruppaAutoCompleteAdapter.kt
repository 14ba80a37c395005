/*
 * Feeds gruppa suggestions to an autocomplete field. Each keystroke runs ArrayFilter over
 * tempItems, a copy of the starting list; publishResults then swaps the adapter's rows for up to
 * ten matches, or sets an error on the optional TextInputLayout when none match. getView draws
 * each row's name from items, the list given to the ArrayAdapter.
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
import asia.agroinform.biofarmer.model.Gruppa

import com.google.android.material.textfield.TextInputLayout

class GruppaAutoCompleteAdapter(
    context: Context, resource: Int, textViewResourceId: Int,
    var items: List<Gruppa>, layout: TextInputLayout? = null
) :
    ArrayAdapter<Gruppa>(context, resource, textViewResourceId, items) {

    /**
     * Built lazily by getFilter and kept, so every call returns the same filter.
     */
    var mFilter: ArrayFilter? = null
    var mContext: Context = context
    /**
     * A separate copy taken in init, so emptying the adapter in publishResults does not shrink the
     * searched set.
     */
    var tempItems: MutableList<Gruppa> = ArrayList()
    var suggestions: MutableList<Gruppa> = ArrayList()
    /**
     * Optional; without it, error changes are skipped.
     */
    var mLayout: TextInputLayout? = layout

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        // items is the same object passed to the ArrayAdapter constructor, so position refers to
        // the rows publishResults put there.
        val item: Gruppa = items[position]
        val itemName = view?.findViewById<View>(R.id.autocomplete_label) as TextView
        itemName.text = item.name

        return view
    }

    override fun getFilter(): Filter {
        if (mFilter == null) {
            mFilter = ArrayFilter()
        }
        return mFilter!!
    }

    inner class ArrayFilter : Filter() {
        /**
         * Picking a suggestion writes the gruppa's name into the text field.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence {
            val gruppa = resultValue as Gruppa
            return gruppa.name.toString()
        }

        /**
         * Runs on the Filter's worker thread. Matching is a case-insensitive substring test over
         * every gruppa in tempItems, so each keystroke searches the full list, not the previous
         * result. A null constraint returns results with null values.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            // A null constraint leaves values null, and publishResults then changes nothing.
            if (constraint != null) {
                suggestions = ArrayList()
                // Example: "gr" matches both "Group A" and "Agro" because names and input are
                // lowercased before the substring test.
                tempItems.forEach { gruppa ->
                    if (gruppa.name?.toLowerCase()?.contains(constraint.toString().toLowerCase())!!) {
                        suggestions.add(gruppa)
                    }
                }
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results?.values != null) {
                val filterList = results.values as List<Gruppa>
                // A zero count keeps the earlier suggestions on screen and only raises the error.
                if (results.count > 0) {
                    disableError()
                    // Clears before adding so matches replace the old rows. When 12 match, the
                    // first 10 in tempItems order appear.
                    clear()
                    // Show at most 10 suggestions
                    filterList.take(10).forEach { gruppa ->
                        add(gruppa)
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
            it.error = mContext.getString(R.string.gruppa_not_found_select_from_list)
        }
    }

    /**
     * Runs after the property initializers, replacing their empty lists with the copy of items.
     */
    init {
        tempItems = ArrayList(items)
        suggestions = ArrayList()
    }

}
