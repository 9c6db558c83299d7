/*
 * Holds one two-argument fold function whose kind picks the behaviour, shared through three
 * singletons. Elements that are not Step leave the accumulator unchanged in every kind.
 */
package app.flow

import app.jobs.Step

/** Folds over context elements; [kind] picks counting, finding the first step, or collecting step results. */
class FoldStep(val kind: Int) : kotlin.jvm.internal.j_2<Any?>(2), kotlin.jvm.functions.Function2<Any?, f2.i_2?, Any?> {

    companion object {
        @JvmField
        val COUNTER = FoldStep(0)

        @JvmField
        val FIND_FIRST = FoldStep(1)

        @JvmField
        val COLLECT_INTO = FoldStep(2)
    }

    override fun invoke(initial: Any?, next: f2.i_2?): Any? {
        return when (kind)  {
            0 -> {
                var acc: Any? = initial
                val element = next
                if (element is Step) {
                    // An accumulator that is not an Int counts as 1. With 0 the Step itself
                    // becomes the accumulator; with 2 the result is 3.
                    val current = (acc as? Int) ?: 1
                    acc = if (current == 0) element else current + 1
                }
                acc
            }
            1 -> {
                val acc = initial as Step?
                val element = next
                // Keeps the first Step seen and ignores later ones.
                acc ?: (element as? Step)
            }
            else -> {
                val state = initial as CardEditContinuation
                val element = next
                if (element is Step) {
                    val step = element as ContextStep
                    val ctx = state.context
                    val result = step.execute(ctx)
                    val idx = state.index
                    // Each step's result and the step itself go into the same slot, then index
                    // advances, so both arrays need room for every Step.
                    state.results[idx] = result
                    state.index = idx + 1
                    state.steps[idx] = step
                }
                state
            }
        }
    }
}
