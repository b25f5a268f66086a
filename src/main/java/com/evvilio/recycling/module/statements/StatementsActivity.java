/*
 * Shows a paged list of statements for a date range, with a total above the list. The range
 * defaults to the current calendar month. Choosing dates in DateChooseActivity (request 848)
 * replaces the range and refreshes the list. getObservableHead builds each page request, and
 * parseList reads the total from the first page's response headers. Tapping an item opens its
 * detail screen.
 */
package com.evvilio.recycling.module.statements;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.model.response.ResStatementsListInfo;
import com.evvilio.recycling.module.statements.adapter.StatementsAdapter;
import com.evvilio.recycling.request.data.BaseResponse;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class StatementsActivity extends BaseRecySupportActivity<ResStatementsListInfo, BaseResponse<List<ResStatementsListInfo>>> {
	@BindView(R.id.tvDate)
	protected TextView tvDate;

	@BindView(R.id.tvTotal)
	protected TextView tvTotal;

	/**
	 * startDate and endDate come from the chooser's result and are blank until then; initView sets
	 * the defaults.
	 */
	private String startDate, endDate, defaultStartDate, defaultEndDate;

	private void openDateChooser() {
		DateChooseActivity.showDateChooseForResult(this, startDate, endDate);
	}

	public static void showFinancial(Context context) {
		CommonUtils.startActivity(context, StatementsActivity.class);
	}

	/**
	 * A null item at the position is ignored.
	 */
	@Override
	protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
		ResStatementsListInfo statement = (ResStatementsListInfo) adapter.getItem(position);
		if (statement == null) {
			return;
		}

		StatementDetailActivity.showStatementDetail(StatementsActivity.this, statement.getId());
	}

	@Override
	protected List<ResStatementsListInfo> parseList(BaseResponse<List<ResStatementsListInfo>> response) {

		List<ResStatementsListInfo> data = response.getData();
		// The total is read only for the first page; later pages just return their data.
		if (getPageIndex() == 1) {
			if (tvTotal.getVisibility() != View.VISIBLE) {
				tvTotal.setVisibility(View.VISIBLE);
			}

			Map<String, String> headers = response.getHeaders();

			String text = "0";
			// The header name is matched case-insensitively, and "0" is used when it is absent; a
			// total_amount header of 1250.5 is passed to formatMoney as "1250.5".
			for (String name : headers.keySet()) {
				if (name.equalsIgnoreCase("Total_amount")) {
					text = headers.get(name);
					break;
				}
			}
			tvTotal.setText(getString(R.string.total_statement, CommonUtils.formatMoney(text)));
		}

		return data;
	}

	@Override
	protected void initData() {
		super.initData();

		setTitle(getString(R.string.statements_history));

		initToolbar();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_statements;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean useHeadObservable() {
		return true;
	}

	@Override
	protected BaseQuickAdapter createAdapter() {
		return new StatementsAdapter(this, R.layout.item_statements);
	}

	@Override
	public Observable<BaseResponse<BaseResponse<List<ResStatementsListInfo>>>> getObservable() {
		return null;
	}

	@Override
	public Observable<BaseResponse<List<ResStatementsListInfo>>> getObservableHead() {

		// Each bound is widened to a whole day, e.g. start 2023-3-7 becomes 2023-3-7 00:00:00, and
		// end 2023-3-31 becomes 2023-3-31 23:59:59; a blank bound falls back to its default.
		String start, end;
		if (!CommonUtils.isBlank(startDate)) {
			start = startDate + " 00:00:00";
		} else {
			start = defaultStartDate + " 00:00:00";
		}

		if (!CommonUtils.isBlank(endDate)) {
			end = endDate + " 23:59:59";
		} else {
			end = defaultEndDate + " 23:59:59";
		}

		return ApiManager.getInstance()
				.getRecycleApi()
				.getStatements(getPageSize(), getPageIndex(), start, end);
	}

	@Override
	protected void initView() {
		super.initView();
		tvTotal.setVisibility(View.GONE);

		// last day of the current month, then the first day
		Calendar calendar = Calendar.getInstance();
		// Adding the month before setting day 1 keeps month ends right: on 31 Jan, adding a month
		// gives 28 or 29 Feb, day 1 gives 1 Feb, and minus one day gives 31 Jan.
		calendar.add(Calendar.MONTH, 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		defaultEndDate = DateUtils.formatDate(DateUtils.DATE_FORMAT, calendar.getTimeInMillis() / 1000L);

		// The calendar is still in the current month, so this gives its first day.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		defaultStartDate = DateUtils.formatDate(DateUtils.DATE_FORMAT, calendar.getTimeInMillis() / 1000L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 848:
				if (resultCode == RESULT_OK && data != null) {

					if (data.getExtras() == null) {
						return;
					}

					Bundle bundle = data.getExtras();
					startDate = bundle.getString(DateChooseActivity.START);
					endDate = bundle.getString(DateChooseActivity.END);
					// The label shows the range on two lines only when both dates are set;
					// otherwise it is cleared, and the request uses the defaults for any blank
					// bound.
					if (!CommonUtils.isBlank(startDate) && !CommonUtils.isBlank(endDate)) {
						String selectedDate = startDate + "\n" + endDate;
						tvDate.setText(selectedDate);

					} else {
						tvDate.setText(null);
					}

					// Reloads the list with the new range.
					onRefresh();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@OnClick({R.id.llDate})
	protected void widgetClick(View view) {
		switch (view.getId()) {
			case R.id.llDate:
				openDateChooser();
				break;
		}
	}
}
