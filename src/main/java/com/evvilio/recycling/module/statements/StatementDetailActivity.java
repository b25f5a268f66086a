/*
 * Shows one statement's detail. It reads the order id from the extras, sets up a RecyclerView with
 * a load-state view over llRoot, and requests the detail from the API. On success the response is
 * flattened into multi-type items: the summary first, then its entries. Tapping a voucher opens an
 * image preview, and a failed load shows the message with a retry that loads again.
 */
package com.evvilio.recycling.module.statements;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ImagePreviewHelper;
import com.evvilio.recycling.model.response.ResStatementDetailInfo;
import com.evvilio.recycling.module.statements.adapter.StatementDetailAdapter;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

public class StatementDetailActivity extends BaseSupportActivity {
	private static String EXTRA_ORDER_ID = "OrderId";

	@BindView(R.id.llRoot)
	protected LinearLayout llRoot;

	@BindView(R.id.rvData)
	protected RecyclerView rvData;

	private StatementDetailAdapter adapter;
	private LoadStateView loadingHelper;
	/**
	 * Stays -1 when the extra is missing; the request is still made with that value.
	 */
	private int orderId = -1;

	public static void showStatementDetail(Context context, int orderId) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_ORDER_ID, orderId);
		CommonUtils.startActivityWithBundle(context, StatementDetailActivity.class, bundle);
	}

	/**
	 * Must run before loadDetail, which uses loadingHelper and the adapter created here.
	 */
	private void initRecycler() {

		//loadingHelper init
		loadingHelper = new LoadStateView(
				StatementDetailActivity.this,
				llRoot);

		// Retry repeats the whole request, showing the loading layout again.
		loadingHelper.setErrorRetryListener(new OnViewCallback() {
			@Override
			public void onView(View view) {
				loadDetail();
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		rvData.setLayoutManager(layoutManager);

		// Starts with no data; showDetail fills it on success.
		adapter = new StatementDetailAdapter(getContext(), null);
		// Tapping a voucher shows its image in a preview dialog.
		adapter.setClickListener(new StatementDetailAdapter.OnVoucherClickListener() {
			@Override
			public void onVoucherClick(String url) {
				showVoucherPreview(url);
			}
		});

		rvData.setAdapter(adapter);
	}

	private void loadDetail() {

		loadingHelper.showLoadingLayout();

		ApiManager.getInstance()
				.subscribe(ApiManager.getInstance().getRecycleApi().getStatementDetail(orderId),
						new DialogObserver<>(new ResultCallback<ResStatementDetailInfo>() {
			@Override
			protected void onFailure(int code, String message) {
				// On failure the loading layout gives way to the error message, with retry
				// available.
				loadingHelper.showErrorMessage(message);
			}

			@Override
			protected void onSuccess(ResStatementDetailInfo data) {
				loadingHelper.hideAll();
				showDetail(data);
			}
		}, getContext(), true));
	}

	/**
	 * The summary object is always the first item, and entries follow only when the list is
	 * non-empty; a summary with three entries gives four items.
	 */
	private void showDetail(ResStatementDetailInfo data) {

		List<MultiItemEntity> dataList = new ArrayList<>();
		dataList.add(data.getInfo());
		if (!CommonUtils.isListEmpty(data.getList())) {
			dataList.addAll(data.getList());
		}

		// Replaces any earlier data, so a retry does not duplicate items.
		adapter.setNewData(dataList);
	}

	private void showVoucherPreview(String url) {
		ImagePreviewHelper.showPreview(StatementDetailActivity.this, url, false).show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ship_detail;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void initData() {
		super.initData();
		if (getIntent() != null) {
			orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
		}

		setTitle(getString(R.string.statements_detail));

		// Toolbar, then list, then load, since loadDetail needs the list set up.
		initToolbar();
		initRecycler();
		loadDetail();
	}

}
