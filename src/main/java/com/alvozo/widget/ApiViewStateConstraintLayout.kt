package com.alvozo.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.util.WeakHashMap

/**
 * ConstraintLayout that shows the state of an API call over its own children: a progress
 * indicator while loading, an illustrated message (image, title, message, action button) for
 * empty and error states, and the content again once data arrives. Lists inside it (a
 * SwipeRefreshLayout holding a RecyclerView) get pull-to-refresh and load-more hooks.
 *
 * The id lists passed to the show/hide calls name the children (view ids, or the views
 * themselves) that are hidden while loading or while a state is shown; with the content each gets
 * back the visibility it had before.
 */
class ApiViewStateConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var list: RecyclerView? = null
    private var refresh: SwipeRefreshLayout? = null
    private var progress: ProgressBar? = null
    private var stateView: LinearLayout? = null
    private var loadingMore = false
    private var onLoadMore: (() -> Any?)? = null

    /** Id of the state panel's image, title, message and button (for tests and lookups). */
    val stateImageId: Int = View.generateViewId()
    val stateTitleId: Int = View.generateViewId()
    val stateMessageId: Int = View.generateViewId()
    private var stateButton: MaterialButton? = null

    /**
     * Id of the state panel's button: the one the listener handed in checks for its retry (see
     * [retryIds]), else emptyStateRetry.
     */
    val stateButtonId: Int
        get() = stateButton?.id ?: com.alvozo.R.id.emptyStateRetry

    /** The list shown in this layout: the first RecyclerView inside it, or one created on first use. */
    var recyclerView: RecyclerView
        get() = list ?: findList().also { list = it }
        set(value) {
            list = value
            attachLoadMore(value)
        }

    /** Same as setting [recyclerView] (for Kotlin callers written against the Java-style setter). */
    @JvmName("attachRecyclerView")
    fun setRecyclerView(view: RecyclerView) {
        recyclerView = view
    }

    /** The pull-to-refresh container of [recyclerView]. */
    var swipeRefreshLayout: SwipeRefreshLayout
        get() {
            refresh?.let { return it }
            recyclerView
            return refresh ?: SwipeRefreshLayout(context).also { refresh = it }
        }
        set(value) {
            refresh = value
        }

    /** Same as setting [swipeRefreshLayout]. */
    @JvmName("attachSwipeRefreshLayout")
    fun setSwipeRefreshLayout(view: SwipeRefreshLayout) {
        swipeRefreshLayout = view
    }

    /** True while a state panel (empty or error) is shown. */
    val isStateShown: Boolean
        get() = stateView?.isVisible == true

    private fun findList(): RecyclerView {
        val found = findDescendant(this, RecyclerView::class.java)
        if (found != null) {
            if (refresh == null) refresh = findDescendant(this, SwipeRefreshLayout::class.java)
            attachLoadMore(found)
            return found
        }
        val swipe = refresh ?: SwipeRefreshLayout(context).also { refresh = it }
        val recycler = RecyclerView(context)
        recycler.layoutManager = LinearLayoutManager(context)
        swipe.addView(recycler, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (swipe.parent == null) addView(swipe, 0, fullSize())
        attachLoadMore(recycler)
        return recycler
    }

    private fun <T : View> findDescendant(group: ViewGroup, type: Class<T>): T? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child === stateView) continue
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup && child !is RecyclerView) findDescendant(child, type)?.let { return it }
        }
        return null
    }

    private fun fullSize() = LayoutParams(0, 0).apply {
        startToStart = LayoutParams.PARENT_ID
        endToEnd = LayoutParams.PARENT_ID
        topToTop = LayoutParams.PARENT_ID
        bottomToBottom = LayoutParams.PARENT_ID
    }

    private fun attachLoadMore(recycler: RecyclerView) {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val callback = onLoadMore ?: return
                if (dy <= 0 || loadingMore || recyclerView.canScrollVertically(1)) return
                loadingMore = true
                callback()
            }
        })
    }

    /** Calls [listener] when the list is scrolled to its end (the next page should load). */
    fun setOnLoadMore(listener: () -> Any?) {
        onLoadMore = listener
        recyclerView
    }

    /** Calls [listener] when the user pulls the list down to refresh. */
    fun setOnSwipeRefreshLayout(listener: () -> Any?) {
        swipeRefreshLayout.setOnRefreshListener { listener() }
    }

    /** The visibility each child had before a loading or state call hid it. */
    private val visibilityBeforeHidden = WeakHashMap<View, Int>()

    private fun listedViews(views: List<Any?>?): List<View> = views.orEmpty().mapNotNull { item ->
        when (item) {
            is View -> item
            is Int -> findViewById<View>(item)
            else -> null
        }
    }

    /**
     * Hides the listed children, or gives each the visibility it had before it was hidden here (a
     * child the screen has shown or hidden itself since keeps what the screen gave it).
     */
    private fun setViews(views: List<Any?>?, visible: Boolean) {
        listedViews(views).forEach { view ->
            if (!visible) {
                visibilityBeforeHidden.putIfAbsent(view, view.visibility)
                view.visibility = View.GONE
            } else {
                val before = visibilityBeforeHidden.remove(view)
                if (before != null && view.visibility == View.GONE) view.visibility = before
            }
        }
    }

    /** Shows ([visible]) or hides the listed children (view ids or views). */
    fun visibleViews(views: List<Any?>?, visible: Boolean) = listedViews(views).forEach { view ->
        visibilityBeforeHidden.remove(view)
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Load-more state of the list; the observers call it once a page has arrived. */
    val scrollListener: LoadMoreState = LoadMoreState()

    inner class LoadMoreState {
        /** The page arrived: the next scroll to the end of the list loads again. */
        fun reset() {
            loadingMore = false
        }

        fun resetState() = reset()

        fun setLoaded() = reset()

        fun loadMore() = reset()

        fun onLoadMore() = reset()

        fun loadNextPage() = reset()
    }

    private fun progressBar(): ProgressBar = progress ?: ProgressBar(context).also {
        it.id = View.generateViewId()
        it.isIndeterminate = true
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        progress = it
    }

    // ---- loading ----

    /** Shows the progress indicator and hides [hiddenViews]; [blocking] also hides a shown state. */
    @JvmOverloads
    fun showLoading(hiddenViews: List<Any?>? = emptyList<Int>(), blocking: Boolean = true) {
        if (blocking) stateView?.visibility = View.GONE
        setViews(hiddenViews, false)
        val bar = progressBar()
        bar.visibility = View.VISIBLE
        bar.bringToFront()
        loadingLabel?.let { it.isVisible = !it.text.isNullOrEmpty(); it.bringToFront() }
    }

    /** Same as [showLoading]. */
    @JvmOverloads
    fun showProgress(hiddenViews: List<Any?> = emptyList<Int>(), blocking: Boolean = true) = showLoading(hiddenViews, blocking)

    /** Shows the progress indicator and leaves a shown state as it is. */
    fun showLoadingKeepingState(hiddenViews: List<Any?>?) = showLoading(hiddenViews, false)

    /** Loading form of showState: shows the progress indicator, hiding [hiddenViews]. */
    fun showState(hiddenViews: List<Any?>, blocking: Boolean) = showLoading(hiddenViews, blocking)

    /** Hides the progress indicator and shows [views] again. */
    fun hideProgress(views: List<Any?>) {
        progress?.visibility = View.GONE
        loadingLabel?.visibility = View.GONE
        setViews(views, true)
    }

    // ---- content ----

    /** Hides progress and state, ends any refresh or page load, and shows [views] again. */
    fun showContent(views: List<Any?>? = emptyList<Int>()) {
        progress?.visibility = View.GONE
        loadingLabel?.visibility = View.GONE
        stateView?.visibility = View.GONE
        refresh?.isRefreshing = false
        loadingMore = false
        setViews(views, true)
    }

    /** Same as [showContent]. */
    fun showItems(views: List<Any?>) = showContent(views)

    /** Same as [showContent]. */
    fun updateItems(views: List<Any?>) = showContent(views)

    /** Same as [showContent]. */
    fun showList(views: List<Any?>) = showContent(views)

    /** Hides a shown state and the progress indicator, showing [views] again. */
    fun hideState(views: List<Any?>) = showContent(views)

    /** Hides a shown state panel before a load; [hideViews] also hides [views]. */
    fun hideAllStates(views: List<Any?>, hideViews: Boolean = true) {
        stateView?.visibility = View.GONE
        if (hideViews) setViews(views, false)
    }

    /** Same as [hideAllStates]. */
    fun setItems(views: List<Any?>, hideViews: Boolean = true) = hideAllStates(views, hideViews)

    /** Same as [hideAllStates]. */
    fun setItemsAnimated(views: List<Any?>, hideViews: Boolean = true) = hideAllStates(views, hideViews)

    /** Full-screen loading of a first (not pull-to-refresh) load. */
    fun showLoadingState(views: List<Any?>) = showLoading(views)

    /** Same as [showLoadingState]. */
    fun resetItems(views: List<Any?>) = showLoadingState(views)

    /** Same as [showContent]. */
    fun showContentState(views: List<Any?>) = showContent(views)

    /** Same as [showContent]. */
    fun setResultItems(views: List<Any?>) = showContent(views)

    /** Same as [showContent]. */
    fun setData(views: List<Any?>) = showContent(views)

    /** Text shown under the progress indicator while loading (null or empty shows none). */
    fun setLoadingText(text: CharSequence?) {
        val label = loadingLabel ?: TextView(context).also {
            it.id = View.generateViewId()
            it.gravity = Gravity.CENTER
            it.visibility = View.GONE
            it.translationY = 48 * resources.displayMetrics.density
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                startToStart = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
            })
            loadingLabel = it
        }
        label.text = text
        label.isVisible = !text.isNullOrEmpty() && progress?.visibility == View.VISIBLE
    }

    private var loadingLabel: TextView? = null

    /** Title of the state panel and of this layout (content description for accessibility). */
    fun setTitle(title: CharSequence?) {
        contentDescription = title
        stateView?.findViewById<TextView>(stateTitleId)?.apply {
            text = title
            isVisible = !title.isNullOrEmpty()
        }
    }

    /** Empty state with a message and a label (no button action). */
    fun setEmptyState(subTitle: CharSequence? = null, actionText: CharSequence? = null) =
        render(null, actionText, subTitle, null, null, false)

    /** Placeholder state (icon, title, message, retry button); see [showState]. */
    fun showPlaceholder(
        iconRes: Int? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
        message: CharSequence? = null,
        buttonRes: Int? = null,
        listener: View.OnClickListener? = null,
        showRetry: Boolean = false,
    ) = showState(
        icon = iconRes, titleRes = titleRes, messageRes = messageRes, message = message,
        buttonTextRes = buttonRes, listener = listener, showButton = if (showRetry) true else null
    )

    // ---- messages ----

    /** Shows [message] briefly at the bottom of this layout, keeping the content. */
    fun showMessage(message: CharSequence?) {
        progress?.visibility = View.GONE
        refresh?.isRefreshing = false
        if (message.isNullOrBlank()) return
        Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
    }

    /** Same as [showMessage]. */
    fun showErrorMessage(message: CharSequence?) = showMessage(message)

    /**
     * With only a message, shows it briefly like [showMessage]; with an image, title or button,
     * shows the error state panel. [onRetry] or [clickListener] runs from the panel's button.
     */
    @JvmOverloads
    fun showError(
        message: CharSequence? = null,
        onRetry: (() -> Any?)? = null,
        image: Int? = null,
        title: Any? = null,
        subTitle: Any? = null,
        buttonText: Any? = null,
        clickListener: View.OnClickListener? = null,
    ) {
        if (image == null && title == null && buttonText == null && onRetry == null && clickListener == null) {
            showMessage(message ?: subTitle?.let { text(it) })
            return
        }
        val listener = clickListener ?: onRetry?.let { retry -> View.OnClickListener { retry() } }
        render(image, title, subTitle ?: message, buttonText ?: if (listener != null) android.R.string.ok else null, listener,
            listener != null || buttonText != null)
    }

    // ---- states ----

    /**
     * Shows the state panel. Text arguments take a string resource id or a CharSequence; the
     * callers name them in several ways, all of which are accepted here.
     */
    fun showState(
        icon: Int? = null,
        title: Any? = null,
        subTitle: Any? = null,
        messageRes: Int? = null,
        message: CharSequence? = null,
        actionText: Any? = null,
        onActionClick: View.OnClickListener? = null,
        isEmptyState: Boolean = false,
        descriptionResId: Int? = null,
        descriptionValue: CharSequence? = null,
        primaryButtonTextResId: Int? = null,
        onPrimaryButtonClickListener: View.OnClickListener? = null,
        primaryButtonVisible: Boolean? = null,
        titleRes: Int? = null,
        actionLabelRes: Int? = null,
        click: View.OnClickListener? = null,
        state: Int? = null,
        body: CharSequence? = null,
        buttonText: Any? = null,
        action: View.OnClickListener? = null,
        showCross: Boolean = false,
        iconRes: Int? = null,
        messageResId: Int? = null,
        actionStringId: Int? = null,
        retryStringResId: Int? = null,
        itemStateListener: View.OnClickListener? = null,
        actionOnTop: Boolean = false,
        imageRes: Int? = null,
        image: Int? = null,
        errorMessage: CharSequence? = null,
        buttonTextRes: Int? = null,
        buttonId: Int? = null,
        clickListener: View.OnClickListener? = null,
        listener: View.OnClickListener? = null,
        onClickListener: View.OnClickListener? = null,
        showButton: Boolean? = null,
        tintable: List<Int>? = null,
        title2: CharSequence? = null,
        description: CharSequence? = null,
        isGuest: Boolean = false,
        excludeRefreshViewIds: List<Int>? = null,
    ) {
        val img = icon ?: iconRes ?: imageRes ?: image ?: state
        val heading = title ?: titleRes ?: messageResId ?: title2
        val text = message ?: descriptionValue ?: body ?: errorMessage ?: description
            ?: (subTitle ?: messageRes ?: descriptionResId ?: actionStringId)?.let { text(it) }
        val label = actionText ?: primaryButtonTextResId ?: actionLabelRes ?: buttonText ?: retryStringResId
            ?: buttonTextRes ?: buttonId
        val onClick = onActionClick ?: onPrimaryButtonClickListener ?: click ?: action ?: itemStateListener
            ?: clickListener ?: listener ?: onClickListener
        val visible = primaryButtonVisible ?: showButton ?: (label != null && (onClick != null || !isEmptyState))
        setViews(excludeRefreshViewIds, false)
        render(img, heading, text, label, onClick, visible && !isGuest)
    }

    /** Error or empty state with an illustration; see [showState]. */
    fun showErrorState(
        illustrationRes: Int? = null,
        titleRes: Int? = null,
        subtitleRes: Int? = null,
        messageRes: Int? = null,
        buttonTextRes: Int? = null,
        buttonClickListener: View.OnClickListener? = null,
        showButton: Boolean = true,
        errorDrawableRes: Int? = null,
        errorMessage: CharSequence? = null,
        errorTitle: Int? = null,
        errorMessageRes: Int? = null,
        currentTabString: Any? = null,
        adapter: View.OnClickListener? = null,
        isEmptyState: Boolean = false,
        imageRes: Int? = null,
        message: CharSequence? = null,
        messageStringId: Int? = null,
        descriptionRes: Int? = null,
        listener: View.OnClickListener? = null,
        noItems: Boolean = false,
    ) {
        val img = illustrationRes ?: errorDrawableRes ?: imageRes
        val heading = titleRes ?: errorTitle ?: messageStringId
        val text = errorMessage ?: message ?: (subtitleRes ?: messageRes ?: errorMessageRes ?: descriptionRes)?.let { text(it) }
        val label = buttonTextRes ?: (currentTabString as? Int)
        val onClick = buttonClickListener ?: adapter ?: listener
        render(img, heading, text, label ?: if (onClick != null) android.R.string.ok else null, onClick,
            showButton && onClick != null && !(noItems && isEmptyState))
    }

    /** Message state: an image with a message and an optional action. */
    fun showMessageState(
        icon: Int,
        title: Int? = null,
        messageRes: Int? = null,
        message: CharSequence? = null,
        actionText: Int? = null,
        onActionClick: View.OnClickListener? = null,
        showToolbar: Boolean = false,
    ) {
        render(icon, title, message ?: messageRes?.let { text(it) }, actionText, onActionClick, actionText != null)
    }

    /** Information state; [hideRefresh] also turns pull-to-refresh off. */
    fun showInfoView(
        icon: Int? = null,
        title: Int? = null,
        message: CharSequence? = null,
        messageRes: Int? = null,
        buttonText: Int? = null,
        buttonListener: View.OnClickListener? = null,
        hideRefresh: Boolean = false,
    ) {
        if (hideRefresh) refresh?.isEnabled = false
        render(icon, title, message ?: messageRes?.let { text(it) }, buttonText, buttonListener, buttonText != null)
    }

    /** Empty state that also hides [hiddenViewIds]. */
    fun showEmptyView(
        image: Int? = null,
        title: CharSequence? = null,
        description: CharSequence? = null,
        buttonText: CharSequence? = null,
        onButtonClick: View.OnClickListener? = null,
        hiddenViewIds: List<Any?>? = null,
    ) {
        setViews(hiddenViewIds, false)
        render(image, title, description, buttonText, onButtonClick, buttonText != null)
    }

    /** Status state: an icon, title, message and a button. */
    fun showStatus(
        iconRes: Int? = null,
        title: CharSequence? = null,
        message: CharSequence? = null,
        buttonText: Int? = null,
        listener: View.OnClickListener? = null,
    ) = render(iconRes, title, message, buttonText, listener, buttonText != null)

    /** Positional state: image, title, title text, message resource, message, button text, listener. */
    fun setState(
        image: Int?,
        title: Int?,
        titleText: CharSequence?,
        messageRes: Int?,
        message: CharSequence?,
        buttonText: Int?,
        listener: View.OnClickListener?,
    ) = render(image, title ?: titleText, message ?: messageRes?.let { text(it) }, buttonText, listener, buttonText != null)

    private fun text(value: Any?): CharSequence? = when (value) {
        null -> null
        is Int -> if (value == 0) null else context.getString(value)
        is CharSequence -> value
        else -> value.toString()
    }

    private fun panel(): LinearLayout {
        stateView?.let { return it }
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        panel.setBackgroundColor(Color.WHITE)
        panel.isClickable = true
        val pad = (24 * resources.displayMetrics.density).toInt()
        panel.setPadding(pad, pad, pad, pad)
        val size = (120 * resources.displayMetrics.density).toInt()
        panel.addView(ImageView(context).apply { id = stateImageId }, LinearLayout.LayoutParams(size, size))
        panel.addView(TextView(context).apply {
            id = stateTitleId
            gravity = Gravity.CENTER
            textSize = 18f
            setTextColor(Color.BLACK)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        panel.addView(TextView(context).apply {
            id = stateMessageId
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(Color.DKGRAY)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        stateButton = MaterialButton(context).apply { id = com.alvozo.R.id.emptyStateRetry }
        panel.addView(stateButton,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        addView(panel, fullSize())
        stateView = panel
        return panel
    }

    private fun render(image: Int?, title: Any?, message: Any?, buttonText: Any?, listener: View.OnClickListener?, showButton: Boolean) {
        progress?.visibility = View.GONE
        loadingLabel?.visibility = View.GONE
        refresh?.isRefreshing = false
        loadingMore = false
        val panel = panel()
        val imageView = panel.findViewById<ImageView>(stateImageId)
        if (image != null && image != 0) imageView.setImageResource(image) else imageView.setImageDrawable(null)
        imageView.isVisible = image != null && image != 0
        val titleView = panel.findViewById<TextView>(stateTitleId)
        titleView.text = text(title)
        titleView.isVisible = !titleView.text.isNullOrEmpty()
        val messageView = panel.findViewById<TextView>(stateMessageId)
        messageView.text = text(message)
        messageView.isVisible = !messageView.text.isNullOrEmpty()
        val button = stateButton!!
        button.id = listener?.let { retryIds[it.javaClass] } ?: com.alvozo.R.id.emptyStateRetry
        button.text = text(buttonText)
        button.setOnClickListener(listener)
        button.isVisible = showButton && !button.text.isNullOrEmpty()
        panel.visibility = View.VISIBLE
        panel.bringToFront()
    }
}

/**
 * The view id each screen's click listener reloads on, by listener class, for those whose retry is
 * not emptyStateRetry (OnClickHandler: the winners list's kind, the only one handed to a state).
 */
private val retryIds: Map<Class<*>, Int> = mapOf(
    app.dralelio.DralelioClickListener::class.java to com.alvozo.R.id.retry_button,
    app.dralelio.DralelioClickListener2::class.java to com.alvozo.R.id.stateClDralelioLayout,
    app.dralelio.DralelioRefreshClickListener::class.java to com.alvozo.R.id.rules,
    app.dralelio.DetailClickListener::class.java to com.alvozo.R.id.secondaryActionText,
    app.clicks.OnClickHandler::class.java to com.alvozo.R.id.btnPrimary,
    app.callbacks2.DigitalReceiptsClickListener::class.java to com.alvozo.R.id.loadMoreButton,
    app.callbacks2.ActionClickListener2::class.java to com.alvozo.R.id.review_btn,
    app.callbacks2.ReceiptClickListener::class.java to com.alvozo.R.id.retry_action,
    app.hilt.fragments.ProductListClickListener::class.java to com.alvozo.R.id.btn_store,
    app.hilt.fragments.ProductToolbarClickListener::class.java to com.alvozo.R.id.repeatBtn,
    app.onboarding.StoreLocatorClickListener::class.java to com.alvozo.R.id.btnRemoveFilter,
    app.fragments.StoreLocatorClickListener::class.java to com.alvozo.R.id.btn_clear_search_text,
)

/** Shows the placeholder state on the [ApiViewStateConstraintLayout] that holds this refresh layout. */
fun SwipeRefreshLayout.showPlaceholder(
    iconRes: Int? = null,
    titleRes: Int? = null,
    messageRes: Int? = null,
    message: CharSequence? = null,
    buttonRes: Int? = null,
    listener: View.OnClickListener? = null,
    showRetry: Boolean = false,
) {
    var holder = parent
    while (holder != null && holder !is ApiViewStateConstraintLayout) holder = holder.parent
    (holder as? ApiViewStateConstraintLayout)?.showPlaceholder(iconRes, titleRes, messageRes, message, buttonRes, listener, showRetry)
}
