package app.ui

import android.view.View
import app.api.ApiError
import app.api.ApiResult
import app.api.CancelledState
import app.api.EmptyState
import app.api.LoadingState
import app.api.ResultState
import app.api.ServerError
import app.api.Success
import app.listeners.SingleClickListener
import app.messages.show
import app.views.getString
import com.google.android.material.textview.MaterialTextView
import androidx.recyclerview.widget.RecyclerView
import com.alvozo.R
import com.alvozo.model.response.ProductResponse
import com.alvozo.utils.otptextview.OtpTextView
import com.alvozo.widget.ApiViewStateConstraintLayout

/**
 * Drives an [ApiViewStateConstraintLayout] from an [ApiResult]: progress while loading, the
 * content on success (after onSuccess runs), and messages or state panels for errors and empty
 * results. The id lists name the views hidden while loading.
 */
object ViewStateBinder {

	/**
	 * Errors only show a message when emptyMessage is exactly true; false or null just reveals the
	 * content.
	 */
	@JvmStatic
	fun applyState(
		result: ApiResult?,
		stateLayout: ApiViewStateConstraintLayout,
		list: List<Any?>?,
		emptyMessage: Boolean? = false,
		onSuccess: (Any?) -> Any?,
	) {

		when (result) {
			is LoadingState -> stateLayout.showLoading(list)

			is Success<*> -> {
				// onSuccess runs before the content is revealed.
				onSuccess(result.data)
				stateLayout.showContent(list)
			}

			is ApiError -> {
				stateLayout.showContent(list)
				if (emptyMessage == true) {
					stateLayout.context?.show(
						text = result.apiErrorMessage,
						isEmptyTextPlaceholder = true
					)
				}
			}

			is ServerError -> {
				stateLayout.showContent(list)
				if (emptyMessage == true) {
					stateLayout.showState(
						icon = R.drawable.ic_empty,
						message = result.errorMessage,
						title = R.string.failed,
						actionText = R.string.retry,
						onActionClick = null
					)
				}
			}

			is EmptyState -> {
				stateLayout.showContent(list)
				// Shown for EmptyState regardless of emptyMessage.
				stateLayout.showState(
					icon = R.drawable.ic_no_data,
					messageRes = R.string.no_data_found,
					title = R.string.no_data_title,
					actionText = R.string.retry,
					onActionClick = null,
					isEmptyState = true
				)
			}
			// A cancelled request leaves the views as they are.
			// No result yet (a null LiveData value) leaves the views as they are.
			CancelledState, null -> Unit
		}
	}

	/**
	 * With a null layout, only onSuccess and the OTP clearing still run.
	 */
	@JvmStatic
	fun applyStateSkippingIds(
		result: ApiResult?,
		stateLayout: ApiViewStateConstraintLayout?,
		skipIds: List<Any?>? = emptyList<Int>(),
		otpView: OtpTextView? = null,
		onSuccess: (Any?) -> Any?,
	) {

		when (result) {
			is LoadingState -> stateLayout?.showLoading(skipIds)

			is Success<*> -> {
				onSuccess(result.data)
				stateLayout?.showContent(skipIds)
			}

			is ApiError -> {
				// The OTP entry is cleared only on ApiError.
				otpView?.clear()
				stateLayout?.showContent(skipIds)
				stateLayout?.context?.show(
					text = result.apiErrorMessage,
					isEmptyTextPlaceholder = true
				)
			}

			is ServerError -> {
				stateLayout?.showContent(skipIds)
				stateLayout?.context?.show(
					text = result.errorMessage,
					isEmptyTextPlaceholder = true
				)
			}

			is EmptyState -> {
				stateLayout?.showContent(skipIds)
				if (stateLayout != null) {
					stateLayout.context?.show(
						text = stateLayout.getString(R.string.no_data_found),
						isEmptyTextPlaceholder = true
					)
				}
			}
			// No result yet (a null LiveData value) leaves the views as they are.
			CancelledState, null -> Unit
		}
	}

	@JvmStatic
	fun applyProductState(
		result: ApiResult?,
		stateLayout: ApiViewStateConstraintLayout,
		list: List<Any?>?,
		emptyMessage: Boolean = false,
		tvSellerProductHint: MaterialTextView,
		onSuccess: (Any?) -> Any?,
	) {

		when (result) {
			is LoadingState -> {
				stateLayout.showLoading(list)
				tvSellerProductHint.visibility = View.GONE
			}

			is Success<*> -> {
				onSuccess(result.data)
				// onSuccess has already run when this cast throws for data that is not a
				// ProductResponse.
				val productResponse = result.data as ProductResponse
				val hits = productResponse.hits
				when {
					// Null hits leave both the layout and the hint unchanged.
					hits == null -> {}

					hits.isEmpty() -> {
						// With emptyMessage set, an empty result hides the hint and does not call
						// showContent.
						if (emptyMessage) {
							tvSellerProductHint.visibility = View.GONE
						} else {
							stateLayout.showContent(list)
							tvSellerProductHint.visibility = View.VISIBLE
						}
					}

					else -> {
						tvSellerProductHint.visibility = View.GONE
						stateLayout.showContent(list)
					}
				}
			}

			is ApiError -> {
				tvSellerProductHint.visibility = View.VISIBLE
				stateLayout.showContent(list)
			}

			is ServerError -> {
				tvSellerProductHint.visibility = View.VISIBLE
				stateLayout.showContent(list)
			}

			is EmptyState -> {
				tvSellerProductHint.visibility = View.VISIBLE
				stateLayout.showContent(list)
				stateLayout.context?.show(
					text = stateLayout.getString(R.string.no_data_found),
					isEmptyTextPlaceholder = true
				)
			}
			// No result yet (a null LiveData value) leaves the views as they are.
			CancelledState, null -> Unit
		}
	}

