/*
 * Supplies owner objects by kind: 0, 1 and 2 return the activity's view model store, creation
 * extras and factory, and any other kind returns the fragment itself.
 */
package app.callbacks2

class ReceiptOwnerProvider(private val fragment: DigitalReceiptFragment, private val kind: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }

}
