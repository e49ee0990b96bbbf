/*
 * Binds ThinListDataBean diary entries into item_thinbodydiary rows. Each row shows date parts
 * from create_time, a title, content that collapses past six lines behind a toggle, a delete
 * action, and either up to six thumbnails or one single image. The inner Holder reads context and
 * drCallback from the enclosing adapter. Item count and holder creation go through the base class
 * hooks. Binding a non-Holder row at the last position asks drCallback for more entries, keyed by
 * the last entry's id. Tapping an image opens a preview of the entry's full image list at the
 * tapped index.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.ThinListDataBean;
import com.lsleidongran.drlibrary.utils.CollectionUtil;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickUtils;

public class ThinBodyDiaryAdapter extends BaseRecyclerAdapter {
    private List<ThinListDataBean> dataBeen;
    private Context context;

    public ThinBodyDiaryAdapter(Context context, List<ThinListDataBean> dataBeen) {
        this.dataBeen = dataBeen;
        this.context = context;
    }

    /**
     * Appends into the held list without notifying the adapter; the caller must refresh it.
     */
    public void addListData(List<ThinListDataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            dataBeen.add(list.get(i));
        }
    }

    public List<ThinListDataBean> getDataBeen() {
        return dataBeen;
    }

    public void setDataBeen(List<ThinListDataBean> dataBeen) {
        this.dataBeen = dataBeen;
    }

    @Override
    public RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so the row is not attached here and the parent's layout
        // params are not applied to it.
        return new Holder((View.inflate(parent.getContext(), R.layout.item_thinbodydiary, null)));
    }

    @Override
    public int getItemCount() {
        // The base class derives the count from the list size, and the load-more branch below
        // relies on its last position.
        return drGetItemCount(dataBeen.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holder rows index dataBeen by position and also receive that position for the delete
        // callback.
        if (holder instanceof Holder) {
            ((Holder) holder).setData(dataBeen.get(position), position);
        } else {
            if (position == getItemCount() - 1 && isShowLoadMore && drCallback != null)
                drCallback.loadMore(ParseUtil.toInt(dataBeen.get(dataBeen.size() - 1).getId()));
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tbd_item_day;
        private TextView tbd_item_month;
        private TextView tbd_item_title;
        private TextView tbd_item_content;
        private TextView tbd_item_moretvline;
        private TextView tbd_item_delete;
        private TextView tbd_item_time;
        private ImageView tbd_item_iv0;
        private ImageView tbd_item_iv1;
        private ImageView tbd_item_iv2;
        private ImageView tbd_item_iv3;
        private ImageView tbd_item_iv4;
        private ImageView tbd_item_iv5;
        private ImageView tbd_item_iv6;
        /**
         * Grid slots 0 to 5 for entries with several images; tbd_item_iv0 is kept apart for the
         * single-image case.
         */
        private ImageView[] ivs;
        private String quanwen;
        private String shouqi;

        public Holder(View itemView) {
            super(itemView);
            tbd_item_day = (TextView) itemView.findViewById(R.id.tbd_item_day);
            tbd_item_month = (TextView) itemView.findViewById(R.id.tbd_item_month);
            tbd_item_title = (TextView) itemView.findViewById(R.id.tbd_item_title);
            tbd_item_content = (TextView) itemView.findViewById(R.id.tbd_item_content);
            tbd_item_moretvline = (TextView) itemView.findViewById(R.id.tbd_item_moretvline);
            tbd_item_delete = (TextView) itemView.findViewById(R.id.tbd_item_delete);
            tbd_item_time = (TextView) itemView.findViewById(R.id.tbd_item_time);
            tbd_item_iv0 = (ImageView) itemView.findViewById(R.id.tbd_item_iv0);
            tbd_item_iv1 = (ImageView) itemView.findViewById(R.id.tbd_item_iv1);
            tbd_item_iv2 = (ImageView) itemView.findViewById(R.id.tbd_item_iv2);
            tbd_item_iv3 = (ImageView) itemView.findViewById(R.id.tbd_item_iv3);
            tbd_item_iv4 = (ImageView) itemView.findViewById(R.id.tbd_item_iv4);
            tbd_item_iv5 = (ImageView) itemView.findViewById(R.id.tbd_item_iv5);
            tbd_item_iv6 = (ImageView) itemView.findViewById(R.id.tbd_item_iv6);
            ivs = new ImageView[]{tbd_item_iv1, tbd_item_iv2, tbd_item_iv3, tbd_item_iv4, tbd_item_iv5, tbd_item_iv6};

            // Resolved once per holder; the toggle compares its current text with quanwen to know
            // which way to switch.
            quanwen = context.getResources().getString(R.string.quanwen);
            shouqi = context.getResources().getString(R.string.shouqi);
        }


        public void setData(ThinListDataBean bean, final int position) {
            String time_data = bean.getCreate_time();
            // Any exception, such as a create_time not matching the pattern below, is printed and
            // the rest of this bind is skipped, so the row keeps what it showed before.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.parse(time_data);
                SimpleDateFormat day = new SimpleDateFormat("dd");
                SimpleDateFormat month = new SimpleDateFormat("M月");
                SimpleDateFormat time = new SimpleDateFormat("HH:mm");
                // One parsed create_time yields a two-digit day, the month number followed by 月,
                // and the time as HH:mm.
                tbd_item_day.setText(day.format(sdf.parse(time_data)));
                tbd_item_month.setText(month.format(sdf.parse(time_data)));
                tbd_item_time.setText(time.format(sdf.parse(time_data)));
                tbd_item_title.setText(bean.getTitle());
                tbd_item_content.setText(bean.getContent());

                // Posted so the line count is read after the text is laid out; before layout,
                // getLineCount returns 0.
                tbd_item_content.post(new Runnable() {
                    @Override
                    public void run() {
                        // With more than six lines, the content is clamped to six and the toggle
                        // starts in the quanwen state; otherwise the toggle is hidden.
                        if (tbd_item_content.getLineCount() > 6) {
                            tbd_item_moretvline.setVisibility(View.VISIBLE);
                            tbd_item_moretvline.setText(quanwen);
                            tbd_item_content.setMaxLines(6);
                            tbd_item_content.requestLayout();
                        } else {
                            tbd_item_moretvline.setVisibility(View.GONE);
                        }
                    }
                });
                tbd_item_moretvline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle's own text is its state. quanwen expands the content to at
                        // most 100 lines and switches the text to shouqi; any other text collapses
                        // the content back to six lines.
                        if (quanwen.equals(((TextView) v).getText().toString())) {
                            tbd_item_content.setMaxLines(100);
                            tbd_item_content.requestLayout();
                            tbd_item_moretvline.setText(shouqi);
                        } else {
                            tbd_item_content.setMaxLines(6);
                            tbd_item_content.requestLayout();
                            tbd_item_moretvline.setText(quanwen);
                        }
                    }
                });
                // Reports the position captured at bind time through drCallback.onItemClick rather
                // than reading getAdapterPosition.
                tbd_item_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (drCallback != null) {
                            drCallback.onItemClick(position);
                        }
                    }
                });

                final ArrayList<String> images = bean.getImages();
                // Three cases. Exactly one image uses tbd_item_iv0 and clears the grid. More than
                // one fills the grid and clears tbd_item_iv0. None clears everything, so a
                // recycled row drops old pictures.
                if (!CollectionUtil.isEmpty(images)) {
                    int Size = images.size();
                    if (Size == 1) {
                        ImageLoadHelper.loadImage(context, images.get(0), tbd_item_iv0);
                        tbd_item_iv0.setVisibility(View.VISIBLE);
                        tbd_item_iv0.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // only one image, so preview starts at index 0
                                PhotoPickUtils.startPreview(images, 0, context);
                            }
                        });
                        // Clears grid slots that an earlier multi-image bind of this recycled
                        // holder may have filled.
                        for (int i = 0; i < 6; i++) {
                            ivs[i].setImageBitmap(null);
                            ivs[i].setVisibility(View.GONE);
                        }
                    } else {
                        if (Size > 1) {
                            // Example with 3 images: slots 0 to 2 load images 0 to 2 and get tags
                            // 0 to 2, and slots 3 to 5 are hidden. With more than six images only
                            // the first six are shown, yet the preview still receives the whole
                            // list.
                            for (int i = 0; i < 6; i++) {
                                if (i < images.size()) {
                                    ImageLoadHelper.loadImage(context, images.get(i), ivs[i]);
                                    ivs[i].setVisibility(View.VISIBLE);
                                    // The tag carries the slot index, so the shared preview call
                                    // knows which image to open first.
                                    ivs[i].setTag(i);
                                    ivs[i].setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PhotoPickUtils.startPreview(images, ParseUtil.toInt(v.getTag()), context);
                                        }
                                    });
                                } else {
                                    ivs[i].setVisibility(View.GONE);
                                }
                            }
                            // Hides the single-image view so it does not show alongside the grid
                            // on a recycled row.
                            tbd_item_iv0.setImageBitmap(null);
                            tbd_item_iv0.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tbd_item_iv0.setImageBitmap(null);
                    tbd_item_iv0.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        ivs[i].setImageBitmap(null);
                        ivs[i].setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
