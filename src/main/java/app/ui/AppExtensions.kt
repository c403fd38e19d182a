/*
 * Standalone Android helpers: HTML-to-Spanned conversion, dp-to-pixel conversion, resource
 * lookups, Gson JSON parsing and serialization, view visibility toggles, window attribute updates
 * and lifecycle-bound coroutine launches. The reified JSON overloads forward to the versions that
 * take a Class.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun String.toSpanned(): Spanned {
    // The flag-taking fromHtml is used only when the SDK level equals N exactly; every other
    // level, newer ones included, takes the single-argument call.
    return if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N){
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}
/**
 * The 0.5 is added but the value stays a Float, so it is offset by half a pixel rather than
 * rounded; 10dp at density 2.0 gives 20.5f.
 */
fun Float.dpToPxFloat(context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        context.resources.displayMetrics
    ) + 0.5f
}
// 或者返回整数
fun Int.dpToPx(context: Context): Int {
    // Adding 0.5 before toInt truncates to the nearest pixel for positive values; 3dp at density
    // 1.5 gives 4.5 + 0.5 = 5.0, then 5.
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ) + 0.5f).toInt()
}
fun getStringArrayRes(arrayRes: Int, context: Context): List<String> {
    return context.resources.getStringArray(arrayRes).toList()
}
/**
 * Converts each array element to clazz with Gson; any parse or conversion error is caught, and the
 * elements converted before the failure are returned, so malformed input gives a partial or empty
 * list.
 */
inline fun <reified T> String.parseJsonArray(clazz: Class<T>): List<T> {
    val list = mutableListOf<T>()
    try {
        val jsonArray = JsonParser().parse(this).asJsonArray
        val gson = Gson()
        for (jsonElement in jsonArray) {
            list.add(gson.fromJson(jsonElement, clazz))
        }
    } catch (e: Exception) {
        e.toJsonString()
    }
    return list
}
 /**
  * true hides the view but keeps its layout space.
  */
 fun View.setInvisible(invisible: Boolean){
    if (invisible){
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
    }
}
 /**
  * false uses GONE, so unlike setInvisible the view also gives up its layout space.
  */
 fun View.setVisible(visible: Boolean){
    if (visible){
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}
 fun Array<View>.setVisibilityAll(visible: Boolean){
    forEach {
        it.setVisible(visible)
    }
}
fun Int.getColorCompat(context: Context):Int {
    return ContextCompat.getColor(context, this)
}
fun getDrawableCompat(drawableRes: Int, context: Context):Drawable?{
    return ContextCompat.getDrawable(context, drawableRes)
}
fun Any.toJsonString(): String {
    return Gson().toJson(this)
}
fun getStringRes(stringRes:Int,context: Context):String {
    return context.resources.getString(stringRes)
}
inline fun <reified T> String.fromJson2( clazz: Class<T>): T =
    Gson().fromJson(this, clazz)
inline fun <reified T> String.fromJson2(): T = fromJson2(T::class.java)
inline fun <reified T> String.parseJsonArray(): List<T> = parseJsonArray(T::class.java)
inline fun Window.updateWindowParams(crossinline block: WindowManager.LayoutParams.() -> Unit) {
    // apply edits the current LayoutParams, and the reassignment pushes them back so the window
    // takes the change.
    attributes = attributes.apply(block)
}
fun LifecycleOwner.launchInLifecycle(
    block: suspend CoroutineScope.() -> Unit
) {
    // The coroutine is cancelled when the owner's lifecycle is destroyed.
    lifecycleScope.launch(block = block)
}
fun LifecycleOwner.launchWhenCreated2(
    block: suspend CoroutineScope.() -> Unit
) {
    // The body is paused whenever the lifecycle drops below CREATED.
    lifecycleScope.launchWhenCreated(block)
}
fun LifecycleOwner.launchWhenStarted2(
    block: suspend CoroutineScope.() -> Unit
) {
    lifecycleScope.launchWhenStarted(block)
}