	@JvmStatic
	fun applyStateWithAction(
		result: ApiResult?,
		stateLayout: ApiViewStateConstraintLayout?,
		onClickListener: SingleClickListener?,
		list: List<Any?>? = emptyList<Int>(),
		onSuccess: (Any?) -> Any?,
	) {
		when (result) {
			is LoadingState -> stateLayout?.showLoadingKeepingState(list)
			is Success<*> -> {
				onSuccess(result.data)
				stateLayout?.showContent(list)
			}

			is ApiError -> {
				// ApiError reveals content with no message or retry.
				stateLayout?.showContent(list)
			}

			is ServerError -> {
				stateLayout?.showContent(list)
				stateLayout?.showState(
					icon = R.drawable.ic_empty,
					message = result.errorMessage,
					title = R.string.failed,
					actionText = R.string.retry,
					onActionClick = onClickListener
				)
			}

			is EmptyState -> {
				stateLayout?.showContent(list)
				stateLayout?.showState(
					icon = R.drawable.ic_no_data,
					messageRes = R.string.no_data_found,
					title = R.string.no_data_title,
					actionText = R.string.retry,
					isEmptyState = true,
					onActionClick = onClickListener
				)
			}
			// No result yet (a null LiveData value) leaves the views as they are.
			CancelledState, null -> Unit
		}
	}

	/**
	 * Placeholder form for home sections: [shimmer] stands in while loading, and [contents] (ids
	 * looked up from the shimmer's window) plus [recyclerView] show once a result arrives. An empty
	 * result leaves the placeholder up, and tapping it calls [emptyCallback] to load again.
	 */
	@JvmStatic
	fun applyProductState(
		state: ResultState<*>,
		shimmer: View,
		contents: ArrayList<Int>,
		recyclerView: RecyclerView? = null,
		emptyCallback: () -> Unit,
	) {
		val root = shimmer.rootView
		fun showContents(visible: Boolean) {
			contents.forEach { id -> root.findViewById<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE }
			recyclerView?.visibility = if (visible) View.VISIBLE else View.GONE
		}
		when (state) {
			is LoadingState -> {
				shimmer.setOnClickListener(null)
				shimmer.visibility = View.VISIBLE
				showContents(false)
			}
			is EmptyState -> {
				shimmer.visibility = View.VISIBLE
				shimmer.setOnClickListener { emptyCallback() }
				showContents(false)
			}
			// No result yet (a null LiveData value) leaves the views as they are.
			CancelledState, null -> Unit
			else -> {
				shimmer.setOnClickListener(null)
				shimmer.visibility = View.GONE
				showContents(true)
			}
		}
	}

	/**
	 * Same as [applyStateSkippingIds]; with [onRetry], a server error or empty result also shows a
	 * retry state that runs it.
	 */
	@JvmStatic
	@JvmOverloads
	fun bind(result: ApiResult?, stateLayout: ApiViewStateConstraintLayout?, skipIds: List<Any?>? = emptyList<Int>(), otpView: OtpTextView? = null, onRetry: (() -> Any?)? = null, onSuccess: (Any?) -> Any? = {}) {
		applyStateSkippingIds(result, stateLayout, skipIds, otpView, onSuccess)
		if (onRetry == null || stateLayout == null) return
		when (result) {
			is ServerError -> stateLayout.showError(result.errorMessage, onRetry, R.drawable.ic_empty, R.string.failed, buttonText = R.string.retry)
			is EmptyState -> stateLayout.showError(null, onRetry, R.drawable.ic_no_data, R.string.no_data_title, R.string.no_data_found, R.string.retry)
			else -> Unit
		}
	}

	/** Same as [applyStateSkippingIds]. */
	@JvmStatic
	fun bindState(result: ApiResult?, stateLayout: ApiViewStateConstraintLayout?, skipIds: List<Any?>? = emptyList<Int>(), otpView: OtpTextView? = null, onSuccess: (Any?) -> Any?) =
		applyStateSkippingIds(result, stateLayout, skipIds, otpView, onSuccess)

	/** Same as [applyStateSkippingIds]. */
	@JvmStatic
	fun bindResult(result: ApiResult?, stateLayout: ApiViewStateConstraintLayout?, skipIds: List<Any?>? = emptyList<Int>(), otpView: OtpTextView? = null, onSuccess: (Any?) -> Any?) =
		applyStateSkippingIds(result, stateLayout, skipIds, otpView, onSuccess)

	/** Same as [applyStateSkippingIds]. */
	@JvmStatic
	fun bindUploadState(result: ApiResult?, stateLayout: ApiViewStateConstraintLayout?, skipIds: List<Any?>? = emptyList<Int>(), otpView: OtpTextView? = null, onSuccess: (Any?) -> Any?) =
		applyStateSkippingIds(result, stateLayout, skipIds, otpView, onSuccess)

	/** Same as [applyStateSkippingIds]. */
	@JvmStatic
	fun applyActionState(result: ApiResult?, stateLayout: ApiViewStateConstraintLayout?, skipIds: List<Any?>? = emptyList<Int>(), otpView: OtpTextView? = null, onSuccess: (Any?) -> Any?) =
		applyStateSkippingIds(result, stateLayout, skipIds, otpView, onSuccess)
}
