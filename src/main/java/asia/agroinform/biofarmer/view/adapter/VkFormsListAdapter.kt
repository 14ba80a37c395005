/*
 * Displays a list of VkFormUnion records in a RecyclerView, one row per record, showing its form
 * type label, farmer name and code, address and a sync status icon. setVkForms loads the full list
 * and also keeps it as the unfiltered source. updateVk1FormList and emptyVk1FormList replace only
 * the shown list, and resetFilter restores the source. Row taps pass the row's position to the
 * OnVkFormListener given at construction.
 */
package asia.agroinform.biofarmer.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import asia.agroinform.biofarmer.R
import asia.agroinform.biofarmer.model.VkFormUnion

class VkFormsListAdapter internal constructor(context: Context, onVkFormListener: OnVkFormListener) : RecyclerView.Adapter<VkFormsListAdapter.VkFormViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var mContext: Context = context
    /**
     * Backs getItemCount and binding. mOriginalVkForms is written only by setVkForms, so it
     * survives later replacements of this list.
     */
    var mVkForms: List<VkFormUnion> = emptyList()
    var mOriginalVkForms: List<VkFormUnion> = emptyList()
    private var mOnVkFormListener: OnVkFormListener? = onVkFormListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VkFormViewHolder {
        val itemView = mInflater.inflate(R.layout.recyclerview_list_registry_item, parent, false)
        return VkFormViewHolder(itemView, mOnVkFormListener!!)
    }

    override fun onBindViewHolder(holder: VkFormViewHolder, position: Int) {
        val vkForm = mVkForms[position]

        // Only type 1 gets the vk_1 label; every other value, including null, falls through to
        // vk_2.
        when (vkForm.type) {
            1 -> holder.formType.text = mContext.getString(R.string.vk_1)
            else -> holder.formType.text = mContext.getString(R.string.vk_2)
        }

        holder.recyclerViewFarmerName.text = vkForm.farmer?.name.toString()
        // The label and farmer id are joined with one space; a null farmer gives the text "null"
        // after the space.
        holder.recyclerViewFarmerCode.text = mContext.getString(R.string.code_number) + " " + vkForm.farmer?.id.toString()
        holder.recyclerViewAddress.text = vkForm.fullAddress()

        // renew synced icon
        when (vkForm.synced) {
            // Icon mapping: 1 shows a check, 0 or null shows an upload arrow, and -1 shows a sync
            // icon.
            1 -> holder.recyclerViewSync.setImageResource(R.drawable.ic_check_circle_24dp)
            0 -> holder.recyclerViewSync.setImageResource(R.drawable.ic_file_upload_24dp)
            null -> holder.recyclerViewSync.setImageResource(R.drawable.ic_file_upload_24dp)
            -1 -> holder.recyclerViewSync.setImageResource(R.drawable.ic_sync_24dp)
        }
    }

    internal fun setVkForms(vkForms: List<VkFormUnion>) {
        mVkForms = vkForms
        mOriginalVkForms = vkForms // store all items for filtering
        notifyDataSetChanged()
    }

    fun setSynced(position: Int, synced: Int) {
        // The position indexes the shown list, which may be filtered. Both lists share the same
        // item objects, so the change also appears after resetFilter.
        mVkForms[position].synced = synced
        notifyDataSetChanged()
    }

    fun updateVk1FormList(vkForms: List<VkFormUnion>) {
        // mOriginalVkForms is left untouched, so resetFilter can later bring back the full list.
        mVkForms = vkForms
        notifyDataSetChanged()
    }

    fun resetFilter() {
        mVkForms = mOriginalVkForms
        notifyDataSetChanged()
    }

    fun emptyVk1FormList() {
        // Shows no rows but keeps the original list for resetFilter.
        val newList: List<VkFormUnion> = listOf()
        mVkForms = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mVkForms.size
    }

    class VkFormViewHolder(itemView: View, onVkFormListener: OnVkFormListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var onVkFormListener: OnVkFormListener = onVkFormListener
        val formType: TextView = itemView.findViewById(R.id.recyclerViewFormType)
        val recyclerViewFarmerName: TextView = itemView.findViewById(R.id.recyclerViewFarmerName)
        val recyclerViewFarmerCode: TextView = itemView.findViewById(R.id.recyclerViewFarmerCode)
        val recyclerViewAddress: TextView = itemView.findViewById(R.id.recyclerViewAddress)
        val recyclerViewSync: ImageView = itemView.findViewById(R.id.recyclerViewSync)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The position refers to the shown list, so the listener must index that list and not
            // the original.
            onVkFormListener.onVkFormClick(adapterPosition)
        }
    }

    interface OnVkFormListener {
        fun onVkFormClick(position: Int)
    }
}
