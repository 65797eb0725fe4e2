/*
 * Supplies, by kind, the activity's ViewModelStore, creation extras or factory, or the fragment
 * itself for any other kind.
 */
package app.profile

class ViewModelSource(private val fragment: ProfileEditFragment, private val kind: Int) : Function0<Any>{

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
