/*
 * Binds notice rows that report a like, filling portrait, nickname, a shortened time and the text
 * from getMyComment; unlike the comment notice rows, no touch handling is attached.
 */
package cn.ixvezo.calendar.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.notice.Datum;
import cn.ixvezo.calendar.view.CircleCropTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LikeNoticeAdapter extends BaseQuickAdapter {
    private Context context;

    public LikeNoticeAdapter(Context context, @Nullable List<Datum> data) {
        super(R.layout.item_like_notice,data);
        this.context = context;
    }

    /**
     * Items arrive as Object from the raw base adapter; a non-Datum item throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLikeItem(helper, (Datum) item);
    }

    protected void bindLikeItem(final BaseViewHolder holder, final Datum datum) {
        holder.getView(R.id.id_item_notice_root);

        Glide.with(context).load(datum.getContent().getUser().getPortrait()).placeholder(R.mipmap.user_pic).transform(new CircleCropTransform(context)).into((ImageView) holder.getView(R.id.id_item_comment_portrait));
        holder.setText(R.id.id_item_comment_nickname,datum.getContent().getUser().getNickname());
        // The time comes from the notice record itself, not from its content as in the comment
        // notice rows.
        String replyTime = datum.getCreatedAt();
        // Cut to 16 characters, the length of the template literal; shorter strings are kept
        // whole.
        holder.setText(R.id.id_reply_time,replyTime.length()> "2018-06-14 12:03".length()? replyTime.substring(0,"2018-06-14 12:03".length()):replyTime);
        holder.setText(R.id.id_ref_item_comment_content,datum.getContent().getMyComment());
    }
}
