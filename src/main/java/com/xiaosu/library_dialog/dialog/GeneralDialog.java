/*
 * Builds an untitled Dialog with a transparent background, sizes and places its window from
 * Builder values, and binds the inflated layout by reflection. Build passes the Builder to the
 * private constructor, which inflates, binds, sets up the window and calls the event last; show
 * and dismiss then act on that single Dialog.
 */
package com.xiaosu.library_dialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A dialog window of a given size and gravity holding the layout layoutId. The layout is bound to
 * the ViewBinding class named as the type argument of the GeneralDialogEvent (an anonymous class,
 * so that its type argument is kept), and the event gets the binding to fill in the views.
 */
public class GeneralDialog<VB extends ViewBinding> {

    public interface GeneralDialogEvent<VB extends ViewBinding> {
        void getView(VB binding);
    }

    private final Dialog dialog;

    private GeneralDialog(Builder<VB> builder, Context context) {
        // layoutId must be set, because its default of 0 names no resource. Inflating with no
        // parent drops the root's layout params, so the size comes only from the window params set
        // below.
        View root = LayoutInflater.from(context).inflate(builder.layoutId, null, false);
        VB binding = bind(builder.event, root);
        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Replaces the window's default background, so only the layout's own drawing is seen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = builder.width;
        params.height = builder.height;
        params.gravity = builder.gravity;
        window.setAttributes(params);
        // Called last, after binding and window setup but before show, so the event can fill in
        // the views before the dialog appears.
        builder.event.getView(binding);
    }

    @SuppressWarnings("unchecked")
    private static <VB extends ViewBinding> VB bind(GeneralDialogEvent<VB> event, View root) {
        // Only interfaces named directly by the event's own class are checked, and the first
        // parameterized one supplies the binding class. A lambda's class names no parameterized
        // interface, so a lambda ends at the exception below; a type variable as the argument
        // fails the cast to Class.
        for (Type type : event.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) {
                Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                try {
                    return (VB) bindingClass.getMethod("bind", View.class).invoke(null, root);
                } catch (ReflectiveOperationException e) {
                    // An exception thrown inside bind, such as for a missing view, arrives wrapped
                    // in InvocationTargetException and is rethrown here as IllegalStateException.
                    throw new IllegalStateException("cannot bind " + bindingClass, e);
                }
            }
        }
        throw new IllegalStateException("GeneralDialogEvent must name its binding class");
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder<VB extends ViewBinding> {
        private GeneralDialogEvent<VB> event;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int layoutId;
        private int gravity = Gravity.CENTER;

        public Builder<VB> intercept(GeneralDialogEvent<VB> event) {
            this.event = event;
            return this;
        }

        public Builder<VB> width(int width) {
            this.width = width;
            return this;
        }

        public Builder<VB> height(int height) {
            this.height = height;
            return this;
        }

        public Builder<VB> layoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder<VB> gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public GeneralDialog<VB> Build(Context context) {
            return new GeneralDialog<>(this, context);
        }
    }
}
