package app.push2

/** Marks a receiver of push token updates. */
interface PushTokenListener
