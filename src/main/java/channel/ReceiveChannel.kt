package channel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.ChannelIterator

/**
 * ReceiveChannel 接口定义一个通道协程可以接收元素的能力。
 */
interface ReceiveChannel<out E> {

    /**
     * 协程通过该泛型参数指定的类型 E 来接收从通道发送过来的元素。
     * 该方法用于迭代通道的元素。
     */
    operator fun iterator(): ChannelIterator<E>

    /**
     * 取消通道，并带有可选的异常信息。
     *
     * @param cause 关闭原因。
     */
    fun cancel(cause: CancellationException?)
}
