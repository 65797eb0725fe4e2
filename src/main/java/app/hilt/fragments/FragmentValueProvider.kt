package app.hilt.fragments

/** Supplies the hosting activity's view model store, creation extras or factory, chosen by [kind]. */
class FragmentValueProvider(val fragment: ProductResultsFragment, val kind: Int) : () -> Any? {
	/**
	 * Kinds 0–2 read from the activity, sharing its view models; others return the fragment.
	 */
	override operator fun invoke(): Any? = when (kind) {
		0 -> fragment.requireActivity().viewModelStore
		1 -> fragment.requireActivity().defaultViewModelCreationExtras
		2 -> fragment.requireActivity().defaultViewModelProviderFactory
		3 -> fragment
		else -> fragment
	}
}
