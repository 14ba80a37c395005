/*
 * Shows Crop names in an auto-complete list, keeping its own display list and search pool beside
 * the ArrayAdapter storage. getCount, getItem and getView read only fullList. The filter searches
 * mOriginalValues and replaces fullList with at most 10 matches. add() and clear() change all
 * three lists together, so an added crop joins both the display and the search pool. When nothing
 * matches, no error is shown and the previous entries simply stay.
 */
package asia.agroinform.biofarmer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Crop

class TestAdapter(context: Context, resource: Int, objects: List<Crop>) : ArrayAdapter<Crop>(context, resource, objects), Filterable {

    /**
     * A copy of objects, apart from the superclass's storage, so add() and clear() below change
     * each list once.
     */
    private var fullList: ArrayList<Crop> = ArrayList(objects)
    /**
     * Search pool, a copy of fullList at construction. The filter only reads it, so narrowing
     * fullList never loses entries for the next search.
     */
    private var mOriginalValues: ArrayList<Crop>? = ArrayList(fullList)
    private var mFilter: ArrayFilter? = null

    /**
     * Adding to all three lists keeps the superclass, the display and the search pool the same
     * size until a filter narrows fullList.
     */
    override fun add(crop: Crop) {
        super.add(crop)
        fullList.add(crop)
        // The !! holds because mOriginalValues is set at construction and never assigned null
        // here.
        mOriginalValues!!.add(crop)
    }

    override fun clear() {
        super.clear()
        fullList.clear()
        mOriginalValues!!.clear()
    }

    /**
     * Counts fullList, so after a filter the widget sees only the published matches.
     */
    override fun getCount(): Int {
        return fullList.size
    }

    /**
     * Reads fullList, so position indexes the currently shown matches and not the superclass
     * storage.
     */
    override fun getItem(position: Int): Crop {
        return fullList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.autocomplete_list, parent, false)
        }
        val modelItem = fullList[position]
        val name = view!!.findViewById(R.id.autocomplete_label) as TextView
        name.text = modelItem.name

        return view
    }

    override fun getFilter(): Filter {
        // Created on first request and reused, so every call returns the same filter.
        if (mFilter == null) {
            mFilter = ArrayFilter()
        }

        return mFilter!!
    }

    private inner class ArrayFilter : Filter() {

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // A crop with a null name converts to the text "null".
            return (resultValue as Crop).name.toString()
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint gives results without values, which publishResults ignores.
            if (constraint != null) {
                // A new list is filled from mOriginalValues, using a case-insensitive substring
                // match.
                val filtered = ArrayList<Crop>()
                // The !! requires every crop in the pool to have a name. Constraint "TO" keeps
                // "Potato" and "Tomato", and an empty constraint keeps every crop.
                mOriginalValues!!.forEach { item ->
                    if (item.name!!.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filtered.add(item)
                    }
                }
                val oReturn = FilterResults()
                oReturn.values = filtered
                oReturn.count = filtered.size
                return oReturn
            } else {
                return FilterResults()
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if ((results != null) && (results.values != null)) {
                val filterList = results.values as MutableList<Crop>
                // Only non-empty results replace the shown entries, capped at 10; with a null
                // constraint or no match, nothing is published. fullList is changed directly, as
                // the clear() and add() overrides would also change the search pool.
                if (results.count > 0) {
                    // With 12 matches, fullList ends up holding the first 10 in pool order, and
                    // getCount returns 10 until the next filter.
                    fullList.clear()
                    filterList.take(10).forEach { fullList.add(it) }
                    notifyDataSetChanged()
                }
            }
        }
    }
}
