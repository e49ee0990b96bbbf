/*
 * Lays out picture URLs either as one resizable image or as a three-by-three grid of cells, and
 * opens a full-screen preview when a loaded picture is tapped. setImageUrls picks a mode from the
 * URL count, and each mode calls hideImages to decide which cells show before Glide loads the
 * pictures. Cell widths come from onMeasure, so setImageUrls defers its work to a posted runnable
 * until a measure pass has happened. onClick turns the tapped cell back into an index into the URL
 * list, or into the watermark list when one is set.
 */
package com.privilor.hxs.widget.publicholder.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.network.BuryTracker;
import com.privilor.hxs.util.ValidationUtils;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ImageBlockBoxView extends ConstraintLayout implements View.OnClickListener {

    private ImageView imagebox_block_single;
    private ImageView imagebox_block_1_1;
    private ImageView imagebox_block_1_2;
    private ImageView imagebox_block_1_3;
    private ImageView imagebox_block_2_1;
    private ImageView imagebox_block_2_2;
    private ImageView imagebox_block_2_3;
    private ImageView imagebox_block_3_1;
    private ImageView imagebox_block_3_2;
    private ImageView imagebox_block_3_3;
    /**
     * Grid cells in row-major order, index 0 top-left to 8 bottom-right; hideImages and
     * initThreeMode address cells by this index.
     */
    private ImageView[] mImageBox = new ImageView[9];

    private int mWidth = 0;
    /**
     * Width of one grid cell: the offered width minus two gaps, split three ways; stays 0 until
     * the first measure pass.
     */
    private int mThreeImageModeWidth;
    private int mTwoImageModeWidth;
    private int mItmeSpace;
    private boolean mIsSmallMode = true;

    /**
     * Created once by initSingleMode and reused for later single-image loads, so its sizing logic
     * always targets imagebox_block_single.
     */
    private Target bitmapImageViewTarget;

    private String[] mImageUrls;

    /**
     * Optional list shown in the preview instead of mImageUrls; onClick uses the same index for
     * both, so entries must follow the image order.
     */
    private String[] mImagesWaterMark;

    private int dimenX226;
    private int dimenX460;
    private int dimenX690;

    private int buryIndex = 0;

    public ImageBlockBoxView(Context context) {
        super(context);
        init();
    }

    public ImageBlockBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageBlockBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.public_home_imageblockboxview, this);
        findViews();
        // hideImages(0) leaves every grid cell gone and only the single image view shown, the
        // state before any URLs arrive.
        hideImages(0);
        imagebox_block_single.setVisibility(VISIBLE);

        // Gap between cells in pixels; at density 3.0 this is (int)(3*3+0.5) = 9.
        mItmeSpace = dpToPx(3.0f, getContext());

        dimenX226 = getResources().getDimensionPixelOffset(R.dimen.x226);
        dimenX460 = getResources().getDimensionPixelOffset(R.dimen.x460);
        dimenX690 = getResources().getDimensionPixelOffset(R.dimen.x690);
    }

    private void findViews() {

        imagebox_block_single = findViewById(R.id.imagebox_block_single);

        imagebox_block_1_1 = findViewById(R.id.imagebox_block_1_1);
        mImageBox[0] = imagebox_block_1_1;
        imagebox_block_1_2 = findViewById(R.id.imagebox_block_1_2);
        mImageBox[1] = imagebox_block_1_2;
        imagebox_block_1_3 = findViewById(R.id.imagebox_block_1_3);
        mImageBox[2] = imagebox_block_1_3;
        imagebox_block_2_1 = findViewById(R.id.imagebox_block_2_1);
        mImageBox[3] = imagebox_block_2_1;
        imagebox_block_2_2 = findViewById(R.id.imagebox_block_2_2);
        mImageBox[4] = imagebox_block_2_2;
        imagebox_block_2_3 = findViewById(R.id.imagebox_block_2_3);
        mImageBox[5] = imagebox_block_2_3;
        imagebox_block_3_1 = findViewById(R.id.imagebox_block_3_1);
        mImageBox[6] = imagebox_block_3_1;
        imagebox_block_3_2 = findViewById(R.id.imagebox_block_3_2);
        mImageBox[7] = imagebox_block_3_2;
        imagebox_block_3_3 = findViewById(R.id.imagebox_block_3_3);
        mImageBox[8] = imagebox_block_3_3;
        imagebox_block_single.setOnClickListener(this);
        imagebox_block_1_1.setOnClickListener(this);
        imagebox_block_1_2.setOnClickListener(this);
        imagebox_block_1_3.setOnClickListener(this);
        imagebox_block_2_1.setOnClickListener(this);
        imagebox_block_2_2.setOnClickListener(this);
        imagebox_block_2_3.setOnClickListener(this);
        imagebox_block_3_1.setOnClickListener(this);
        imagebox_block_3_2.setOnClickListener(this);
        imagebox_block_3_3.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: an offered width of 1080 px with a 9 px gap gives (1080-18)/3 = 354 px per
        // cell.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mThreeImageModeWidth = (mWidth - mItmeSpace * 2) / 3;

    }

    public void setImageUrls(final String[] imageUrls, boolean isSmallMode) {
        mIsSmallMode = isSmallMode;
        mImageUrls = imageUrls;
        Runnable mySetImagesRunnable = new Runnable() {
            @Override
            public void run() {

                Log.d("setImageUrls", mThreeImageModeWidth + "");
                // Only the first-row cells receive the computed width here, before the chosen mode
                // runs.
                imagebox_block_1_1.getLayoutParams().width = mThreeImageModeWidth;
                imagebox_block_1_2.getLayoutParams().width = mThreeImageModeWidth;
                imagebox_block_1_3.getLayoutParams().width = mThreeImageModeWidth;

                try {
                    // Counts 1, 2 and 4 get dedicated layouts; 3 and every other count, including
                    // 0 and more than nine, go to the grid mode. Any exception from a mode is
                    // logged and swallowed instead of propagating.
                    if (imageUrls.length == 1) {
                        initSingleMode();
                    } else if (imageUrls.length == 2) {
                        initDoubleMode();
                    } else if (imageUrls.length == 4) {
                        initFourMode();
                    } else {
                        initThreeMode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ImageBlockBoxView", "九宫格图片错误越界");
                }
            }
        };

        // A zero cell width means no measure pass has run yet, so the work is posted to run later;
        // once measured it runs at once.
        if (mThreeImageModeWidth == 0) {
            post(mySetImagesRunnable);
        } else {
            mySetImagesRunnable.run();
        }
    }

    public void clean() {
        // hideImages(0) shows the single view, so it is cleared and hidden explicitly afterwards,
        // leaving nothing visible.
        hideImages(0);
        imagebox_block_single.setImageDrawable(null);
        imagebox_block_single.setVisibility(GONE);
    }

    private void initSingleMode() {
        hideImages(0);
        if (bitmapImageViewTarget == null) {
            // The target resizes imagebox_block_single from the decoded picture's aspect ratio
            // before handing the drawable to the base class.
            bitmapImageViewTarget = new DrawableImageViewTarget(imagebox_block_single) {
                @Override
                protected void setResource(Drawable resource) {
                    if (resource != null) {
                        int h = resource.getMinimumHeight();
                        int w = resource.getMinimumWidth();
                        //first step  W/H > 2.035 set W as max width

                        double weight = new Double(w) / new Double(h);
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imagebox_block_single.getLayoutParams();

                        // Wide pictures above a 2.035 ratio span the parent with one cell's
                        // height; otherwise they are dimenX460 wide with the height scaled down,
                        // e.g. 800x600 gives ratio 1.33 and height dimenX460/1.33.
                        if (w > h) {
                            if (weight > 2.035) {
                                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                params.height = mThreeImageModeWidth;
                            } else {
                                weight = new Double(w) / new Double(h);
                                params.width = dimenX460;
                                params.height = (int) ((double) dimenX460 / weight);
                            }
                        } else {
                            //2 if W/H > 0.328  set h as max height
                            //3 else w = a third of the width, h = max height
                            if (weight > 0.328) {
                                // Example: 300x600 has ratio 0.5, giving height dimenX460 and half
                                // that as width; square pictures also land here and come out
                                // dimenX460 on each side.
                                weight = new Double(w) / new Double(h);
                                params.width = (int) ((double) dimenX460 * weight);
                                params.height = dimenX460;
                            } else {
                                params.width = mThreeImageModeWidth;
                                params.height = dimenX690;
                            }
                        }
                    }
                    // Runs for a null resource too, so the base target sets the drawable either
                    // way.
                    super.setResource(resource);
                }
            };
        }

        Glide.with(App.getInstance())
                .load(mImageUrls[0])
                .into(bitmapImageViewTarget);

    }

    private void initDoubleMode() {

        // hideImages(3) shows the whole first row; the third cell stays visible but empty, and
        // onClick ignores it because its drawable is null.
        hideImages(3);

        Glide.with(App.getInstance())
                .load(mImageUrls[0])
                .into(imagebox_block_1_1);

        Glide.with(App.getInstance())
                .load(mImageUrls[1])
                .into(imagebox_block_1_2);
    }

    private void initThreeMode() {

        // Rows shown follow the count: up to 3 URLs show one row, 4 to 6 two rows, 7 or more
        // three; e.g. 5 URLs show six cells and leave the sixth empty.
        if (mImageUrls.length > 6) {
            hideImages(9);
        } else if (mImageUrls.length > 3) {
            hideImages(6);
        } else {
            hideImages(3);
        }

        for (int i = 0; i < mImageUrls.length; i++) {
            // URLs past the ninth have no cell and are skipped.
            if (i < 9) {
                Glide.with(getContext())
                        .load(mImageUrls[i])
                        .into(mImageBox[i]);
            }
        }
    }

    private void initFourMode() {
        // Four pictures form a two-by-two block: cells 0, 1, 3 and 4 are loaded, leaving cells 2
        // and 5 visible but empty.
        hideImages(6);

        Glide.with(getContext())
                .load(mImageUrls[0])
                .into(imagebox_block_1_1);

        Glide.with(getContext())
                .load(mImageUrls[1])
                .into(imagebox_block_1_2);

        Glide.with(getContext())
                .load(mImageUrls[2])
                .into(imagebox_block_2_1);

        Glide.with(getContext())
                .load(mImageUrls[3])
                .into(imagebox_block_2_2);
    }

    /**
     * actionNumber is how many leading cells to show, from 0 to 9. Cells from that index on are
     * hidden, the ones before it are shown, and all are cleared so no picture from an earlier list
     * lingers; the single view shows only for 0.
     */
    private void hideImages(int actionNumber) {

        imagebox_block_single.setVisibility((actionNumber == 0) ? VISIBLE : GONE);

        for (int i = actionNumber; i < 9; i++) {
            mImageBox[i].setVisibility(GONE);
            mImageBox[i].setImageDrawable(null);
        }

        for (int i = actionNumber; i > 0; i--) {
            mImageBox[i - 1].setImageDrawable(null);
            mImageBox[i - 1].setVisibility(VISIBLE);
        }

    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds a positive result to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBuryIndex(int buryIndex) {
        this.buryIndex = buryIndex;
    }

    @Override
    public void onClick(View view) {

        //加判断，如果图片不存在就不执行点击操作。
        if (view instanceof ImageView && ((ImageView) view).getDrawable() == null) {
            return;
        }


        int index = 0;
        boolean useSingle = false;
        // Maps the tapped cell to a position in the URL list; the single view and cell 1_1 both
        // map to 0.
        switch (view.getId()) {
            case R.id.imagebox_block_single:
                useSingle = true;
                break;

            case R.id.imagebox_block_1_1:
                break;

            case R.id.imagebox_block_1_2:
                index = 1;
                break;

            case R.id.imagebox_block_1_3:
                index = 2;
                break;

            case R.id.imagebox_block_2_1:
                // In four-picture mode the second row's first two cells hold the third and fourth
                // URLs, so they map to 2 and 3 instead of their grid positions 3 and 4.
                index = mImageUrls.length == 4 ? 2 : 3;
                break;

            case R.id.imagebox_block_2_2:
                index = mImageUrls.length == 4 ? 3 : 4;
                break;

            case R.id.imagebox_block_2_3:
                index = 5;
                break;

            case R.id.imagebox_block_3_1:
                index = 6;
                break;

            case R.id.imagebox_block_3_2:
                index = 7;
                break;

            case R.id.imagebox_block_3_3:
                index = 8;
                break;
        }

        try {
            ArrayList<String> url = new ArrayList<>();
            // The watermark list replaces the plain URLs whenever it is non-empty.
            if (ValidationUtils.isNotEmpty(mImagesWaterMark)) {
                for (String string : mImagesWaterMark) {
                    url.add(string);
                }
            } else {
                for (String string : mImageUrls) {
                    url.add(string);
                }
            }

            ArrayList<View> topViewList = new ArrayList<>();
            // Only a tap on the single view passes a source view to the preview; grid taps pass an
            // empty list.
            if (useSingle) {
                topViewList.add(imagebox_block_single);
            }
            PhotoPreview.builder()
                    .setFromView((ImageView) view)
                    .setPhotos(url)
                    .setAction(android.R.attr.action)
                    .setCurrentItem(index)
                    .setFromViews((Activity) view.getContext(), topViewList)
                    .start((Activity) view.getContext());
            // Reached only if starting the preview did not throw; a failure, such as a context
            // that is not an Activity, jumps to the catch and skips tracking.
            BuryTracker.trackProfile(view.getContext(), buryIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setImagesWaterMark(String[] mImagesWaterMark) {
        this.mImagesWaterMark = mImagesWaterMark;
    }
}
