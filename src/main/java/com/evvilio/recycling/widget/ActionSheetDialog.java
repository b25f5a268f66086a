/*
 * Builds and shows an iOS-style action sheet: a Dialog holding a scrollable column of tappable
 * text rows and, in bottom mode, a cancel row. Callers chain setDisplayType, then builder(), which
 * inflates the layout and creates the Dialog, then addItem calls, then show(). builder() must run
 * before setCancelable and show, because both use the Dialog it creates. The display type only
 * affects builders run after it is set. Items are stored as SheetItem records and turned into
 * TextViews on every show(), and each row's click reports its 1-based position and then dismisses
 * the dialog.
 */
package com.evvilio.recycling.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvilio.recycling.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿iOS弹出选择框
 */
public class ActionSheetDialog {

    /**
     * 选项字体颜色
     */
    public enum PopupTextColor {
        /**
         * Each constant carries a "#RRGGBB" string that addItemViews passes to Color.parseColor.
         */
        BLUE("#037BFF"), RED("#FD4A2E"), GREEN("#28a399"), ORANGE("#feab43"), BLACK("#1a1a1a");

        private String hexColor;

        PopupTextColor(String hexColor) {
            this.hexColor = hexColor;
        }

        public String getHexColor() {
            return hexColor;
        }
    }

    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /** 添加到当前ActionSheetDialog的所有item */
    private List<SheetItem> itemList;
    /** 为弹出框content设置窗口显示类型：4097 居中弹出，4098 底部弹出 */
    private int showType = 4098;
    private boolean showTitle;
    private Display display;

    /**
     * 构建ActionSheetDialog构造函数
     *
     * @param context 上下文引用
     */
    public ActionSheetDialog(Context context) {
        // The default display is captured once here, and builder() and addItemViews() later read
        // its width and height.
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 为弹出框设置显示类型
     *
     * @param type 窗口显示类型
     */
    public ActionSheetDialog setDisplayType(int type) {
        // Any value other than the two known types is ignored, and the current type stays (bottom
        // by default).
        if (type == 4097 || type == 4098) {
            this.showType = type;
        }

        return this;
    }

    /**
     * Reads showType as it stands now, so calling setDisplayType afterwards has no effect on
     * width, cancel row, style or gravity; calling builder() again replaces the Dialog and all its
     * views.
     */
    public ActionSheetDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet, null);

        // 根据显示类型设置最小宽度
        if (showType == 4097) {
            // Centered mode uses four fifths of the screen width as the minimum, e.g. 1080 px wide
            // gives (int)864.0 = 864; bottom mode spans the full width.
            view.setMinimumWidth((int) (display.getWidth() * 4f / 5f));
        } else {
            view.setMinimumWidth(display.getWidth());
        }

