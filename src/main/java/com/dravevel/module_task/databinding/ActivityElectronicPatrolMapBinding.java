/*
 * Holds the patrol map screen's views, found by id, and keeps the button bars in step with the
 * view model's status field. setViewModel or setVariable stores the model and asks for a rebind.
 * executeBindings then registers the status ObservableField in watch slot 0, so its later changes
 * reach onFieldChange, which marks the binding dirty. The dirty flag, guarded by this object's
 * lock, is what hasPendingBindings reports.
 */
package com.dravevel.module_task.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.amap.api.maps.MapView;
import com.dravevel.module_task.BR;
import com.dravevel.module_task.R;
import com.dravevel.module_task.viewmodel.ElectronicPatrolMapViewModel;

/**
 * Binding for R.layout.activity_electronic_patrol_map (plain root). It binds viewModel.status:
 * "0" shows the start button, "1" the clock button and the finish buttons, an ended status
 * ("03"/"04"/"05") the clock-record button.
 */
public class ActivityElectronicPatrolMapBinding extends ViewDataBinding {
    @NonNull public final MapView map;
    @NonNull public final RelativeLayout clTitle;
    @NonNull public final TextView tvTitle;
    @NonNull public final ImageView ivRightIcon;
    @NonNull public final ImageView ivLeft;
    @NonNull public final TextView tvCount;
    @NonNull public final ImageView ivRight;
    @NonNull public final LinearLayout llLate;
    @NonNull public final LinearLayout llReport;
    @NonNull public final LinearLayout llLocal;
    @NonNull public final FrameLayout clStart;
    @NonNull public final ImageView ivStart;
    @NonNull public final LinearLayout llClock;
    @NonNull public final TextView tvClock;
    @NonNull public final LinearLayout llFinish;
    @NonNull public final TextView tvFinishThistime;
    @NonNull public final TextView tvFinishAll;
    private ElectronicPatrolMapViewModel viewModel;
    private boolean dirty = true;

    public ActivityElectronicPatrolMapBinding(DataBindingComponent component, View root) {
        // The 1 is the number of observable fields this binding watches, matching the single slot
        // 0 used for status.
        super(component, root, 1);
        map = root.findViewById(R.id.map);
        clTitle = root.findViewById(R.id.cl_title);
        tvTitle = root.findViewById(R.id.tv_title);
        ivRightIcon = root.findViewById(R.id.iv_right_icon);
        ivLeft = root.findViewById(R.id.iv_left);
        tvCount = root.findViewById(R.id.tv_count);
        ivRight = root.findViewById(R.id.iv_right);
        llLate = root.findViewById(R.id.ll_late);
        llReport = root.findViewById(R.id.ll_report);
        llLocal = root.findViewById(R.id.ll_local);
        clStart = root.findViewById(R.id.cl_start);
        ivStart = root.findViewById(R.id.iv_start);
        llClock = root.findViewById(R.id.ll_clock);
        tvClock = root.findViewById(R.id.tv_clock);
        llFinish = root.findViewById(R.id.ll_finish);
        tvFinishThistime = root.findViewById(R.id.tv_finish_thistime);
        tvFinishAll = root.findViewById(R.id.tv_finish_all);
        // Tags the root so the binding can be found again from the view.
        setRootTag(root);
        // Starts dirty, so executeBindings runs on the first pass even before a view model is set.
        invalidateAll();
    }

    public void setViewModel(ElectronicPatrolMapViewModel viewModel) {
        this.viewModel = viewModel;
        // Marks dirty before asking for the rebind, so hasPendingBindings reports the pending
        // pass.
        synchronized (this) { dirty = true; }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override public boolean setVariable(int variableId, Object value) {
        // Any other variable id is refused with false; a value of another type makes the cast
        // throw.
        if (variableId == BR.viewModel) { setViewModel((ElectronicPatrolMapViewModel) value); return true; }
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) { dirty = true; }
        // Any change of the watched status counts; returning true makes the base class schedule a
        // rebind.
        return true;
    }

    @Override protected void executeBindings() {
        // Cleared first, so a change arriving during this pass marks the binding dirty again.
        synchronized (this) { dirty = false; }
        ObservableField<String> status = viewModel == null ? null : viewModel.getStatus();
        // Re-registered on every pass; with no view model, status is null and slot 0 stops
        // watching.
        updateRegistration(0, status);
        String value = status == null ? null : status.get();
        // With no status value, the views keep their last visibility.
        if (value == null) return;
        boolean ended = value.equals("03") || value.equals("04") || value.equals("05");
        // For example, status 0 shows only the start frame, and 1 shows the clock and finish bars.
        // 04 shows the clock bar with the record text and hides start and finish. Any other value,
        // such as 2, hides start, clock and finish.
        clStart.setVisibility(value.equals("0") ? View.VISIBLE : View.GONE);
        llClock.setVisibility(value.equals("1") || ended ? View.VISIBLE : View.GONE);
        // The same button reads as clock-in while running and as clock record once ended.
        tvClock.setText(ended ? R.string.task_clock_record : R.string.task_clock);
        llFinish.setVisibility(value.equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override public void invalidateAll() { synchronized (this) { dirty = true; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized (this) { return dirty; } }
}
