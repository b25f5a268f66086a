/*
 * Shows the current user's composite rating together with its response, service and pricing parts,
 * fetched from the server. initView sets the title and toolbar, fills the composite label, then
 * starts the request. On success showScores writes each value into its text view, falling back to
 * "0.0" when the response's order_comment or a single field is missing. showMyScore opens the
 * screen.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResMarksInfo;

public class MyScoreActivity extends BaseSupportActivity {

    @BindView(R.id.tvScoreComplex)
    protected TextView tvScoreComplex;
    @BindView(R.id.tvComplexLabel)
    protected TextView tvComplexLabel;
    @BindView(R.id.tvScoreResponse)
    protected TextView tvScoreResponse;
    @BindView(R.id.tvScoreService)
    protected TextView tvScoreService;
    @BindView(R.id.tvScorePricing)
    protected TextView tvScorePricing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.my_score));
        initToolbar();
        showComplexLabel();
        loadScores();
    }

    private void showComplexLabel() {
        // The resource is formatted with an empty argument, so only its fixed text is shown.
        tvComplexLabel.setText(getString(R.string.complex_score, ""));
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    private void loadScores() {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getMarks(), new DialogObserver<>(new ResultCallback<ResMarksInfo>() {
            @Override
            protected void onSuccess(ResMarksInfo data) {
                showScores(data);
            }

            @Override
            protected void showError(Throwable e) {
                // Adds nothing to the base error handling, so failures show the same way as on
                // other screens.
                super.showError(e);
            }
        }, getContext()));

    }

    private void showScores(ResMarksInfo data) {
        // A null response leaves the views as laid out, without the "0.0" fallbacks.
        if (data == null) {
            return;
        }
        // All four stay null when order_comment is absent, so every view then shows "0.0".
        String score = null, responseScore = null, serviceScore = null, pricingScore = null;
        if (data.getOrder_comment() != null) {
            // The composite score shown in tvScoreComplex comes from the count field.
            score = data.getOrder_comment().getCount();
            responseScore = data.getOrder_comment().getResponse();
            serviceScore = data.getOrder_comment().getService();
            pricingScore = data.getOrder_comment().getPrice();
        }
        // Values are server strings shown as received, with no number formatting.
        tvScoreComplex.setText(score == null ? "0.0" : score);
        tvScoreResponse.setText(responseScore == null ? "0.0" : responseScore);
        tvScoreService.setText(serviceScore == null ? "0.0" : serviceScore);
        tvScorePricing.setText(pricingScore == null ? "0.0" : pricingScore);
    }

    public static void showMyScore(Context context) {
        CommonUtils.startActivity(context, MyScoreActivity.class);
    }
}
