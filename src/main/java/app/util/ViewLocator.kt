package app.util

import android.graphics.PointF
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.ellevan.romance.ui.widget.HeaderCurrencyView

/**
 * 提供视图的位置和尺寸信息的工具类
 */
class ViewLocator {

    /**
     * 用于获取视图位置和尺寸信息的辅助类
     */
    companion object Positions {

        /**
         * 保存货币视图的引用
         */
        @JvmField
        var currencyView: HeaderCurrencyView? = null

        /**
         * 获取视图的底部中点坐标
         * @param target 目标视图
         * @return 视图底部中点的坐标点
         */
        fun getBottomCenter(target: View): PointF {
            val screen = getScreenLocation(target)
            val size = getViewSize(target)
            // x plus half the width, y plus the full height.
            return PointF(screen.x + size.x / 2, screen.y + size.y)
        }

        /**
         * 获取视图在屏幕上的左上角位置坐标
         * @param target 目标视图
         * @return 视图左上角的坐标点
         */
        fun getScreenLocation(target: View): PointF {
            val location = getLocationOnScreen(target)
            return PointF(location[0].toFloat(), location[1].toFloat())
        }

        /**
         * 获取视图的尺寸信息
         * @param target 目标视图
         * @return 视图的宽度和高度
         */
        fun getViewSize(target: View): PointF {
            // Element 0 is used as the width and element 1 as the height.
            return PointF(SizeUtils.measureView(target)[0].toFloat(), SizeUtils.measureView(target)[1].toFloat())
        }

        /**
         * 获取视图在屏幕上的位置坐标
         * @param target 目标视图
         * @return 包含x和y坐标的数组
         */
        fun getLocationOnScreen(target: View): IntArray {
            // Filled with the view's top-left x and y in screen coordinates.
            val location = IntArray(2)
            target.getLocationOnScreen(location)
            return location
        }

    }
}
