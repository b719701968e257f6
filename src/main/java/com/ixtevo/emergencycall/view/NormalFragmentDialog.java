/*
 * Builds a confirmation dialog that the user cannot close by tapping outside it, with a message,
 * two button labels, optional colouring and an optional clickable location line, all configured
 * through chained setters before it is shown. Most setters only store values in fields, and
 * onViewCreated reads them when it fills the inflated layout, so those setters must run before the
 * view is created. A positive click runs the registered OkView callback and then dismisses, while
 * a negative click only dismisses.
 */
package com.ixtevo.emergencycall.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtevo.emergencycall.R;
import com.ixtevo.webrtclibrary.Lg;

import java.util.Objects;

public class NormalFragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Shown only when no spannable message was set through the four-argument getTvContent.
     */
    private String mContent = "";
    private Button mBtnOk;
    private String mStrOk = "确定";
    private String mStrNo = "取消";
    private String mLocal;
    private TextView mLocTv;
    private SpannableStringBuilder mSBContent;
    private View.OnClickListener mLocalClickListener = null;
    private SpannableStringBuilder mSbStrOk = null;
    private boolean isShowBtnLeft = true;
    private static final String TAG = "NormalFragmentDialog";
    private static final String NO_TITLE = "no_title";

    public static NormalFragmentDialog getInstance() {
        return new NormalFragmentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window background is made transparent so that the dialog_background drawable set on
        // backLayout is the only visible frame.
        Window window = getDialog().getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.dialog_custom_alarm, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        mBtnOk = v.findViewById(R.id.btn_dialog_positive);
        Button btnCancel = v.findViewById(R.id.btn_dialog_negative);
        LinearLayout backLayout = v.findViewById(R.id.ll_layout_back);
        mLocTv = v.findViewById(R.id.dialog_local_tv);
        Lg.i(TAG, "---mLocTv == null===" + (mLocTv == null));
        // A null or empty location hides the line; otherwise the stored listener is attached here,
        // because setLocalTv cannot attach it before this view exists.
        if (TextUtils.isEmpty(mLocal)) {
            mLocTv.setVisibility(View.GONE);
        } else {
            mLocTv.setOnClickListener(mLocalClickListener);
            setLocalContent();
        }
        mBtnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        //设置是否显示左下角按钮
        mBtnOk.setVisibility(isShowBtnLeft ? View.VISIBLE : View.GONE);

        // The spannable label takes priority over the plain one; setStrOk(str, res) fills both
        // fields, so mStrOk still holds the text for the check below.
        if (mSbStrOk == null) {
            mBtnOk.setText(mStrOk);
        } else {
            mBtnOk.setText(mSbStrOk);
            // For this exact label, the button's default text colour is also set to red.
            if ("拨打110".equals(mStrOk)) {
                mBtnOk.setTextColor(Color.RED);
            }
        }

        btnCancel.setText(mStrNo);

        TextView contentTv = v.findViewById(R.id.tv_dialog_message);
        // A spannable message takes priority over the plain mContent string.
        contentTv.setText(Objects.equals(mSBContent, null) ? mContent : mSBContent);
        backLayout.setBackgroundResource(R.drawable.dialog_background);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back key and outside touches cannot close the dialog, so the two buttons are the
        // only way to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Despite its name, this stores the plain message text and returns the dialog for chaining.
     */
    public NormalFragmentDialog getTvContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * start and end are character offsets into content, and end is exclusive; for example, "Call
     * now" with start 0 and end 4 colours "Call". res is used directly as the colour value, and
     * offsets outside the text make setSpan throw.
     */
    public NormalFragmentDialog getTvContent(String content, int res, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(res);
        sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSBContent = sb;
        return this;
    }

    public NormalFragmentDialog setStrOk(String strOk) {
        this.mStrOk = strOk;
        return this;
    }

    /**
     * Colours the whole label from 0 to its length and also keeps the plain text in mStrOk.
     */
    public NormalFragmentDialog setStrOk(String str, int res) {
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(res);
        sb.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSbStrOk = sb;
        mStrOk = str;
        return this;
    }

    public NormalFragmentDialog setStrCancel(String str) {
        this.mStrNo = str;
        return this;
    }

    public NormalFragmentDialog setLeftButtonVisible(boolean isShow) {
        this.isShowBtnLeft = isShow;
        return this;
    }

    /**
     * If the view already exists, the text updates at once, but the listener is attached only in
     * onViewCreated.
     */
    public NormalFragmentDialog setLocalTv(String str, View.OnClickListener l) {
        mLocal = str;
        mLocalClickListener = l;
        setLocalContent();
        return this;
    }

    private void setLocalContent() {
        // mLocTv stays null until onViewCreated, so calling this earlier has no effect and the
        // text is applied later instead.
        if (mLocTv != null) {
            mLocTv.setVisibility(View.VISIBLE);
            mLocTv.setText(mLocal + "(可选择)");
        }
    }

    private OkView mOkView;

    public NormalFragmentDialog setokListener(OkView okView) {
        this.mOkView = okView;
        return this;
    }

    @Override
    public void onClick(View v) {
        // On the positive button, the callback runs before dismiss, while the dialog is still
        // attached.
        switch (v.getId()) {
            case R.id.btn_dialog_positive:
                if (mOkView != null) {
                    mOkView.okLisener();
                }
                dismiss();
                break;
            case R.id.btn_dialog_negative:
                dismiss();
                break;
            default:
        }
    }

    public interface OkView {
        void okLisener();
    }
}
