/*
 * Shows a counting result: decodes the first image in the shared UserData byte list, draws a
 * numbered oval over each detected item from the ScanCountBean passed in the intent, and displays
 * the marked copy with the count. initView decodes the image before drawCountMarks copies and
 * marks it, and later actions (copy, share as JPEG, export a one-page PDF, save) all read that
 * marked bitmap or the count text. The intent title decides whether this is a new scan or an
 * existing record, and that flag controls whether leaving asks for confirmation. Two-finger
 * touches pan and zoom the photo view through scale and translation fields shared between
 * pointer-down and move events.
 */
package com.velsania.count;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentToolAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.velsania.R;
import com.google.gson.Gson;
import com.lib.wd.base.BaseActivity;
import com.lib.wd.bean.BaseBean;
import com.lib.wd.bean.DocumentBean;
import com.lib.wd.bean.ShareB;
import com.lib.wd.bean.UserData;
import com.lib.wd.bean.newBean.ContentToolBean;
import com.lib.wd.bean.newBean.CountDatasBean;
import com.lib.wd.bean.newBean.CountLocationBean;
import com.lib.wd.bean.newBean.CountPointBean;
import com.lib.wd.bean.newBean.CountResultBean;
import com.lib.wd.bean.newBean.ScanCountBean;
import com.lib.wd.util.ToastUtil;
import com.lib.wd.util.Util;
import com.lib.wd.util.log.KLog;
import com.lib.wd.view.ConfirmDialog;

import imageloader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pdf.PdfFile;
import pdf.PdfStreamWriter;

import pdfelement.PdfImage;

import pdfgeom.PageFormat;

import pdfimage.PdfImageData;
import pdfimage.PdfImageFactory;

import pdflayout.LayoutDocument;

import router.AppRouter;

/**
 * Holds the bitmaps, parsed scan data, pinch state and view cache that the lifecycle callbacks and
 * static click handlers share.
 */
public final class CountContentActivity extends BaseActivity {

    public static final Companion companion = new Companion();
    public ContentToolAdapter toolAdapter;
    /**
     * Decoded from the first entry of the shared byte list and never drawn on; markedBitmap is the
     * mutable ARGB_8888 copy that gets the marks and is shown, shared and exported.
     */
    public Bitmap sourceBitmap;
    public Bitmap markedBitmap;
    /**
     * Filled from the intent extra in drawCountMarks; while null, the confirm button does nothing.
     */
    public ScanCountBean scanData;
    /**
     * Set in initData: true when the intent carried no title or an empty one; then back and the
     * top-left button ask before leaving.
     */
    public boolean isNewScan = true;
    /**
     * Built on first use in showExitConfirm and reused for later back presses.
     */
    public ConfirmDialog confirmDialog;

    // 缩放相关变量
    public float scale = 1.0f;
    /**
     * Finger distance at the previous two-finger event, not at gesture start, because each move
     * overwrites it with the current distance.
     */
    public float startDistance;
    public float currentDistance;
    public float startMidX, startMidY;
    public float currentMidX, currentMidY;
    /**
     * Accumulated midpoint movement in pixels, applied as the photo view's translation; never
     * reset, so it carries over between gestures.
     */
    public float translateX, translateY;
    // 手势处理
    public final Matrix imageMatrix = new Matrix();

    /**
     * Launch helpers that put the scan bean, and optionally a title, into the intent under the
     * keys read by initData and drawCountMarks.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Passes no title, so initData treats the screen as a new scan with a timestamp name.
         */
        public final void start(Context context, ScanCountBean bean) {
            context.startActivity(new Intent(context, CountContentActivity.class).putExtra(getBeanKey(), bean));
        }

        public final String getBeanKey() {
            return beanKey;
        }

        /**
         * A non-empty title marks the screen as an existing record, so back leaves without
         * confirmation.
         */
        public final void startWithTitle(Context context, ScanCountBean bean, String title) {
            context.startActivity(new Intent(context, CountContentActivity.class).putExtra(getBeanKey(), bean).putExtra(getTitleKey(), title));
        }

