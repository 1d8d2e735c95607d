/*
 * Base activity that creates its ViewBinding by reflection from the generic type argument and sets
 * its root as the content view. It then asks for dark status bar icons and calls initView before
 * initData, so subclasses can use binding in both.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Activity 基类
 * 提供 ViewBinding 的简化使用
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initViewBinding()
        setContentView(binding.root)
        
        // 设置状态栏图标为深色
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = true
        }
        
        initView()
        initData()
    }

    /**
     * 初始化 ViewBinding
     */
    @Suppress("UNCHECKED_CAST")
    private fun initViewBinding(): VB {
        // This reads the first type argument of the direct superclass. The subclass must therefore
        // extend BaseBindingActivity<ConcreteBinding> directly, otherwise the cast to Class fails.
        // The binding's static inflate(LayoutInflater) is then called with a null receiver.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val inflateMethod = (type as Class<*>).getMethod("inflate", LayoutInflater::class.java)
        return inflateMethod.invoke(null, layoutInflater) as VB
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化视图
     */
    abstract fun initView()
}
