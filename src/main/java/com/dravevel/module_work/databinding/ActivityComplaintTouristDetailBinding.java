/*
 * Connects the complaint detail screen to its view model by hand. The constructor looks up every
 * view once, setViewModel stores the model and schedules a rebind, and executeBindings copies the
 * model's observables into the views. executeBindings also registers seven observables under slots
 * 0 to 6. A change to any of them goes through onFieldChange, which marks the binding dirty and
 * leads to the next executeBindings. The dirty flag is only read and written inside synchronized
 * blocks.
 */
package com.dravevel.module_work.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dravevel.library_res.BR;
import com.dravevel.module_work.R;
import com.dravevel.module_work.repository.ComplaintDetailBean;
import com.dravevel.module_work.viewmodel.ComplaintTouristDetailViewModel;

/** Hand-written binding for R.layout.activity_complaint_tourist_detail (plain root, no <layout> tag). */
public class ActivityComplaintTouristDetailBinding extends ViewDataBinding {
    @NonNull public final RecyclerView flow;
    @NonNull public final TextView complaintedPersion;
    @NonNull public final TextView tvComplaintPhoneCall;
    @NonNull public final TextView addressTxt;
    @NonNull public final TextView address;
    @NonNull public final View addressLine;
    @NonNull public final TextView tvHandle1;
    @NonNull public final TextView tvHandle2;
    @NonNull public final ConstraintLayout processCl;
    @NonNull public final View processLine;
    @NonNull public final View imageGroup;
    @NonNull public final RecyclerView image;
    private final TextView tvRight;
    private final TextView tvPlaintiff;
    private final TextView tvPhone;
    private final TextView tvComplainted;
    private final TextView tvStatus;
    private final TextView tvContent;
    private final View handle1Line;
    private final View handle2Line;
    private ComplaintTouristDetailViewModel viewModel;
    private boolean dirty = true;

    public ActivityComplaintTouristDetailBinding(DataBindingComponent component, View root) {
        // Seven observable slots, matching the indices 0 to 6 registered in executeBindings.
        super(component, root, 7);
        flow = root.findViewById(R.id.flow);
        complaintedPersion = root.findViewById(R.id.complainted_persion);
        tvComplaintPhoneCall = root.findViewById(R.id.tv_complaint_phone_call);
        addressTxt = root.findViewById(R.id.address_txt);
        address = root.findViewById(R.id.address);
        addressLine = root.findViewById(R.id.address_line);
        tvHandle1 = root.findViewById(R.id.tv_handle1);
        tvHandle2 = root.findViewById(R.id.tv_handle2);
        processCl = root.findViewById(R.id.process_cl);
        processLine = root.findViewById(R.id.process_line);
        imageGroup = root.findViewById(R.id.image_group);
        image = root.findViewById(R.id.image);
        tvRight = root.findViewById(R.id.tv_right);
        tvPlaintiff = root.findViewById(R.id.tv_plaintiff);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvComplainted = root.findViewById(R.id.tv_complainted);
        tvStatus = root.findViewById(R.id.tv_status);
        tvContent = root.findViewById(R.id.tv_content);
        handle1Line = root.findViewById(R.id.handle1_line);
        handle2Line = root.findViewById(R.id.handle2_line);
        setRootTag(root);
        // Schedules the first binding. Until a view model is set, executeBindings returns without
        // touching the views.
        invalidateAll();
    }

    public void setViewModel(ComplaintTouristDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) { dirty = true; }
        // Listeners of the viewModel variable are notified before the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override public boolean setVariable(int variableId, Object value) {
        // Only the viewModel variable is known here. Any other id returns false, so the caller can
        // tell the value was not applied.
        if (variableId == BR.viewModel) { setViewModel((ComplaintTouristDetailViewModel) value); return true; }
        return false;
    }

    // any change of a bound observable rebinds
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) { dirty = true; }
        return true;
    }

    @Override protected void executeBindings() {
        // Cleared before the model is read, so a change that arrives during binding sets the flag
        // again and is not lost.
        synchronized (this) { dirty = false; }
        ComplaintTouristDetailViewModel vm = viewModel;
        if (vm == null) return;
        // Registering again on every pass moves the listeners to the current model's observables
        // if the model was replaced.
        updateRegistration(0, vm.getComplaintDetailBean());
        updateRegistration(1, vm.isScenicDcydComplaint());
        updateRegistration(2, vm.isChoseJD());
        updateRegistration(3, vm.isShowJD());
        updateRegistration(4, vm.getRightTextTxt());
        updateRegistration(5, vm.getRightTextVisible());
        updateRegistration(6, vm.getRightTextColor());
        ComplaintDetailBean bean = vm.getComplaintDetailBean().get();
        // Until the detail loads the bean is null, and the text fields keep whatever they showed
        // before.
        if (bean != null) {
            tvPlaintiff.setText(bean.getPlaintiffName());
            tvPhone.setText(bean.getPlaintiffPhone());
            address.setText(bean.getPlaintiffAddress());
            // scenic_dcyd shows the complaint time under the time label
            tvComplainted.setText(vm.isScenicDcydComplaint().get() ? bean.getComplaintTime() : bean.getComplaintObject());
            tvStatus.setText(bean.getStatusName());
            tvContent.setText(bean.getContent());
        }
        ((View) tvHandle2.getParent()).setVisibility(vm.isShowJD().get() ? View.VISIBLE : View.GONE);
        // Exactly one of the two underlines is VISIBLE at a time. INVISIBLE keeps the hidden
        // line's space, so the layout does not shift when the selection changes.
        handle1Line.setVisibility(vm.isChoseJD().get() ? View.INVISIBLE : View.VISIBLE);
        handle2Line.setVisibility(vm.isChoseJD().get() ? View.VISIBLE : View.INVISIBLE);
        tvRight.setText(vm.getRightTextTxt().get());
        // The model already holds a View visibility constant, so the value is passed through
        // unchanged.
        tvRight.setVisibility(vm.getRightTextVisible().get());
        tvRight.setTextColor(vm.getRightTextColor().get());
    }

    @Override public void invalidateAll() { synchronized (this) { dirty = true; } requestRebind(); }

    @Override public boolean hasPendingBindings() { synchronized (this) { return dirty; } }
}
