/*
 * Gives the inspection register screen typed access to its views. The constructor looks each view
 * up by id on the root once and tags the root with this binding. The layout has no binding
 * expressions, so no observables are tracked and the rebind hooks do nothing. Screens set values
 * on the exposed views directly.
 */
package com.dravevel.module_work.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dravevel.library_res.BR;
import com.dravevel.module_work.R;
import com.dravevel.module_work.viewmodel.InspectionRegisterAddResViewModel;

/** Hand-written binding for R.layout.activity_inspection_register_add (plain root; the layout binds nothing). */
public class ActivityInspectionRegisterAddBinding extends ViewDataBinding {
    @NonNull public final TextView tvBack;
    @NonNull public final TextView tvDeviceNamec;
    @NonNull public final TextView tvDeviceIpc;
    @NonNull public final RadioGroup radiogroup1;
    @NonNull public final TextView tvRemark;
    @NonNull public final View reason;
    @NonNull public final EditText reasonContent;
    @NonNull public final TextView reasonCount;
    @NonNull public final View line2;
    @NonNull public final View clRes;
    @NonNull public final RecyclerView image;
    @NonNull public final RecyclerView video;
    @NonNull public final TextView audioRecord;
    @NonNull public final RecyclerView audio;
    @NonNull public final TextView tvSubmitter;
    private InspectionRegisterAddResViewModel viewModel;

    public ActivityInspectionRegisterAddBinding(DataBindingComponent component, View root) {
        // Zero observable slots, since nothing in this layout is registered for change tracking.
        super(component, root, 0);
        tvBack = root.findViewById(R.id.tv_back);
        tvDeviceNamec = root.findViewById(R.id.tv_device_namec);
        tvDeviceIpc = root.findViewById(R.id.tv_device_ipc);
        radiogroup1 = root.findViewById(R.id.radiogroup1);
        tvRemark = root.findViewById(R.id.tv_remark);
        reason = root.findViewById(R.id.reason);
        reasonContent = root.findViewById(R.id.reason_content);
        reasonCount = root.findViewById(R.id.reason_count);
        line2 = root.findViewById(R.id.line2);
        clRes = root.findViewById(R.id.cl_res);
        image = root.findViewById(R.id.image);
        video = root.findViewById(R.id.video);
        audioRecord = root.findViewById(R.id.audio_record);
        audio = root.findViewById(R.id.audio);
        tvSubmitter = root.findViewById(R.id.tv_submitter);
        // Tags the root so this binding can be found from the view again. No invalidateAll
        // follows, because there is nothing to bind.
        setRootTag(root);
    }

    @Override public boolean setVariable(int variableId, Object value) {
        // Stores the model for BR.viewModel and returns true; any other id returns false.
        if (variableId == BR.viewModel) { viewModel = (InspectionRegisterAddResViewModel) value; return true; }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    /**
     * Reports nothing pending, which matches the empty executeBindings.
     */
    @Override public boolean hasPendingBindings() { return false; }
}
