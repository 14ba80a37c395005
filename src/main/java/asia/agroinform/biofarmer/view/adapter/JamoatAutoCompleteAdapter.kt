/*
 * Supplies dropdown rows for an autocomplete field of Jamoat entries and filters them by name. The
 * constructor keeps tempItems as a full copy. Each filter pass searches that copy, and
 * publishResults clears the adapter and refills it with at most ten matches. When a
 * TextInputLayout is given, a search with no match puts an error on it, and the next search that
 * matches removes the error.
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
import asia.agroinform.biofarmer.model.Jamoat

import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

class JamoatAutoCompleteAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    var items: List<Jamoat>,
    layout: TextInputLayout? = null
) :
    ArrayAdapter<Jamoat?>(context, resource, textViewResourceId, items) {

    var mContext: Context = context
    /**
     * Full snapshot taken once. Filtering and getItemNameById read it rather than the shown list,
     * so entries left out of the dropdown can still be found.
     */
    var tempItems: MutableList<Jamoat> = ArrayList(items)
    var suggestions: MutableList<Jamoat> = ArrayList()
    var mLayout: TextInputLayout? = layout

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val jamoat = items[position]
        val label = view?.findViewById<View>(R.id.autocomplete_label) as TextView
        label.text = jamoat.name
        return view
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    var nameFilter: Filter = object : Filter() {
        // Gives the text that is written into the field when a suggestion is chosen.
        override fun convertResultToString(resultValue: Any): CharSequence {
            val jamoat = resultValue as Jamoat
            return jamoat.name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults: FilterResults
            if (constraint != null) {
                // A new list on each pass means a result already handed to publishResults is not
                // changed by a later search.
                suggestions = ArrayList()
                for (jamoat in tempItems) {
                    // The match is a case-insensitive substring test in the default locale, so the
                    // constraint "AB" matches a name "xabz".
                    if (jamoat.name!!.lowercase(Locale.getDefault())
                            .contains(constraint.toString().lowercase(Locale.getDefault()))
                    ) {
                        suggestions.add(jamoat)
                    }
                }
                filterResults = FilterResults()
                filterResults.values = suggestions
                filterResults.count = suggestions.size
            } else {
                // A null constraint leaves values null, so publishResults changes neither the rows
                // nor the error.
                filterResults = FilterResults()
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results?.values != null) {
                val filterList = results.values as List<Jamoat>
                // With 25 matches the dropdown still gets only ten rows. With no match, the
                // previous rows stay and only the error is set.
                if (results.count > 0) {
                    disableError()
                    clear()
                    // Show at most the first 10 matches
                    for (jamoat in filterList.take(10)) {
                        add(jamoat)
                    }
                    notifyDataSetChanged()
                } else {
                    setFilterError()
                }
            }
        }
    }

    private fun disableError() {
        if (mLayout != null) {
            mLayout!!.isErrorEnabled = false
        }
    }

    private fun setFilterError() {
        if (mLayout != null) {
            mLayout!!.isErrorEnabled = true
            mLayout!!.error = mContext.getString(R.string.jamoat_not_found_select_from_list)
        }
    }

    /**
     * Returns the name of the first entry in the full snapshot with this id, or null when no entry
     * has it.
     */
    fun getItemNameById(jamoatId: Int): String? {
        for (jamoat in tempItems) {
            if (jamoat.jamoatId == jamoatId)
                return jamoat.name
        }
        return null
    }

}
