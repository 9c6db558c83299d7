/*
 * Combines CoroutineScope and ChannelDelegateOps into one type and adds no members of its own.
 */
package app.channel;

public interface ChannelLike extends kotlinx.coroutines.CoroutineScope, ChannelDelegateOps {
}
