/*
 * Holds no state or logic of its own and only supplies the view-model type ReadingFragment
 * declares.
 */
package com.ellevan.romance.ui.reading

import com.ellevan.baselibrary.base.mvvm.BaseViewModel

class ReadingViewModel : BaseViewModel() {

}
