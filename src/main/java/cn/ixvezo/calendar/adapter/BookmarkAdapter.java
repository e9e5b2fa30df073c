/*
 * Fills each bookmark row with a date and background, a quote or title, an author or note, and an
 * icon chosen by the bookmark's type, and passes taps and long presses to listeners set by the
 * owner. The language is worked out per row from the context's locale.
 */
package cn.ixvezo.calendar.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.Bookmark.Datum;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.utils.date.CurrentDate;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import java.util.List;

public class BookmarkAdapter extends BaseQuickAdapter<Datum> {
    private Context context;
    private BookmarkAdapter.OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;


    public BookmarkAdapter(@LayoutRes int layoutResId, List<Datum> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder holder, Datum item) {
        bindBookmark(holder, item);
    }

    protected void bindBookmark(final BaseViewHolder holder, final Datum datum) {
        // Only the exact locale string zh_TW selects traditional text; zh_HK or zh_CN gives
        // simplified. It is computed on each bind, so a changed locale shows on the next bind.
        boolean isTraditionalChinese = context.getResources().getConfiguration().locale.toString().equals("zh_TW");
        holder.getView(R.id.id_item_bookmark_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is shifted down by one, so the row at layout position 1 reports
                    // 0; listeners must index their data with the same offset.
                    clickListener.onItemClick(datum, holder.getLayoutPosition() - 1, view);
                }
            }
        });
        // A bookmark with a used date shows its own day and month; without one the background
        // follows today's month and day.
        if (!TextUtils.isEmpty(datum.getUsedDate())) {
            holder.setText(R.id.id_item_user_word_day,datum.getDay());
            holder.setText(R.id.id_item_user_word_month,datum.getMonth());
            // A timestamp of -1 skips setting the background.
            if (datum.getTimeStamp() != -1)
                ((BgChangeRelativeLayout) holder.getView(R.id.id_item_bookmark_bg)).setBackground(datum.getTimeStamp(),
                        true);
        } else {
            CurrentDate currentDate = new CurrentDate();
            //获取该时间戳是1970年的，所以只保留当前的月和日
            long timeStamp = DateUtils.parseTime(
                    currentDate.getMonth() + "-" + currentDate.getDay() + " 00:00:00", "MM-dd HH:mm:ss");
            ((BgChangeRelativeLayout) holder.getView(R.id.id_item_bookmark_bg)).setBackground(
                    timeStamp, true);
        }
        if (!TextUtils.isEmpty(datum.getWordsSim())) {
            // Slashes become commas, so a/b shows as a,b. This is always the simplified text, and
            // rows of any type other than word overwrite it below.
            holder.setText(R.id.id_item_user_word,datum.getWordsSim().replace("/", ","));
        }

        if (!TextUtils.isEmpty(datum.getPersonSim())) {
            // The check is on the simplified name, but the shown name comes from getPerson with
            // the language flag.
            holder.setText(R.id.id_item_user_word_name,datum.getPerson(isTraditionalChinese));
        }

        // Image and jieqi bookmarks share the picture icon, and any unknown type falls back to the
        // word icon.
        switch (datum.getType()) {
            case Content.TYPE_WORD:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_word);
                break;
            case Content.TYPE_IMAGE:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_pic);
                break;
            case Content.TYPE_MUSIC:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_music);
                break;
            case Content.TYPE_VIDEO:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_video);
                break;
            case Content.TYPE_JIEQI:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_pic);
                break;
            default:
                holder.setImageResource(R.id.id_item_user_pic, R.mipmap.bookmark_word);
        }
        // For every type but word, the title and note replace the text and name set above, in the
        // script chosen by the flag.
        if (datum.getType() != Content.TYPE_WORD ) {
            holder.setText(R.id.id_item_user_word,!isTraditionalChinese ? datum.getTitle() :datum.getTitleTra());
            holder.setText(R.id.id_item_user_word_name,!isTraditionalChinese ? datum.getNoteSim() :datum.getNoteTra());
        }

        holder.getView(R.id.id_item_bookmark_bg).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View click) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(holder.getLayoutPosition() - 1);
                }
                // Returning false leaves the press unconsumed, so the click listener can still
                // fire when the finger lifts.
                return false;
            }
        });
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setClickListener(BookmarkAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Datum bookmark, int position, View view);
    }
}
