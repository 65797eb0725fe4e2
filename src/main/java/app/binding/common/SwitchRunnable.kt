package app.binding.common

import actionbar.ToolbarActionBarAdapter
import app.databinding.HomeBinding
import app.maps.MarkerManager
import app.profile.ProductListTabComponent
import app.session.PreferenceStore2
import app.ui.animation.AnimationUpdateListener
import app.ui.home.BottomSheetHolder
import async.TracedTask
import autoscroll.AutoScroller
import cache.QueuedReference
import callback.DelayedCallback
import continuation.TaskContinuation
import drag.DragHelper
import identity.InstallationsClient
import inflate.ViewInflater
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.alvozo.activity.OnBoardingActivity
import com.alvozo.fragments.home.HomeFragment
import com.alvozo.fragments.onboarding.SetNewPasswordFragment
import com.alvozo.fragments.onboarding.SignInFragment
import com.alvozo.fragments.profile.ProfileVerificationFragment
import com.alvozo.utils.common.CustomSearchView
import java.lang.ref.ReferenceQueue
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import kotlin.random.Random
import menus.MenuImpl
import navdrawer.DrawerDragCallback
import navdrawer.DrawerLayoutParams
import org.json.JSONObject
import realtime.RealtimeConfigClient
import scheduling.UpdateScheduler
import tasks.TaskScheduler
import app.utils.ContextUtils
import widget.StatefulListView
import work.DeferredAction

/**
 * Runnable that performs one of several actions on [target], chosen by [kind].
 */
class SwitchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                ((target as com.google.firebase.messaging.z_2).e as ThreadLocal<Boolean>).set(true)
                return
            }
            1 -> {
                val owner = target as com.google.firebase.messaging.z_2
                // This loop never exits. Each reference taken from the queue is passed to owner.k.
                while (true) {
                    try {
                        owner.k((owner.d as ReferenceQueue<*>).remove() as QueuedReference)
                    } catch (e1: InterruptedException) {
                        // The interrupt flag is restored instead of being swallowed, and the loop
                        // keeps going.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            2 -> {
                val holder = target as BottomSheetHolder
                // The flag is cleared first so that continueSettlingTo can post this runnable
                // again.
                holder.settlingPosted = false
                val behavior = holder.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.M
                // Settling continues while the drag helper reports more motion. Otherwise, if the
                // state equals 2, the behavior is set straight to the target state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    holder.continueSettlingTo(holder.targetState)
                    return
                } else if (behavior.L_2 == 2) {
                    behavior.J(holder.targetState)
                    return
                } else {
                    return
                }
            }
            3 -> {
                val fragment = target as HomeFragment
                val binding = fragment.binding as HomeBinding
                val currentItem = binding.viewPager.currentItem
                val pagerBinding = fragment.binding as HomeBinding
                val adapter = pagerBinding.viewPager.adapter
                val itemCount = adapter?.itemCount ?: 0
                if (itemCount != 0) {
                    val nextBinding = fragment.binding as HomeBinding
                    // The index wraps to the first page: with 5 pages, index 4 moves to (4 + 1) %
                    // 5 = 0.
                    nextBinding.viewPager.b((currentItem + 1) % itemCount, true)
                }
                // This step reposts itself whether or not a page was shown, so it keeps repeating
                // every slideDelayMillis even while the adapter is empty.
                fragment.viewPagerHandler.postDelayed(this, fragment.slideDelayMillis)
                return
            }
            4 -> {
                ContextUtils.navigate(target as SetNewPasswordFragment, 2131362922, 2131361923)
                return
            }
            5 -> {
                val fragment = target as SignInFragment
                val host = fragment.requireActivity()
                (host as OnBoardingActivity).navigateToHome()
                return
            }
            6 -> {
                val manager = target as MarkerManager
                // When the map is null, nothing is registered.
                val map = manager.receiver as GoogleMap?
                if (map != null) {
                    map.setOnInfoWindowClickListener(manager)
                    map.setOnInfoWindowLongClickListener(manager)
                    map.setOnMarkerClickListener(manager)
                    map.setOnMarkerDragListener(manager)
                    map.setInfoWindowAdapter(manager)
                    return
                } else {
                    return
                }
            }
            7 -> {
                val fragment = target as ProfileVerificationFragment
                val response = (fragment.getUserProfileStore() as PreferenceStore2).profile
                response?.setPhone(fragment.phoneRegistration)
                response?.setDialCode(fragment.dialCode)
                val store = fragment.getUserProfileStore() as PreferenceStore2
                // Phone and dial code are set only on a non-null profile. A null profile throws
                // here before navigation.
                store.setProfile(response!!)
                ContextUtils.navigateWithCallback(fragment, 2131362809, 2131361918, ProductListTabComponent(fragment, 1))
                return
            }
            8 -> {
                val searchView = target as CustomSearchView
                val autoHint = searchView.autoHintEnabled
                if (autoHint) {
                    val array = searchView.resources.getStringArray(2130903045)
                    // An empty hint array throws here instead of failing later in Random.nextInt.
                    if (array.isEmpty()) {
                        throw NoSuchElementException("Array is empty.")
                    }
                    val index = Random.nextInt(array.size)
                    val s = "Search " + array[index]
                    // The animation runs from 7, the length of "Search ", to the full text length.
                    // For "Search shoes" it goes from 7 to 12.
                    val animator = ValueAnimator.ofInt(7, s.length)
                    animator.duration = 500L
                    animator.addUpdateListener(AnimationUpdateListener(1, s, searchView))
                    animator.start()
                    searchView.animator = animator
                    // The hint is re-armed every 3000 ms for as long as auto-hint is enabled. When
                    // it is disabled, the loop stops and hintShown is cleared.
                    searchView.hintResetHandler.postDelayed(this, 3000L)
                } else {
                    searchView.hintShown = false
                }
                return
            }
            9 -> {
                // pending is cleared before dispatch, so an update requested during dispatchUpdate
                // is not lost.
                val scheduler = target as UpdateScheduler
                scheduler.pending = false
                scheduler.dispatchUpdate()
                return
            }
            10 -> {
                val autoScroller = target as AutoScroller
                val running = autoScroller.running
                if (running) {
                    val startPending = autoScroller.startPending
                    val scroller = autoScroller.state
                    if (startPending) {
                        autoScroller.startPending = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTimeMillis = now
                        // An end time of -1 keeps the end > 0 test false, so a fresh start stops
                        // only once canScroll() returns false.
                        scroller.endTimeMillis = -1L
                        scroller.lastTimeMillis = now
                        scroller.scrollFraction = 0.5f
                    }
                    val end = scroller.endTimeMillis
                    val maxWaitTime =
                        end > 0L && AnimationUtils.currentAnimationTimeMillis() > end + scroller.duration ||
                            !autoScroller.canScroll()
                    if (maxWaitTime) {
                        autoScroller.running = false
                        return
                    } else {
                        val touchCancelPending = autoScroller.touchCancelPending
                        val view = autoScroller.view
                        if (touchCancelPending) {
                            autoScroller.touchCancelPending = false
                            val now = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL. The view gets a cancel event once before
                            // auto-scroll starts moving the list.
                            val obtain = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(obtain)
                            obtain.recycle()
                        }
                        val lastTimeMillis = scroller.lastTimeMillis
                        // A zero lastTimeMillis means the start block above never ran for this
                        // scroller, so no time delta can be computed.
                        if (lastTimeMillis == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val now2 = AnimationUtils.currentAnimationTimeMillis()
                        val interpolation = scroller.computeInterpolation(now2)
                        val stepMs = now2 - scroller.lastTimeMillis
                        scroller.lastTimeMillis = now2
                        // The factor 4i − 4i² equals 4i(1 − i), which peaks at 1 when the
                        // interpolation is 0.5 and is 0 at 0 and 1. For example, a 16 ms step with
                        // interpolation 0.5 and scale 10 scrolls 16 × 1 × 10 = 160 px.
                        val delta = (stepMs * (interpolation * 4.0f + -4.0f * interpolation * interpolation) * scroller.scale).toInt()
                        autoScroller.recyclerView.scrollListBy(delta)
                        view.postOnAnimation(this)
                        return
                    }
                } else {
                    return
                }
            }
            11 -> {
                (target as DragHelper).setDragState(0)
                return
            }
            12 -> {
                val holder = target as androidx.lifecycle.C_2<Any?>
                // The value is read and reset to C_2.k inside one lock, so each stored value is
                // taken by only one run.
                val obj = synchronized(holder.a) {
                    val tmpObj = holder.f
                    holder.f = androidx.lifecycle.C_2.k
                    tmpObj
                }
                holder.k(obj)
                return
            }
            13 -> {
                val layout = target as TextInputLayout
                val endLayout = layout.c
                val iconView = endLayout.g
                iconView.performClick()
                iconView.jumpDrawablesToCurrentState()
                return
            }
            14 -> {
                val requestOwner = target as com.bumptech.glide.l_2
                requestOwner.c.e(requestOwner)
                return
            }
            15 -> {
                val callback = target as DrawerDragCallback
                val drawer = callback.drawerLayout
                val i2 = when (callback.gravity) {
                    3 -> 3
                    else -> 5
                }
                val isDesiredDrawerInDesiredState = i2 == 3
                val child = if (isDesiredDrawerInDesiredState) {
                    drawer.e(3)
                } else {
                    drawer.e(5)
                }
                // With gravity 3 the target offset puts all but edgeSize pixels of the drawer off
                // the left edge. Otherwise it is edgeSize pixels in from the right.
                val targetOffset = if (isDesiredDrawerInDesiredState) {
                    -(child?.width ?: 0) + callback.dragHelper.edgeSize
                } else {
                    drawer.width - callback.dragHelper.edgeSize
                }
                if (child != null) {
                    val closed = when {
                        // The peek starts only if the drawer lies beyond the peek offset and
                        // drawer.h(child) returns 0.
                        isDesiredDrawerInDesiredState && child.left < targetOffset -> drawer.h(child) == 0
                        else -> {
                            val opening = !isDesiredDrawerInDesiredState
                            val notClosed = opening && child.left > targetOffset
                            notClosed && drawer.h(child) == 0
                        }
                    }
                    if (closed) {
                        val layoutParams = child.layoutParams as DrawerLayoutParams
                        callback.dragHelper.smoothSlideViewTo(child, targetOffset, child.top)
                        layoutParams.isPeeking = true
                        drawer.invalidate()
                        val otherGravity = when (callback.gravity) {
                            3 -> 5
                            else -> 3
                        }
                        val otherDrawer = drawer.e(otherGravity)
                        // The drawer on the opposite side is passed to drawer.b before the peek
                        // continues.
                        otherDrawer?.let { drawer.b(it) }
                        // drawer.r makes sure the cancel event goes to all children only once.
                        // After that it stays true.
                        if (!drawer.r) {
                            val now = SystemClock.uptimeMillis()
                            val cancel = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                            val childCount = drawer.getChildCount()
                            var i2 = 0
                            while (true) {
                                if (i2 >= childCount) {
                                    break
                                }
                                val child2 = drawer.getChildAt(i2)
                                child2.dispatchTouchEvent(cancel)
                                i2 += 1
                            }
                            cancel.recycle()
                            drawer.r = true
                            return
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                } else {
                    return
                }
            }
            16 -> {
                val actionBar = target as ToolbarActionBarAdapter
                val windowCallback = actionBar.windowCallback
                val menu = actionBar.obtainMenu()
                val menuImpl = menu as? MenuImpl
                menuImpl?.stopDispatchingItemsChanged()
                // Item-change dispatch is paused while the menu is rebuilt, and the finally block
                // resumes it even if a window callback throws.
                try {
                    menu.clear()
                    // If either callback returns false, the menu is cleared and left empty.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuImpl?.startDispatchingItemsChanged()
                }
                return
            }
            17 -> {
                val trace = target as AppStartTrace
                // The flag r is set only while i is null.
                if (trace.i == null) {
                    trace.r = true
                    return
                } else {
                    return
                }
            }
            18 -> {
                while (true) {
                    val scheduler = target as TaskScheduler
                    // awaitTaskToRun is called while holding the scheduler's monitor. A null
                    // result ends the loop and lets the worker thread finish.
                    val lock = synchronized(scheduler) {
                        scheduler.awaitTaskToRun()
                    }
                    if (lock != null) {
                        val action = lock.queue!!
                        val taskRunner = target as TaskScheduler
                        val fine = TaskScheduler.logger.isLoggable(Level.FINE)
                        // The value -1 is never read, because nanoTime is only used when FINE
                        // logging is enabled, and in that case it is overwritten first.
                        var nanoTime = -1L
                        if (fine) {
                            val runner = action.runner
                            val backend = runner.backend
                            nanoTime = System.nanoTime()
                            ContextUtils.logTask(lock, action, "starting")
                        }
                        try {
                            TaskScheduler.runTask(taskRunner, lock)
                        } catch (th: Throwable) {
                            try {
                                val executor = taskRunner.backend.b as ThreadPoolExecutor
                                // Before rethrowing, this runnable is resubmitted to the executor
                                // so another thread keeps draining the queue after this one dies.
                                executor.execute(this)
                                throw th
                            } finally {
                                if (fine) {
                                    val runner = action.runner
                                    val backend = runner.backend
                                    val elapsedNanos = System.nanoTime() - nanoTime
                                    val statNanoTime = ContextUtils.formatDuration(elapsedNanos)
                                    ContextUtils.logTask(lock, action, "failed a run in $statNanoTime")
                                }
                            }
                        }
                        if (fine) {
                            val runner = action.runner
                            val backend = runner.backend
                            val elapsedNanos = System.nanoTime() - nanoTime
                            val statNanoTime = ContextUtils.formatDuration(elapsedNanos)
                            ContextUtils.logTask(lock, action, "finished run in $statNanoTime")
                        }
                    } else {
                        break
                    }
                }
                return
            }
            19 -> {
                val listView = target as StatefulListView
                // The runnable reference is cleared before the drawable state refresh.
                listView.stateRunnable = null
                listView.drawableStateChanged()
                return
            }
            20 -> {
                (target as Toolbar).v()
                return
            }
            21 -> {
                val task = target as TracedTask
                task.tracer.trace("onPostExecuteInner")
                return
            }
            22 -> {
                val client = target as RealtimeConfigClient
                if (client.canConnect()) {
                    val metadata = client.metadata
                    val timeStartedAlarm = metadata.getBackoffMetadata()
                    val nowDate = Date(client.clock.currentTimeMillis())
                    // While the current time is before the backoff end, a retry is scheduled
                    // instead of a connection.
                    val nowDateBeforeStartedAlarm =
                        nowDate.before(timeStartedAlarm.backoffEndTime)
                    if (!nowDateBeforeStartedAlarm) {
                        val installations = client.installations as InstallationsClient
                        val idTask = installations.fetchId()
                        val tokenTask = installations.fetchToken()
                        val elements = arrayOf(idTask, tokenTask)
                        // The continuation runs after both the id task and the token task
                        // complete, whether they succeeded or failed.
                        val tasksTaskArray = Tasks.whenAllComplete(*elements)
                        val continuation =
                            TaskContinuation(client, idTask, tokenTask, 5)
                        val executor = client.executor
                        val continueWithTask = tasksTaskArray.continueWithTask(executor, continuation)
                        val tasks = arrayOf(continueWithTask)
                        Tasks.whenAllComplete(*tasks)
                            .continueWith(executor, com.braze.ui.inappmessage.g_2(9, client, continueWithTask))
                        return
                    } else {
                        client.scheduleRetry()
                        return
                    }
                } else {
                    return
                }
            }
            23 -> {
                val json = target as JSONObject
                val built = ViewInflater.build("", json)
                ViewInflater.post(built)
                return
            }
            24 -> {
                (target as DeferredAction).perform()
                return
            }
            else -> {
                val delayedCallback = target as DelayedCallback
                delayedCallback.fire()
                return
            }
        }
    }
}
