package com.dravevel.mvvmfoundation.base

/**
 * The base activity under its second name.
 */
typealias BaseMVVMActivity<V, VM> = BaseActivity<V, VM>
