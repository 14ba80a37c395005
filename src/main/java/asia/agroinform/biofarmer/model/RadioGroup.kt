/*
 * Holds the labels and state of one yes/no choice, with both options unchecked at first.
 */
package asia.agroinform.biofarmer.model

data class RadioGroup(
    var name: String? = null,
    var isCheckedYes: Boolean = false,
    var isCheckedNo: Boolean = false,
    var yesString: String? = null,
    var noString: String? = null,
)
