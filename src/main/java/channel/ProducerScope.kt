package channel

import kotlinx.coroutines.CoroutineScope

/**
 * 协程中产生值
 */
interface ProducerScope<E>: CoroutineScope,SendChannel<E> {
}