        public final String getTitleKey() {
            return titleKey;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_count_content;
    }

    static {
        beanKey = "bean_content";
        titleKey = "scan_title";
    }

    public static final String beanKey;
    public static final String titleKey;

    public CountContentActivity() {
        // Created per instance so findCachedView can cache views from the first lookup.
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void initData() {
        // A missing title is turned into an empty string, and an empty title becomes the current
        // time in yyyy-MM-dd HH:mm:ss (default locale) as the editable name.
        String title = getIntent().getStringExtra(titleKey);
        if (title == null) {
            title = "";
        }
        if (TextUtils.isEmpty(title)) {
            isNewScan = true;
            Date currentDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            title = dateFormat.format(currentDate);
        } else {
            isNewScan = false;
        }
        ((TextView) findCachedView(R.id.et_name)).setText(title);
    }

    @Override
    public void initView() {
        // Needs at least one image in the shared byte list; otherwise it shows an error toast and
        // finishes, and the return keeps the decode below from indexing an empty list.
        if (UserData.Companion.getInstance().getByteList().isEmpty()) {
            ToastUtil.INSTANCE.showToast("系统错误");
            finish();
            return;
        }
        // Only the first byte array is decoded; undecodable bytes make decodeByteArray return
        // null, leaving sourceBitmap null.
        sourceBitmap = BitmapFactory.decodeByteArray(UserData.Companion.getInstance().getByteList().get(0), 0, UserData.Companion.getInstance().getByteList().get(0).length);
        // Must come after decoding, since drawCountMarks copies sourceBitmap.
        drawCountMarks();

        List<ContentToolBean> toolList = buildToolList();
        if (!toolList.isEmpty()) {
            RecyclerView rv_tools = (RecyclerView) findCachedView(R.id.rv_tools);
            // The span count equals the number of tools, so all of them sit in a single row, three
            // columns for the list built here.
            rv_tools.setLayoutManager(new GridLayoutManager(rv_tools.getContext(), toolList.size()));
            toolAdapter = new ContentToolAdapter();
            rv_tools.setAdapter(toolAdapter);
            toolAdapter.setData(toolList);
        }
        //缩放
        new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so successive postScale
                // calls compound: 1.1 followed by 1.1 gives 1.21.
                float scaleFactor = detector.getScaleFactor();

                // 以手指缩放的中心点为基准点进行缩放
                imageMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(),
                        detector.getFocusY());

                ((ImageView) findCachedView(R.id.iv_scan_photo)).setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void initListener() {
        final CountContentActivity mActivity = this;
        mActivity.findCachedView(R.id.view_top_start).setOnClickListener(view -> {
            mActivity.onBackClick(mActivity, view);
        });
        mActivity.findCachedView(R.id.tv_confirm).setOnClickListener(view -> {
            mActivity.onConfirmClick(mActivity, view);
        });
        mActivity.findCachedView(R.id.iv_scan_photo).setOnTouchListener((view, event) -> {
            return mActivity.onPhotoTouch(mActivity, view, event);
        });
        // toolAdapter is null when initView returned early or the tool list was empty, so the item
        // listener is attached only when an adapter exists.
        ContentToolAdapter adapter = mActivity.toolAdapter;
        if (adapter != null) {
            adapter.setOnItemClickListener(baseBean -> {
                mActivity.onToolClick(mActivity, baseBean);
            });
        }
    }

    /**
     * A new scan goes through the confirmation dialog; a saved record clears the shared byte list
     * and finishes straight away.
     */
    public static final void onBackClick(CountContentActivity mActivity, View view) {
        Tracker.onClick(view);
        if (mActivity.isNewScan) {
            mActivity.showExitConfirm();
        } else {
            UserData.Companion.getInstance().getByteList().clear();
            mActivity.finish();
        }
    }

    /**
     * Serializes a DocumentBean built from an empty list, the shared byte list, the scan type as
     * text, the edited name, the current time and the scan data to JSON with Gson, and saves it
     * under the name. A non-empty message from Util.saveTxt is shown and keeps the screen open; an
     * empty or null message routes to the success screen and finishes.
     */
    public static final void onConfirmClick(CountContentActivity mActivity, View view) {
        Tracker.onClick(view);
        if (mActivity.scanData == null) {
            return;
        }
        ArrayList bytesList = new ArrayList();
        List<byte[]> byteList = UserData.Companion.getInstance().getByteList();
        String type = String.valueOf(mActivity.scanData.getType());
        String title = ((TextView) mActivity.findCachedView(R.id.et_name)).getText().toString();
        String time = Util.timeStamp2Date(System.currentTimeMillis());
        String message = Util.saveTxt(mActivity, new Gson().toJson(new DocumentBean(bytesList, byteList, type, title, time, mActivity.scanData)), title);
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.INSTANCE.showToast(message);
            return;
        }
        AppRouter.getInstance().getService().gotoScanSuccess();
        mActivity.finish();
    }

