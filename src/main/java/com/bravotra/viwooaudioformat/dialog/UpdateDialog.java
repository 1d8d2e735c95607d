/*
 * Shows an update prompt built on the library's CommonDialog. The constructor stores the version
 * text, description, forced-update flag and callback, then builds the dialog at once through
 * initDialog. When the layout's binding is delivered, it is filled in and given click handlers
 * that report to the callback and then close the dialog through finishDialog. In forced mode only
 * the single update control is visible, so the cancel and confirm buttons are hidden.
 */
package com.bravotra.viwooaudioformat.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.databinding.UpdateDialogViewBinding;
import com.xiaosu.library_dialog.dialog.CommonDialog;
import com.xiaosu.library_dialog.dialog.GeneralDialog;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.ViewScaler;

public class UpdateDialog extends CommonDialog {
    private String buildVersion,buildUpdateDescription;
    private boolean isForeverUpdate;
    private CallBack callBack;

    public interface CallBack{
        void finishDialog();
        void clickCertain();
        void clickCancel();
    }

    /**
     * The fields must be assigned before initDialog runs, because the view callback built there
     * reads them.
     */
    public UpdateDialog(Context context, String buildVersion, String buildUpdateDescription,boolean isForeverUpdate, CallBack callBack) {
        super(context);
        this.callBack=callBack;
        this.isForeverUpdate=isForeverUpdate;
        this.buildUpdateDescription=buildUpdateDescription;
        this.buildVersion=buildVersion;
        initDialog();
    }

    @Override
    public void initDialog() {

        // The dialog size is 280 by 373 dp multiplied by the screen scale, then converted to
        // pixels and truncated to int. For example, a scale of 1.5 gives 420 by 559.5 dp before
        // conversion.
        generalDialog = new GeneralDialog.Builder<UpdateDialogViewBinding>()
                .intercept(new GeneralDialog.GeneralDialogEvent<UpdateDialogViewBinding>() {
                    @Override
                    public void getView(UpdateDialogViewBinding mBinding) {
                        // The root is passed to ViewScaler with the design width and height before
                        // any content is set.
                        ViewScaler.releaseScaleView(mBinding.getRoot(), context, ViewScaler.DESIGN_WIDTH, ViewScaler.DESIGN_HEIGHT);
                        // Each literal backslash-n pair in the description becomes a real line
                        // break, so text stored as Fix A\nFix B shows on two lines.
                        mBinding.tvUpgradeContent.setText(buildUpdateDescription.replace("\\n","\n"));
                        // The forced-update control and the cancel/confirm pair are shown
                        // exclusively of each other.
                        if (isForeverUpdate){
                            mBinding.isForeverUpdate.setVisibility(View.VISIBLE);
                            mBinding.cancelButton.setVisibility(View.GONE);
                            mBinding.certainButton.setVisibility(View.GONE);
                        }else {
                            mBinding.isForeverUpdate.setVisibility(View.GONE);
                            mBinding.cancelButton.setVisibility(View.VISIBLE);
                            mBinding.certainButton.setVisibility(View.VISIBLE);
                        }

                        // The scrolling movement method lets a long description scroll inside the
                        // fixed-height dialog.
                        mBinding.tvUpgradeContent.setMovementMethod(new ScrollingMovementMethod());
                        mBinding.buildVersion.setText(buildVersion);


                        // The forced-update control reports clickCertain, the same as the confirm
                        // button, so callers handle both through one method.
                        mBinding.isForeverUpdate.setOnClickListener(view -> {
                            if (callBack!=null){
                                callBack.clickCertain();
                            }
                            finishDialog();
                        });

                        mBinding.cancelButton.setOnClickListener(view -> {
                            if (callBack!=null){
                                callBack.clickCancel();
                            }
                            finishDialog();
                        });
                        mBinding.certainButton.setOnClickListener(view -> {
                            if (callBack!=null){
                                callBack.clickCertain();
                            }
                            finishDialog();
                        });

                    }
                })
                .width((int) UtilsSystem.dp2px(context,280*ViewScaler.getScreenScale(context,ViewScaler.DESIGN_WIDTH,ViewScaler.DESIGN_HEIGHT)))
                .height((int) UtilsSystem.dp2px(context,373*ViewScaler.getScreenScale(context,ViewScaler.DESIGN_WIDTH,ViewScaler.DESIGN_HEIGHT)))
                .layoutId(R.layout.update_dialog_view)
                .gravity(Gravity.CENTER)
                .Build(context);
    }

    /**
     * Each button handler calls this after its own callback, so after a button press finishDialog
     * is reported after clickCertain or clickCancel, and only then is the dialog closed.
     */
    public void finishDialog() {
        if (callBack!=null){
            callBack.finishDialog();
        }
        finishGeneraDialog();
    }


}
