/*
 * Inflates a fragment's view binding by reflection and then runs the subclass's setup hooks. The
 * binding class is read from the generic superclass at runtime. So only a class that extends
 * BaseBindingFragment directly, with a concrete binding type, can be inflated this way.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类（BaseBindingActivity 的 Fragment 版）
 * 视图建好后先 initView，再 initData
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * Set only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // VB 取自直接父类的类型参数，调用 VB.inflate(inflater, container, false)
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Passing false leaves attaching to the fragment, which adds the returned root to the
        // container itself.
        binding = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()
}