    /**
     * Returns true for every action, so the view keeps receiving the rest of the gesture's events.
     */
    public static final boolean onPhotoTouch(CountContentActivity mActivity, View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Only exactly two pointers pan and zoom; one or three fingers are ignored.
            case MotionEvent.ACTION_MOVE:
                KLog.INSTANCE.d("devuser", "onTouch: move");
                // 仅在双指操作时进行缩放和移动
                if (event.getPointerCount() == 2) {
                    // Example: start distance 200 and current 220 multiply scale by 1.1; a next
                    // move to 242 multiplies by 1.1 again, giving 1.21 overall.
                    mActivity.currentDistance = mActivity.getPointerDistance(event);
                    // Each move scales by current / start, and start then moves to current, so
                    // the scale follows the pinch: fingers held still no longer change it.
                    mActivity.scale = mActivity.scale * (mActivity.currentDistance / mActivity.startDistance);
                    mActivity.startDistance = mActivity.currentDistance;

                    mActivity.currentMidX = mActivity.getPointerMidpoint(event, true);
                    mActivity.currentMidY = mActivity.getPointerMidpoint(event, false);
                    mActivity.findCachedView(R.id.iv_scan_photo).setScaleX(mActivity.scale);
                    mActivity.findCachedView(R.id.iv_scan_photo).setScaleY(mActivity.scale);

                    // 更新位置
                    mActivity.translateX += mActivity.currentMidX - mActivity.startMidX;
                    mActivity.translateY += mActivity.currentMidY - mActivity.startMidY;
                    mActivity.startMidX = mActivity.currentMidX;
                    mActivity.startMidY = mActivity.currentMidY;
                    mActivity.findCachedView(R.id.iv_scan_photo).setTranslationX(mActivity.translateX);
                    mActivity.findCachedView(R.id.iv_scan_photo).setTranslationY(mActivity.translateY);
                    break;
                } else {
                    break;
                }
            // The baseline distance and midpoint are captured only when the second finger lands,
            // and the move handling measures against them.
            case MotionEvent.ACTION_POINTER_DOWN:
                KLog.INSTANCE.d("devuser", "onTouch: pointer down");
                // 保存初始值
                if (event.getPointerCount() == 2) {
                    // The first finger's ACTION_DOWN falls to the default branch, so the baseline
                    // exists only once a second finger lands.
                    mActivity.startDistance = mActivity.getPointerDistance(event);
                    mActivity.startMidX = mActivity.getPointerMidpoint(event, true);
                    mActivity.startMidY = mActivity.getPointerMidpoint(event, false);
                    break;
                } else {
                    break;
                }
            // ACTION_DOWN, ACTION_UP, ACTION_POINTER_UP and the rest reset nothing, so scale and
            // translation persist into the next gesture.
            default:
                return true;
        }
        return true;
    }

    /**
     * Builds the dialog only on the first call; on later calls the existing instance is dismissed
     * and then shown again under the same tag.
     */
    public final void showExitConfirm() {
        if (confirmDialog == null) {
            final CountContentActivity mActivity = this;
            this.confirmDialog = new ConfirmDialog.Builder().setTitle("提示").setContent("您编辑的内容尚未保存，是否继续？").setCancelText("取消").setConfirmText("确定").setListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void onConfirm(View view) {
                    // Confirm drops the shared images and leaves without saving; cancel leaves the
                    // screen as it is.
                    UserData.Companion.getInstance().getByteList().clear();
                    mActivity.finish();
                }

                @Override
                public void onCancel(View view) {
                }
            }).build();
        } else {
            confirmDialog.dismiss();
        }
        confirmDialog.show(getSupportFragmentManager(), "confirm_edit_dialog");
    }

    /**
     * Clicks whose item is not a ContentToolBean, or has a null id, are ignored; the ids match
     * those created in buildToolList.
     */
    public static final void onToolClick(CountContentActivity mActivity, BaseBean baseBean) {
        ContentToolBean contentToolBean = baseBean instanceof ContentToolBean ? (ContentToolBean) baseBean : null;
        String id = contentToolBean != null ? contentToolBean.getId() : null;
        if (id == null) {
            return;
        }
        switch (id) {
            case "type_share":
                mActivity.shareAsImage();
                return;
            case "type_pdf":
                mActivity.sharePdf();
                return;
            case "type_copy":
                // Copies the whole count text, label prefix included; the text is empty when
                // drawCountMarks found no data entries and never set it.
                TextView tv_num = (TextView) mActivity.findCachedView(R.id.tv_num);
                if (TextUtils.isEmpty(tv_num.getText())) {
                    ToastUtil.INSTANCE.showToast("复制失败");
                    return;
                }
                Util.copyString(mActivity, tv_num.getText().toString());
                return;
            default:
                return;
        }
    }

    public final void drawCountMarks() {
        // Missing or wrongly typed extras leave scanData null and end the screen with an error
        // toast.
        Serializable serializableExtra = getIntent().getSerializableExtra(beanKey);
        ScanCountBean scanCountBean = serializableExtra instanceof ScanCountBean ? (ScanCountBean) serializableExtra : null;
        this.scanData = scanCountBean;
        if (scanCountBean == null) {
            ToastUtil.INSTANCE.showToast("系统错误");
            finish();
            return;
        }
        // A mutable copy is needed for the Canvas to draw on, and it leaves sourceBitmap unmarked.
        markedBitmap = sourceBitmap != null ? sourceBitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
        List<CountResultBean> list = null;
        List<CountDatasBean> datas = scanData.getData();
        // With no data entries nothing is drawn and the count text is not set, but the unmarked
        // copy is still shown below.
        if (!(datas == null || datas.isEmpty())) {
            // Only the first data entry is used; its result list supplies the marks.
            CountDatasBean countDatasBean = datas.get(0);
            if (countDatasBean != null) {
                list = countDatasBean.getResult();
            }
            Canvas canvas = new Canvas(markedBitmap);
            if (list != null) {
                int index = 0;
                for (CountResultBean countResultBean : list) {
                    // The point is the box's top-left corner, so the oval is inscribed in the box:
                    // point (10, 20) with size 40 by 30 gives RectF(10, 20, 50, 50).
                    CountLocationBean countLocationBean = countResultBean.getLocation();
                    CountPointBean countPointBean = countResultBean.getLocation().getPoint();
                    float right = countPointBean.getX() + countLocationBean.getWidth();
                    float bottom = countPointBean.getY() + countLocationBean.getHeight();

                    // 绘制椭圆边框
                    RectF rectF = new RectF(countPointBean.getX(), countPointBean.getY(), right, bottom);
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#FF6000"));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(2);
                    // The outline is drawn first, then a fill whose 0x33 alpha (about 20 percent
                    // opacity) tints the item while the photo shows through.
                    canvas.drawOval(rectF, paint);
                    // 绘制填充
                    Paint fillPaint = new Paint();
                    fillPaint.setColor(0x33B24604);
                    fillPaint.setStyle(Paint.Style.FILL);
                    canvas.drawOval(rectF, fillPaint);
                    // 绘制数字
                    Paint textPaint = new Paint();
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextSize(15);
                    Rect textBounds = new Rect();
                    // Incremented before use, so labels run 1, 2, 3 in the order of the result
                    // list.
                    index++;
                    String txt = String.valueOf(index);
                    textPaint.getTextBounds(txt, 0, txt.length(), textBounds);
                    // Subtracting the text bounds' exact center centres the label on the box;
                    // exactCenterY is negative because glyph bounds lie above the baseline, so the
                    // baseline moves down.
                    float x = countPointBean.getX() + countLocationBean.getWidth() / 2 - textBounds.exactCenterX();
                    float y = countPointBean.getY() + countLocationBean.getHeight() / 2
                            - textBounds.exactCenterY();
                    canvas.drawText(txt, x, y, textPaint);
                }
            }
            ((TextView) findCachedView(R.id.tv_num)).setText("计数结果：" + (list != null ? list.size() : -1));
        }
        // Shows the copy whether or not marks were drawn.
        ImageLoader.with(this).load(markedBitmap).into((ImageView) findCachedView(R.id.iv_scan_photo));
    }

    /**
     * List order sets the grid column order: copy, PDF export, share.
     */
    public final List<ContentToolBean> buildToolList() {
        List<ContentToolBean> toolList = new ArrayList<>();
        toolList.add(new ContentToolBean("type_copy", R.mipmap.icon_copy_tools, "复制"));
        toolList.add(new ContentToolBean("type_pdf", R.mipmap.icon_pdf_output, "导出PDF"));
        toolList.add(new ContentToolBean("type_share", R.mipmap.icon_count_share, "分享"));
        return toolList;
    }

    /**
     * Straight-line distance between pointers 0 and 1, e.g. dx 120 and dy 160 give 200; callers
     * only use it when exactly two pointers are down.
     */
    public final float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    /**
     * Averages the chosen coordinate of pointers 0 and 1, e.g. x values 100 and 300 give 200.
     */
    public final float getPointerMidpoint(MotionEvent event, boolean isXAxis) {
        float sum;
        if (isXAxis) {
            sum = event.getX(1) + event.getX(0);
        } else {
            sum = event.getY(1) + event.getY(0);
        }
        return sum / 2;
    }

    /**
     * Lays the marked image out as one PDF page in memory and shares the bytes under the edited
     * name plus .pdf; without a marked bitmap nothing happens.
     */
    public final void sharePdf() {
        Bitmap bitmap = markedBitmap;
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfStreamWriter writer = new PdfStreamWriter(out);
        PdfFile pdfFile = new PdfFile(writer);
        LayoutDocument document = new LayoutDocument(pdfFile, PageFormat.DEFAULT_PAGE, true);
        PdfImageData imgData = PdfImageFactory.create(toJpegBytes(markedBitmap));
        document.add(new PdfImage(imgData));
        // The in-memory output is read only after the document is closed, so the shared bytes
        // include what closing writes.
        document.close();

        ShareB shareB = new ShareB();
        shareB.setTitle(((TextView) findCachedView(R.id.et_name)).getText() + ".pdf");
        shareB.setContent("");
        shareB.setBytes(out.toByteArray());
        AppRouter.getInstance().getService().share(shareB);
    }

    /**
     * Shares the marked bitmap as JPEG bytes named after the edited name plus .jpg; without a
     * marked bitmap nothing happens.
     */
    public final void shareAsImage() {
        Bitmap bitmap = markedBitmap;
        if (bitmap == null) {
            return;
        }
        ShareB shareB = new ShareB();
        shareB.setTitle(((TextView) findCachedView(R.id.et_name)).getText() + ".jpg");
        shareB.setContent("");
        shareB.setBytes(toJpegBytes(markedBitmap));
        AppRouter.getInstance().getService().share(shareB);
    }

    /**
     * Compresses at quality 100; a null bitmap yields an empty byte array.
     */
    public final byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a new scan back is consumed to show the dialog. Back on a saved record clears the
        // shared byte list before default handling; other keys keep it.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNewScan) {
            showExitConfirm();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UserData.Companion.getInstance().getByteList().clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    public Map<Integer, View> viewCache;

    /**
     * Looks the id up in viewCache first and falls back to findViewById; only found views are
     * cached, so a missing id is searched again on every call and returns null.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
