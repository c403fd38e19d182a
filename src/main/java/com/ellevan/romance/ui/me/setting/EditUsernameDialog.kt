/*
 * Lets the signed-in user edit their name in a dialog backed by UserViewModel. When no account is
 * stored, the dialog closes at once. Otherwise it adds two text watchers and two input filters to
 * the field and preloads the current name. Clearing and submitting go to action objects that
 * receive the dialog, and any loading update from the view model closes it.
 */
package com.ellevan.romance.ui.me.setting

import android.text.InputFilter
import android.view.View
import app.binding.EditSearchBinding
import app.setting.ui.ClearInputAction
import app.setting.ui.SubmitUsernameAction
import app.account.UserSession
import app.storage2.onClick
import app.text.ByteLimitWatcher
import app.text.SpaceCollapseWatcher
import input.UsernameInputFilter
import input.UsernameTextFilter
import com.ellevan.baselibrary.base.mvvm.BaseVMBindingDialog
import com.ellevan.romance.R
import com.ellevan.romance.ui.login.UserViewModel

class EditUsernameDialog : BaseVMBindingDialog<UserViewModel, EditSearchBinding>() {
    override val viewModelClass = UserViewModel::class.java

    override fun getLayoutId(): Int = R.layout.dialog_edit_username

    override fun getRootViews(): Array<View> {
        return arrayOf<View>(mBinding.contentFrame)
    }

    override fun getContentViews(): Array<View> {
        return arrayOf<View>(mBinding.clContent)
    }

    override fun initView(view: View) {
        val account = UserSession.getUserAccount()
        //账号为空时关闭弹窗
        if (account == null) {
            dismiss()
            return
        }
        //昵称
        val usernameEditText = mBinding.searchEdit
        //绑定输入监听，上限24
        usernameEditText.addTextChangedListener(ByteLimitWatcher(usernameEditText, null, 24))

        //绑定输入监听
        val spaceCollapseWatcher = SpaceCollapseWatcher()
        spaceCollapseWatcher.editText = usernameEditText
        usernameEditText.addTextChangedListener(spaceCollapseWatcher)
        // Assigning the filters array replaces any filters already on the field instead of
        // appending to them.
        usernameEditText.filters = arrayOf<InputFilter>(
            UsernameInputFilter,
            UsernameTextFilter
        )
        //绑定旧的昵称
        val userName = account.account?.user_name ?: ""
        // The name is set after the filters and watchers are attached, so the preloaded name
        // passes through them too.
        mBinding.searchEdit.setText(userName)

        mBinding.ivDeleteInput.onClick(block = ClearInputAction(this))

        mBinding.tvConfirm.onClick(block = SubmitUsernameAction(this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emitted value closes the dialog, whatever its content.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    companion object {
        const val UNSET = 0
    }
}
