/*
 * Binds each comment row: circular portrait, name, text, like count, date, a label on the hottest
 * and the first new comment, an optional quoted parent comment and a like icon that reflects the
 * viewer. Like taps, long presses and taps on the reply text go to listeners set by the owner.
 * newCommentPosition, kept up to date by the owner through its setter and decrementNewCount, picks
 * the row labelled as new.
 */
package cn.ixvezo.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.utils.DateFormatter;
import cn.ixvezo.calendar.view.CircleCropTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentDatum> {
    private Context context;
    private OnLikeListener likeListener;
    private OnReplyListener replyListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Compared with each author's id: the viewer's own comments show 删除 (delete) on the reply
     * text, others show 回复 (reply).
     */
    private int currentUserId=0;

    /**
     * Adapter position of the row that gets the new-comment label. Position 0 is checked for the
     * hot label first, so a value of 0 shows no new label.
     */
    private int newCommentPosition = 0;

    public CommentAdapter(Context context, List<CommentDatum> comments, int currentUserId) {
        super(R.layout.item_comment,comments);
        this.context = context;
        this.currentUserId=currentUserId;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentDatum item) {
        bindComment(holder, item);
    }

    public void decrementNewCount() {
        // Stops at zero: 3 becomes 2, but 0 stays 0.
        if (newCommentPosition > 0) newCommentPosition--;
    }

    public void setNewCommentPosition(int newCommentPosition) {
        this.newCommentPosition = newCommentPosition;
    }

    public int getNewCommentPosition() {
        return newCommentPosition;
    }

    protected void bindComment(final BaseViewHolder holder, final CommentDatum datum) {
        // The placeholder shows until the portrait loads, and CircleCropTransform crops it to a
        // circle.
        Glide.with(context)
                .load(datum.getUser().getPortrait())
                .placeholder(R.mipmap.user_pic)
                .transform(new BitmapTransformation[]{new CircleCropTransform(context)})
                .into((ImageView) holder.getView(R.id.id_item_comment_portrait));
        holder.setText(R.id.id_item_comment_nickname, datum.getUser().getNickname());
        holder.setText(R.id.id_item_comment_content, datum.getContent());
        holder.setText(R.id.id_item_comment_like_tv, datum.getLikes());
        holder.setText(R.id.id_comment_date_tv, DateFormatter.formatDateTimeString(datum.getCreatedAt()));
        final TextView descTV = (TextView) holder.getView(R.id.id_comment_desc);
        //判断是否是认证用户
        if(datum.getUser().getCertified()==1){//认证用户显示栏目编辑布局
            holder.setVisible(R.id.id_comment_editor,true);
        }else{
            // Both branches set the badge, since a recycled row may still show the previous
            // comment's state.
            View editorLL = holder.itemView.findViewById(R.id.id_comment_editor);
            editorLL.setVisibility(View.GONE);
        }
        if (holder.getAdapterPosition() == 0) { // 第一个为最热评论
            descTV.setVisibility(View.VISIBLE);
            descTV.setText(R.string.hot_comment);
        } else if (holder.getAdapterPosition() == newCommentPosition) {
            descTV.setVisibility(View.VISIBLE);
            descTV.setText(R.string.new_comment);
        } else {
            // Every other row hides the label, so a recycled row does not keep a label from its
            // previous position.
            descTV.setVisibility(View.GONE);
        }

        // 显示引用信息
        if (datum.getToComment() == null) {
            // Here setGone's second argument is true where the quote block should appear and false
            // where it should not.
            holder.setGone(R.id.id_ref_comment_ll, false);
        } else if (datum.getToComment().getId().equals(0)) {
            // A quoted id of 0 stands for a deleted comment: the block is shown with a blank name
            // and the deleted message.
            holder.setGone(R.id.id_ref_comment_ll, true);
            holder.setText(R.id.id_ref_item_comment_nickname, "");
            holder.setText(R.id.id_ref_item_comment_content, context.getString(R.string.comment_is_deleted));
        } else {
            holder.setGone(R.id.id_ref_comment_ll, true);
            // A live quoted comment gets its own portrait, name, text and certified badge, with
            // the badge set in both branches for recycled rows.
            Glide.with(context)
                    .load(datum.getToComment().getUser().getPortrait())
                    .placeholder(R.mipmap.user_pic)
                    .transform(new BitmapTransformation[]{new CircleCropTransform(context)})
                    .into((ImageView) holder.getView(R.id.id_ref_item_comment_portrait));
            holder.setText(R.id.id_ref_item_comment_nickname, datum.getToComment().getUser().getNickname());
            holder.setText(R.id.id_ref_item_comment_content, datum.getToComment().getContent());
            if(datum.getToComment().getUser().getCertified()==1){//认证用户显示栏目编辑布局
                holder.setVisible(R.id.id_to_comment_editor,true);
            }else{
                holder.setVisible(R.id.id_to_comment_editor,false);
            }
        }

        // 初始化点赞状态
        if (datum.isLikedByMe())
            holder.setImageResource(R.id.id_item_comment_like_iv, R.mipmap.comment_like_by_me);
        else
            holder.setImageResource(R.id.id_item_comment_like_iv, R.mipmap.comment_like);

        holder.getView(R.id.id_item_comment_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    // The current like state goes to the listener, which decides between like and
                    // unlike; the icon is not changed here, so it updates only when the row is
                    // bound again.
                    likeListener.onLike(holder.getLayoutPosition(), datum.getId(), datum.isLikedByMe());
                }
            }
        });

        holder.getView(R.id.id_item_comment_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    // Passes the layout position without offset, the comment id and the author's
                    // id, and returns false so the press is not consumed.
                    longClickListener.onItemLongClick(holder.getLayoutPosition(), datum.getId(), datum.getUser().getId());
                }
                return false;
            }
        });
        holder.setText(R.id.replyTxt,datum.getUser().getId().equals(currentUserId)?"删除":"回复");
        holder.getView(R.id.replyTxt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same tap serves both delete and reply; the listener gets the whole comment
                // and must tell the cases apart itself.
                replyListener.onReply(
                        holder.getLayoutPosition(),
                        datum);
            }
        });
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, int commentId, int userId);
    }


    public void setLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnLikeListener {
        void onLike(int position, int commentId, boolean isLikedByMe);
    }


    public interface OnReplyListener {
        void onReply(int position, CommentDatum comment);
    }

}
