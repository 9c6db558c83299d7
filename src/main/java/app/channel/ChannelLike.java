package app.channel;

/**
 * Adds the send and close operations of ChannelDelegateOps to v2.e0_2.
 */
public interface ChannelLike extends v2.e0_2, ChannelDelegateOps {
}
