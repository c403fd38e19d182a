/*
 * An empty view model subclass of BaseViewModel that adds no state or behaviour of its own.
 */
package com.ellevan.romance.ui.main.viewmodel

import com.ellevan.baselibrary.base.mvvm.BaseViewModel

class MainViewModel : BaseViewModel() {

}
