package app.coroutine

import com.vk.push.common.Logger

/** A Logger built by [factory] on first read, once. */
class LazyLogger(factory: () -> Any?) : Lazy<Logger> by lazy({ factory() as Logger })
