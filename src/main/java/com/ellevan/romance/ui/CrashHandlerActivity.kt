/*
 * Shows crash text passed in the "json" intent extra as scrollable, horizontally unwrapped text,
 * and opens LaunchActivity whenever this screen is destroyed.
 */
package com.ellevan.romance.ui

import android.content.Intent
import android.text.method.ScrollingMovementMethod
import app.binding.TextBaseBinding
import com.ellevan.baselibrary.base.binding.BaseBindingActivity
import com.ellevan.baselibrary.widget.actionBar.ActionBarView
import com.ellevan.romance.R
import com.ellevan.romance.ui.main.LaunchActivity

class CrashHandlerActivity : BaseBindingActivity<TextBaseBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_crash
    }

    override fun changeActionBar(actionBar: ActionBarView?) {
        actionBar?.run {
            setMode(1)
            setTitle("Crash调试工具")
        }
    }

    override fun initView() {
        // A missing extra gives null, which leaves the text view empty.
        val json = intent.getStringExtra("json")
        mBinding.text.run {
            text = json
            movementMethod = ScrollingMovementMethod.getInstance()
            setHorizontallyScrolling(true)
            isFocusable = true
        }
    }

    override fun onDestroy() {
        // Starting LaunchActivity before super.onDestroy means any destruction of this screen,
        // including leaving by back or finish, routes the user into the launch flow again.
        startActivity(Intent(this, LaunchActivity::class.java))
        super.onDestroy()
    }
}
