/*
 * Supplies CommunityFragment's view model type without adding anything to BaseViewModel.
 */
package com.ellevan.romance.ui.community

import com.ellevan.baselibrary.base.mvvm.BaseViewModel

class CommunityViewModel : BaseViewModel() {

    // 无 ViewModel 级数据状态
}
