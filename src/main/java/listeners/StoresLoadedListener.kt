package listeners

/** Told when a list of stores has been loaded. */
interface StoresLoadedListener {
    fun onStoresLoaded(stores: ArrayList<*>)
}
