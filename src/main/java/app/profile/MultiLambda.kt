/*
 * Runs one of many zero-argument bodies chosen by id, and each body works on the single captured
 * target. Every case first casts target to the type that case expects, so an id paired with the
 * wrong kind of target fails with ClassCastException instead of returning a value. Some cases
 * forward to the target's own invoke and some return the target itself. The rest compute a list,
 * set, hash or settings object from it. Any id without its own case, including a negative one,
 * falls to the final branch.
 */
package app.profile

import R6.m0_2
import R6.n0_2
import R6.p0_2

import androidx.lifecycle.T_2
import androidx.lifecycle.f0_2

import app.shared.StoreOwnerProducer
import app.dralelio.FragmentProvider
import app.dralelio.DralelioListFragment
import app.dralelio.DralelioWinnersFragment

import com.alvozo.fragments.sweepstakes.DralelioDetailFragment

import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap

/** Shared zero-argument lambda: [id] selects the body, [target] is the captured value. */
class MultiLambda(
        @JvmField val target: Any?,
        @JvmField val id: Int
) : kotlin.jvm.internal.l_2<Any?>(0), J6.a_2<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (id) {
            0 -> (target as OwnerProducer).invoke() as f0_2
            1 -> {
                // Walks the map's keys in insertion order, which LinkedHashMap keeps, so the
                // returned list follows that order too; keys that fail either test are dropped
                // before the mapping pass.
                val keys = ((target as J7.d_2).i.e as LinkedHashMap<*, *>).keys
                val filtered = ArrayList<Any?>()
                for (key in keys) {
                    val entry = key as v7.b_2
                    if (entry.b.e().d() && !I7.g_2.c.contains(entry)) {
                        filtered.add(key)
                    }
                }
                val result = ArrayList<Any?>(x6.n_2.I(filtered, 10))
                for (item in filtered) {
                    result.add((item as v7.b_2).i())
                }
                result
            }
            2 -> (target as StoreOwnerProducer).invoke() as f0_2
            3 -> target as DralelioDetailFragment
            // Cases 4, 8 and 10 delegate to another MultiLambda, so nested instances resolve one
            // after another until one reaches a case that does not delegate; the inner result must
            // be an f0_2 or the cast throws.
            4 -> (target as MultiLambda).invoke() as f0_2
            5 -> (target as FragmentProvider).invoke() as f0_2
            6 -> (target as FragmentProvider).invoke() as f0_2
            7 -> target as DralelioListFragment
            8 -> (target as MultiLambda).invoke() as f0_2
            9 -> target as DralelioWinnersFragment
            10 -> (target as MultiLambda).invoke() as f0_2
            11 -> {
                val source = target as com.google.firebase.messaging.z_2
                // A HashSet, so a name reached through several descriptors, functions or
                // properties is kept only once.
                val names = HashSet<Any?>()
                val deserialized = source.e as K7.k
                val typeIterator = deserialized.n.l().iterator()
                while (typeIterator.hasNext()) {
                    for (descriptor in B8.a_2.l((typeIterator.next() as M7.x_2).P(), null, 3) as Collection<*>) {
                        // Only descriptors of these two types give names; every other descriptor
                        // is skipped.
                        if (descriptor !is a7.M_2 && descriptor !is X6.K_2) {
                            continue
                        }
                        names.add((descriptor as X6.j).name)
                    }
                }
                val classProto = deserialized.e
                val functions: Iterable<*> = classProto.q
                for (function in functions) {
                    names.add(r8.l_2.q(deserialized.l.b as s7.e_2, (function as q7.y_2).f))
                }
                val properties: Iterable<*> = classProto.r
                for (property in properties) {
                    names.add(r8.l_2.q(deserialized.l.b as s7.e_2, (property as q7.G_2).f))
                }
                x6.B_2.e0(names, names)
            }
            12 -> {
                val scope = target as K7.r_2
                val set = scope.n()
                // Yields null whenever n() gives null, without calling m() or reading the keys.
                if (set == null) null else x6.B_2.e0(x6.B_2.e0(scope.m(), scope.c.c.keys), set)
            }
            13 -> {
                val scope = target as K7.w_2
                val context = scope.k
                x6.l_2.x0((context.a as I7.i_2).e.m(scope.l, context.b as s7.e_2))
            }
            14 -> M7.g_2((target as M7.i_2).a())
            15 -> M7.c_2.r((target as M7.H_2).a)
            16 -> O7.i_2.c(O7.h_2.CANNOT_COMPUTE_ERASED_BOUND, (target as A2.c_2).toString())
            17 -> {
                val producer = (target as N7.i_2).b
                // A missing producer gives null, not an empty list.
                if (producer != null) producer.invoke() as List<*>? else null
            }
            18 -> p0_2.a((target as R6.D_2).a())
            19 -> R6.G_2(target as R6.H_2)
            20 -> R6.I_2(target as R6.J_2)
            21 -> R6.K_2(target as R6.L)
            22 -> {
                val upperBounds: Iterable<*> = (target as n0_2).a.upperBounds
                // Builds one m0_2 per upper bound, in the bounds' own order, each with a null
                // second argument.
                val bounds = ArrayList<Any?>(x6.n_2.I(upperBounds, 10))
                for (bound in upperBounds) {
                    bounds.add(m0_2(bound as M7.x_2, null))
                }
                bounds
            }
            23 -> {
                // Each entry adds (name.hashCode() * 127) xor the value's hash. Arrays are hashed
                // by content, so equal contents give equal hashes, and summing makes the result
                // independent of map order. For {"a" to 1}: 97 * 127 = 12319, and 12319 xor 1
                // gives 12318. A null value throws at !!, and the sum wraps on Int overflow.
                var hash = 0
                for ((key, value) in target as Map<*, *>) {
                    val name = key as String
                    hash += (when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    }) xor (name.hashCode() * 127)
                }
                hash
            }
            24 -> {
                val builtIns = target as W6.i_2
                // One-shot: f is cleared only after the initializer returns, so a second call
                // throws this AssertionError, while an initializer that throws leaves f set for
                // another attempt.
                val initializer = builtIns.f
                        ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = initializer.invoke() as W6.h_2
                builtIns.f = null
                settings
            }
            25 -> ((target as X6.L).b as J6.b_2<Any?, Any?>).invoke(N7.f_2.a) as F7.n_2
            26 -> {
                val holder = target as Y6.j
                holder.a.i(holder.b).n()
            }
            27 -> (target as a7.S_2).l.value as List<*>?
            28 -> (target as androidx.fragment.app.u_2).defaultViewModelCreationExtras
            else -> T_2.h(target as f0_2)
        }
    }
}
