/*
 * Binds notice rows that report a comment: each row shows the commenter's portrait, nickname, a
 * shortened time, the comment text and the text from getMyComment. Touch handling is built again
 * on every bind. A gesture detector holds that row's holder and datum: it greys the row on press,
 * opens the comment editor with the comment as JSON on a tap, and asks the hosting NoticeActivity
 * to confirm deletion on a long press. A touch listener passes every event to that detector and
 * clears the grey on up or cancel.
 */
package cn.ixvezo.calendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.activity.CommentEditActivity;
import cn.ixvezo.calendar.activity.NoticeActivity;
import cn.ixvezo.calendar.bean.comment.CommentForIntent;
import cn.ixvezo.calendar.bean.notice.Datum;
import cn.ixvezo.calendar.view.CircleCropTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class CommentNoticeAdapter extends BaseQuickAdapter {
    /**
     * Used for resources, Glide and starting activities; a long press casts it to NoticeActivity,
     * so the adapter must be created with that activity.
     */
    private Context context;

    public CommentNoticeAdapter(Context context, List<Datum> data) {
        super(R.layout.item_comment_notice,data);
        this.context = context;
    }

    /**
     * The base adapter is raw, so items come in as Object; anything other than a Datum in the list
     * throws ClassCastException here.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCommentItem(helper, (Datum) item);
    }

    protected void bindCommentItem(final BaseViewHolder holder, final Datum datum) {
        final View root = holder.getView(R.id.id_item_notice_root);
        // A new detector is made on each bind so its callbacks use the datum this recycled row
        // shows now, not one bound earlier.
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                root.setBackgroundColor(context.getResources().getColor(R.color.select_grey));
                // Returning true makes the touch listener consume ACTION_DOWN, so the rest of the
                // gesture keeps arriving at this row.
                return true;
            }
            @Override
            public void onShowPress(MotionEvent e) {

            }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                Intent intent = new Intent(context, CommentEditActivity.class);
                CommentForIntent comment =new CommentForIntent(
                        datum.getContent().getContentId(),
                        datum.getContent().getCommentId(),
                        datum.getContent().getUser().getNickname(),
                        datum.getContent().getUser().getPortrait(),
                        datum.getContent().getComment());
                // The five fields are serialized with Gson and passed as one string extra under
                // the key COMMENT_CONTENT.
                intent.putExtra("COMMENT_CONTENT",new Gson().toJson(comment).toString());
                context.startActivity(intent);
                return true;
            }
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolls and flings are not consumed by the detector; the up or cancel branch of
                // the touch listener clears the highlight for them.
                return false;
            }
            @Override
            public void onLongPress(MotionEvent e) {
                // A long press is not followed by a tap, so the highlight is cleared here; the
                // layout position is read at press time, not at bind time.
                root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                ((NoticeActivity) context).showDeleteNoticeDialog(datum.getId(),holder.getLayoutPosition());
            }
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        Glide.with(context).load(datum.getContent().getUser().getPortrait()).placeholder(R.mipmap.user_pic).transform(new CircleCropTransform(context)).into((ImageView) holder.getView(R.id.id_item_comment_portrait));
        holder.setText(R.id.id_item_comment_nickname,datum.getContent().getUser().getNickname());
        String replyTime = datum.getContent().getCreatedAt();
        // The 16-character template literal sets the longest shown length: a 19-character
        // timestamp with seconds is cut to its first 16, keeping date, hours and minutes, while 16
        // characters or fewer are shown unchanged.
        holder.setText(R.id.id_reply_time,replyTime.length()> "2018-06-14 12:03".length()? replyTime.substring(0,"2018-06-14 12:03".length()):replyTime);
        holder.setText(R.id.id_item_comment_content,datum.getContent().getComment());
        // The quoted line below the comment is filled from getMyComment, separate from the
        // incoming comment above it.
        holder.setText(R.id.id_ref_item_comment_content,datum.getContent().getMyComment());
        holder.getView(R.id.id_item_notice_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that ends as a scroll or is taken by the list fires neither a tap nor a
                // long press, so the highlight set on down is cleared here too.
                if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    root.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
                // The detector's result decides whether the event counts as handled; for
                // ACTION_DOWN this is the true returned by onDown.
                return gestureDetector.onTouchEvent(event);
            }
        });

    }
}
