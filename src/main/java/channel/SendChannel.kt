package channel

/**
 * SendChannel 接口定义了一个通道协程发送元素的能力。该接口定义了通道发送操作的关闭功能。
 */
interface SendChannel<in E> {
    /**
     * 该泛型参数 E 指定了可以发送到此通道的元素类型。
     */
    suspend fun send(element: E)

    /**
     * 尝试将元素立即发送到此通道。
     *
     * @param element 要发送的元素。
     */
    fun trySend(element: E): Any

    /**
     * 关闭通道，并传递一个可选的异常参数。
     *
     * @param cause 关闭原因。
     */
    fun close(cause: Throwable? = null): Boolean

    /**
     * 注册一个处理程序，当通道关闭时执行操作。
     *
     * @param handler 当通道关闭时执行的处理程序。
     */
    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    /**
     * 判断通道是否已关闭以进行发送。
     *
     * @return 如果通道已关闭以进行发送，则返回 true；否则返回 false。
     */
    val isClosedForSend: Boolean
}
