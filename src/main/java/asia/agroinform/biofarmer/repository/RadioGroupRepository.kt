/*
 * Builds the fixed set of questions returned by vk1QuestionsSeeder, each as a RadioGroup. Every
 * question text and both answer labels are localized strings taken from the Context's resources.
 */
package asia.agroinform.biofarmer.repository

import android.content.Context
import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.RadioGroup

class RadioGroupRepository(context: Context) {
    private var mContext: Context = context
    /**
     * Builds a new list on every call with 15 entries in display order, and both boolean flags
     * start false in each entry. Most entries pair the yes/no labels. Three use their own pairs:
     * question_4 has less_20m/more_20m, question_10 has yes/partially, and question_13 has
     * low/high.
     */
    fun vk1QuestionsSeeder() : List<RadioGroup> {
        // These two labels are resolved once and shared by every entry that uses them. question_10
        // looks up yes again, which gives the same text.
        val yes: String = mContext.getString(R.string.yes)
        val no: String = mContext.getString(R.string.no)
        var list = arrayListOf<RadioGroup>()
        list.add(RadioGroup(mContext.getString(R.string.question_1), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_1_1), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_2), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_3), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_4), false, false, mContext.getString(R.string.less_20m), mContext.getString(R.string.more_20m)))
        list.add(RadioGroup(mContext.getString(R.string.question_5), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_6), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_7), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_8), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_9), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_10), false, false, mContext.getString(R.string.yes), mContext.getString(R.string.partially)))
        list.add(RadioGroup(mContext.getString(R.string.question_11), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_12), false, false, yes, no))
        list.add(RadioGroup(mContext.getString(R.string.question_13), false, false, mContext.getString(R.string.low), mContext.getString(R.string.high)))
        list.add(RadioGroup(mContext.getString(R.string.question_14), false, false, yes, no))
        return list
    }
}