        // 获取自定义Dialog布局中的控件
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        if (showType == 4097) {
            // Centered mode has no cancel row; the row is hidden here rather than removed from the
            // layout.
            txt_cancel.setVisibility(View.GONE);
        } else {
            txt_cancel.setVisibility(View.VISIBLE);
            txt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // 定义Dialog布局和参数
        if (showType == 4097) {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle_M);
        } else {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (showType == 4097) {
            dialogWindow.setGravity(Gravity.CENTER);
        } else {
            // Bottom mode anchors the window to the lower-left corner; with the full-width minimum
            // it covers the bottom edge.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Zero offsets keep the window flush against the edge chosen by the gravity above.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * 设置对话框能否取消
     *
     * @param cancelable true = 可取消
     * @return 当前对话框
     */
    public ActionSheetDialog setCancelable(boolean cancelable) {
        // Dereferences the Dialog, so builder() must already have run.
        dialog.setCancelable(cancelable);

        return this;
    }

    /**
     * 添加一个选项
     *
     * @param title sheet item内容
     * @param color sheet item颜色
     * @param listener sheet item点击事件
     * @return 当前对话框
     */
    public ActionSheetDialog addItem(String title, PopupTextColor color, OnSheetItemClickListener listener) {
        // The list is created lazily, so a sheet with no addItem calls keeps it null and
        // addItemViews returns early, leaving the content column empty.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        // Items keep insertion order, which sets both the row order and the index passed to each
        // listener.
        itemList.add(new SheetItem(title, color, listener));

        return this;
    }

    /**
     * 动态添加itemview到对话框中
     */
    private void addItemViews() {
        // With no items the content column and the scroll area height are left untouched.
        if (itemList == null || itemList.size() <= 0) {
            return;
        }

        int itemCount = itemList.size();

        /*
         * 根据item数目，动态调整对话框的高度
         * 高度为屏幕高度的一半（ALERT类型为四分之一）
         */

        // ALERT TYPE  item 达到 4 个，就按percent滑动。
        // OTHER type item 达到 7 个，就按percent滑动。
        if (itemCount >= (showType == 4097 ? 4 : 7)) {
            // At the threshold or above, the scroll area is capped so the rows scroll: a 1920 px
            // tall screen gives 480 px in centered mode or 960 px in bottom mode. The cast
            // requires the ScrollView's parent to be a LinearLayout. Below the threshold the
            // height from the layout stays.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
            if (showType == 4097) {
                params.height = display.getHeight() / 4;
            } else {
                params.height = display.getHeight() / 2;
            }

            sLayout_content.setLayoutParams(params);
        }

        // 循环添加item条目 (a dialog shown again rebuilds them, not adds them twice)
        lLayout_content.removeAllViews();
        // The counter starts at 1 so it can serve directly as the reported position and be
        // compared with itemCount to find the last row.
        for (int i = 1; i <= itemCount; i++) {
            SheetItem sheetItem = itemList.get(i - 1);
            String strItem = sheetItem.text;
            PopupTextColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            TextView textView = new TextView(this.context);
            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            // 区别背景色
            if (itemCount == 1) {
                // A single row uses the fully rounded single background, unless a title sits above
                // it; then it takes the bottom shape.
                if (showTitle) {
                    textView.setBackgroundResource(R.drawable.selector_actionsheet_bottom);
                } else {
                    textView.setBackgroundResource(R.drawable.selector_actionsheet_single);
                }
            } else {
                // With a title, every row but the last uses the middle shape and the last uses the
                // bottom shape; without one, three rows get top, middle, bottom.
                if (showTitle) {
                    // showTitle 状态下 第一个和最后一个
                    if (i >= 1 && i < itemCount) {
                        textView.setBackgroundResource(R.drawable.selector_actionsheet_middle);
                    } else {
                        textView.setBackgroundResource(R.drawable.selector_actionsheet_bottom);
                    }
                } else {
                    // 非showTitle 状态下 第一个 和最后一个
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.selector_actionsheet_top);
                    } else if (i < itemCount) {
                        textView.setBackgroundResource(R.drawable.selector_actionsheet_middle);
                    } else {
                        textView.setBackgroundResource(R.drawable.selector_actionsheet_bottom);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                // An item added with a null color falls back to orange.
                textView.setTextColor(Color.parseColor(PopupTextColor.ORANGE.getHexColor()));
            } else {
                textView.setTextColor(Color.parseColor(color.getHexColor()));
            }

            // 高度
            float scale = this.context.getResources().getDisplayMetrics().density;
            // 45 dp converted to pixels with rounding: density 3.0 gives (int)135.5 = 135 px.
            int height = (int) (45 * scale + 0.5f);

            // 添加Item点击事件
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // Copied into a final local so the anonymous listener can capture the 1-based
            // position.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's listener receives the 1-based position, e.g. 2 for the second row
                    // added, and only then is the dialog dismissed.
                    listener.onItemClick(index);

                    // 关闭对话框
                    dialog.dismiss();
                }
            });

            // 添加到content Layout中
            lLayout_content.addView(textView);
        }
    }

    /**
     * 仿iOS弹出选择按钮
     */
    public void show() {
        // Rows are rebuilt from itemList each time, so items added between two show() calls appear
        // on the next show.
        addItemViews();

        dialog.show();
    }


    /**
     * Implemented by callers to react to a row click; index counts from 1 in addItem order.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Holder for the arguments of one addItem call; addItemViews reads its fields directly.
     */
    public class SheetItem {
        String      text;
        PopupTextColor color;
        OnSheetItemClickListener listener;

        public SheetItem(String text, PopupTextColor color, OnSheetItemClickListener listener) {
            this.text   = text;
            this.color         = color;
            this.listener  = listener;
        }
    }
}
