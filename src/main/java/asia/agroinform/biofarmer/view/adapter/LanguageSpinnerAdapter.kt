/*
 * Feeds a spinner with Language entries, taking each row's text from listItemsTxt. Row views are
 * reused through a holder stored in each view's tag.
 */
package asia.agroinform.biofarmer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.Language

/**
 * Адаптер для заполнения спиннера
 * выбора языка.
 */

class LanguageSpinnerAdapter(
    val context: Context,
    var listItemsTxt: List<Language>
) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View
        val holder: ItemRowHolder
        if (convertView == null) {
            view = this.mInflater.inflate(R.layout.spinner_item, parent, false)
            holder = ItemRowHolder(view)
            // Keeping the holder in the tag lets a reused row skip findViewById on later binds.
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ItemRowHolder
        }
        holder.label.text = listItemsTxt[position].name
        // The size is set on every bind, so it overrides whatever spinner_item declares.
        holder.label.textSize = 18.0f
        return view
    }

    override fun getItem(position: Int): Language {
        return listItemsTxt[position]
    }

    /**
     * Every row reports id 0, so only the position tells languages apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return listItemsTxt.size
    }

    private class ItemRowHolder(row: View) {
        val label: TextView =  row.findViewById(R.id.txtDropDownLabel)
    }

    /**
     * Функция возвращает индекс элемента листа
     * исходя из полученного кода языка
     * (0, если язык не найден)
     * selectedLanguageCode - код языка
     * */
    fun getItemIndex(selectedLanguageCode: String): Int {
        // The first match wins. Because the fallback is also 0, an unknown code looks the same as
        // a match on the first entry.
        for ((index, element) in listItemsTxt.withIndex()) {
            if (selectedLanguageCode == element.langCode) {
                return index
            }
        }
        return 0
    }


}
