package coroutines2

import app.flow2.ScopeContext
import kotlinx.coroutines.CoroutineScope as e0_2

/**
 * ScopedInvokeBlock — runs block with the given scope and context.
 */
suspend fun scopedInvokeBlock(
    scope: e0_2,
    context: ScopeContext,
    block: suspend (e0_2, ScopeContext) -> Unit
) {
    val scopeRef: e0_2 = scope
    // The scope is passed through unchanged with the context.
    block(scopeRef, context)
}
