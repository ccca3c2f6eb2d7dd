/*
 * Holds the views of activity_chart_full_screen, each found by id once in the constructor, along
 * with the ChartFullScreenViewModel variable. setVariable stores the view model when given this
 * module's viewModel id and reports false for any other id. The update hooks do nothing, so
 * setting the view model changes no view by itself; the activity reads fields such as timePick,
 * lineChart and legend directly.
 */
package com.dravevel.module_statistics.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dravevel.module_statistics.BR;
import com.dravevel.module_statistics.R;
import com.dravevel.module_statistics.viewmodel.ChartFullScreenViewModel;
import com.dravevel.module_statistics.widget.TimePick;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for R.layout.activity_chart_full_screen (plain root); the layout binds no expressions. */
public class ActivityChartFullScreenBinding extends ViewDataBinding {
    @NonNull public final TextView chartTitle;
    @NonNull public final TextView close;
    @NonNull public final View headCl;
    @NonNull public final TimePick timePick;
    @NonNull public final View line;
    @NonNull public final TextView unit;
    @NonNull public final SmartRefreshLayout refresh;
    @NonNull public final LineChart lineChart;
    @NonNull public final BarChart barChart;
    @NonNull public final RecyclerView legend;
    private ChartFullScreenViewModel viewModel;

    public ActivityChartFullScreenBinding(DataBindingComponent component, View root) {
        // The final 0 is the number of observed local fields; with none, the framework has no
        // field changes to route to onFieldChange.
        super(component, root, 0);
        // Each lookup depends on the id being in the inflated layout; an absent id leaves the
        // field null despite @NonNull.
        chartTitle = root.findViewById(R.id.chart_title);
        close = root.findViewById(R.id.close);
        headCl = root.findViewById(R.id.head_cl);
        timePick = root.findViewById(R.id.time_pick);
        line = root.findViewById(R.id.line);
        unit = root.findViewById(R.id.unit);
        refresh = root.findViewById(R.id.refresh);
        lineChart = root.findViewById(R.id.line_chart);
        barChart = root.findViewById(R.id.bar_chart);
        legend = root.findViewById(R.id.legend);
        // Tags root with this binding so the data-binding framework can later find the binding
        // from the view.
        setRootTag(root);
    }

    public ChartFullScreenViewModel getViewModel() { return viewModel; }

    public void setViewModel(ChartFullScreenViewModel viewModel) { this.viewModel = viewModel; }

    @Override public boolean setVariable(int variableId, Object value) {
        // A value of any other type throws ClassCastException here; returning true tells the
        // caller the id was handled.
        if (variableId == BR.viewModel) { setViewModel((ChartFullScreenViewModel) value); return true; }
        return false;
    }
    /**
     * Nothing is observed, so no field change triggers a rebind; the other overrides likewise
     * report no pending work.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override protected void executeBindings() { }
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
}
