package dravovex.calledor

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Where blocking work of coroutines runs. */
val IoContext: CoroutineContext = Dispatchers.IO
