/*
 * Base activity that builds its view binding by reflection from the subclass's type argument, sets
 * the binding root as the content view, turns the status bar icons dark, and then calls initView
 * and initData.
 */
package com.bravotra.viwooaudioformat.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Activity 基类（Java 页面用）
 * 提供 ViewBinding 的简化使用：布局由泛型参数的 Binding 类 inflate，getLayoutId() 不参与
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, which takes binding.getRoot().
        binding = initViewBinding();
        setContentView(binding.getRoot());

        // 设置状态栏图标为深色
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // getInsetsController may return null, and then the status bar is left as it is.
        if (controller != null) {
            controller.setAppearanceLightStatusBars(true);
        }

        // initView always runs before initData, and both run after the content view is set.
        initView();
        initData();
    }

    /**
     * 初始化 ViewBinding：调用 VB.inflate(LayoutInflater)，子类须直接以具体的 Binding 继承本类
     */
    @SuppressWarnings("unchecked")
    private VB initViewBinding() {
        // Reads the first type argument of the direct superclass; the casts throw
        // ClassCastException if the subclass is not parameterized or the argument is not a plain
        // class.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            // Any lookup or invocation failure, such as a Binding class without a static
            // inflate(LayoutInflater), aborts onCreate with this exception.
            throw new IllegalStateException(e);
        }
    }

    protected abstract int getLayoutId();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化视图
     */
    protected abstract void initView();
}
