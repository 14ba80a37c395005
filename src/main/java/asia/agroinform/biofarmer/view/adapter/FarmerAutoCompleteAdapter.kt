/*
 * Backs an auto-complete field with UserGruppa entries, showing each entry's user name and
 * narrowing the list as the user types. The filter searches tempItems, a copy made at
 * construction. It publishes at most 10 matches into the superclass storage through clear() and
 * add(). When nothing matches, the optional TextInputLayout shows an error, and the next
 * successful match clears it. getItemNameById also reads tempItems, so it can resolve an id while
 * the shown list is narrowed.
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
import asia.agroinform.biofarmer.model.UserGruppa
import com.google.android.material.textfield.TextInputLayout

class FarmerAutoCompleteAdapter(context: Context, resource: Int, textViewResourceId: Int, items: List<UserGruppa>, var mLayout: TextInputLayout? = null) : ArrayAdapter<UserGruppa>(context, resource, textViewResourceId, items) {

    /**
     * getView takes each row's entry from this list by position rather than from getItem().
     */
    var items: List<UserGruppa> = items
    var mContext: Context = context

    /**
     * Search pool for the filter and for getItemNameById; filtering never changes it, so every
     * search starts again from all entries.
     */
    var tempItems: MutableList<UserGruppa> = items.toMutableList()
    var suggestions = mutableListOf<UserGruppa>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }

        val modelItem = items[position]
        val name = view!!.findViewById(R.id.autocomplete_label) as TextView
        // An entry with no user leaves the label empty.
        name.text = modelItem.user?.name

        return view
    }

    /**
     * Returned by getFilter; Filter runs performFiltering on a worker thread and publishResults on
     * the UI thread.
     */
    var nameFilter : Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any): CharSequence {
            // An entry with no user or no name converts to the text "null", since toString() is
            // called on the nullable name.
            return (resultValue as UserGruppa).user?.name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint returns results without values, which publishResults ignores, so
            // the shown list and the error stay as they were.
            if (constraint != null) {
                suggestions = ArrayList()
                // Case-insensitive substring match: constraint "AN" keeps the name "Ivan", and an
                // empty constraint keeps every entry. Each entry needs a user with a non-null
                // name, or the !! throws.
                tempItems.forEach { user ->
                    if (user.user?.name?.toLowerCase()!!.contains(constraint.toString().toLowerCase())) {
                        suggestions.add(user)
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
                val filterList = results.values as MutableList<UserGruppa>

                // With 15 matches the error is cleared and the first 10 are shown in pool order;
                // with none, the error is set and the previous entries remain.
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

    private fun setFilterError() {
        mLayout?.let {
            it.isErrorEnabled = true
            it.error = mContext.getString(R.string.fio_not_found_select_from_list)
        }
    }

    /**
     * The name of the user with this id (the forms store user.id), or null if none has it.
     */
    fun getItemNameById(userId: Int): String? {
        // Reads tempItems, not the shown entries, so an id still resolves after a filter has
        // narrowed the list.
        return tempItems.firstOrNull { it.user?.id == userId }?.user?.name
    }
}
