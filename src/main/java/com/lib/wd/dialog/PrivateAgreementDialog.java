/*
 * Full-width dialog anchored to the bottom of the screen that shows agreement text and makes the
 * first and last 《…》 titles in it blue and clickable; a click opens a web page for known titles.
 * onCreate inflates the layout and finds the text view and buttons, and setContent then stores the
 * text and builds the spans. The spans are applied to the view only if it already exists, so
 * setContent must come after onCreate. Both buttons report to an optional AgreementCallback and
 * then dismiss.
 */
package com.lib.wd.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ansen.shape.AnsenTextView;
import com.bytedance.applog.tracker.Tracker;
import com.lib.wd.R;

import kotlin.jvm.internal.Intrinsics;

import router.RouterManager;

import base.BaseDialog;

public final class PrivateAgreementDialog extends BaseDialog {
    public AgreementCallback callback;

    /**
     * Starts empty and is replaced through setContent.
     */
    public String content = "";

    public final void setCallback(AgreementCallback callBack) {
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.callback = callBack;
    }

    public TextView contentView;
    public AnsenTextView cancelButton;
    public AnsenTextView confirmButton;

    public SpannableString spannableContent;

    /**
     * Span over the first 《…》 title; on click it finds that range again in the current text and
     * passes the bracketed title to handleAgreementLink.
     */
    public ClickableSpan innerClickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");

            int start = String.valueOf(spannableContent).indexOf("《");
            int end = String.valueOf(spannableContent).indexOf("》")+1;

            String name = spannableContent == null ? "" : spannableContent.subSequence(start, end).toString();
            handleAgreementLink(name);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            // Drawing without calling super leaves out the default link colour as well as the
            // underline, which is why buildLinkSpans adds its own ForegroundColorSpan.
            ds.setUnderlineText(false);
        }
    };

    /**
     * Span over the last 《…》 title, found with lastIndexOf. If the text has only one pair, it
     * covers the same range as the first span.
     */
    public ClickableSpan innerClickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");


            int start = String.valueOf(spannableContent).lastIndexOf("《");
            int end = String.valueOf(spannableContent).lastIndexOf("》")+1;

            String name = spannableContent == null ? "" : spannableContent.subSequence(start, end).toString();
            handleAgreementLink(name);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            ds.setUnderlineText(false);
        }
    };

    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;

        buildLinkSpans();
    }

    /**
     * The text needs at least one 《 and a later 》, or indexOf returns -1 and setSpan throws. For
     * example, in "见《用户协议》与《隐私政策》" the first span covers [1,7) and the last covers [8,14).
     */
    public final void buildLinkSpans() {
        spannableContent = new SpannableString(content);

        //第一个链接
        spannableContent.setSpan(innerClickableSpan1, String.valueOf(spannableContent).indexOf("《"),
                String.valueOf(spannableContent).indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        //标记第1个链接的颜色
        if (this.spannableContent != null) {
            this.spannableContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")),
                    String.valueOf(spannableContent).indexOf("《"), String.valueOf(spannableContent).indexOf("》") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //第二个链接
        if (spannableContent != null) {
            spannableContent.setSpan(innerClickableSpan2,
                    String.valueOf(spannableContent).lastIndexOf("《"),
                    String.valueOf(spannableContent).lastIndexOf("》") + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //标记第2个链接的颜色
        if (this.spannableContent != null) {
            this.spannableContent.setSpan(new ForegroundColorSpan(Color.parseColor("#2196F3")),
                    String.valueOf(spannableContent).lastIndexOf("《"),
                    String.valueOf(spannableContent).lastIndexOf("》") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (contentView != null) {
            // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (contentView != null) {
            contentView.setText(this.spannableContent);
        }
    }

    public PrivateAgreementDialog(Context context) {
        // The base dialog gets the bottom animation style.
        super(context, R.style.Animation_Bottom_Dialog);
        // The Kotlin intrinsic throws a NullPointerException that names the parameter when context
        // is null.
        Intrinsics.checkNotNullParameter(context, "context");

    }

    @Override
    public void onCreate() {
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity, full width and wrapped height make the dialog span the screen width
            // at the bottom, with height set by its content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        super.onCreate();

        setContentView(R.layout.dialog_private_agreement);
        // These lookups fill the fields that buildLinkSpans and initListeners check for null.
        contentView = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // If this runs before onCreate has found the buttons, they are still null and no listener
        // is attached.
        if (cancelButton != null) {
            cancelButton.setOnClickListener((View v) -> {
                // The click is reported to the applog tracker before the dialog handles it.
                Tracker.onClick(v);
                // The callback is optional; the dialog dismisses whether or not one is set.
                AgreementCallback agreementCallback = callback;
                if (agreementCallback != null) agreementCallback.cancel();
                dismiss();
            });
        }
        if (confirmButton != null) {
            confirmButton.setOnClickListener((View v) -> {
                Tracker.onClick(v);
                AgreementCallback agreementCallback = callback;
                if (agreementCallback != null) agreementCallback.onAgree();
                dismiss();
            });
        }
    }

    /**
     * Matches the exact bracketed title, brackets included; both privacy titles open the same
     * page, and any other title does nothing.
     */
    public final void handleAgreementLink(String name) {

        switch (name) {
            case "《用户协议》":
                RouterManager.getInstance().getRouter().gotoWebActivity("http://download.company.example/app/product/product-yhxy.html?title=\"用户协议\"");
                break;
            case "《自动续订协议》":
                RouterManager.getInstance().getRouter().gotoWebActivity("http://download.company.example/app/product/product-zdxf.html?title=\"自动续订协议\"");
                break;
            case "《会员服务协议》":
                RouterManager.getInstance().getRouter().gotoWebActivity("http://download.company.example/app/product/product-hyxy.html?title=\"会员协议\"");
                break;
            case "《隐私协议》":
            case "《隐私政策》":
                RouterManager.getInstance().getRouter().gotoWebActivity("http://download.company.example/app/product/product-ysxy.html?title=\"隐私协议\"");
                break;
            default:
                break;
        }
    }

    /**
     * In this file, onAgree is called only by the confirm button and cancel only by the cancel
     * button.
     */
    public interface AgreementCallback {

        void onAgree();

        void cancel();
    }
}
