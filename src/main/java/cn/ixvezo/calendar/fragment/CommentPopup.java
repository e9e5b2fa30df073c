/*
 * Slides up a comment list for one content id and loads it page by page through
 * CommentListPresenterImpl, which answers through the CommentView methods here. The first page
 * comes through showCommentsAt, which builds the adapter, layout manager and scroll listener.
 * Later pages come through showComments, requested when scrolling reaches the last item while
 * loadingMore is false. pageNo holds the next page to request. New and deleted comments arrive as
 * CommentItem events on the default EventBus, which the popup joins in its constructor and leaves
 * in dismiss.
 */
package cn.ixvezo.calendar.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.activity.CommentEditActivity;
import cn.ixvezo.calendar.activity.LoginActivity;
import cn.ixvezo.calendar.adapter.CommentAdapter;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.comment.CommentDatum;
import cn.ixvezo.calendar.bean.comment.CommentForIntent;
import cn.ixvezo.calendar.bean.comment.User;
import cn.ixvezo.calendar.callback.CommentView;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.presenter.impl.CommentListPresenterImpl;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.DateFormatter;
import cn.ixvezo.calendar.utils.ScreenUtils;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;
import cn.ixvezo.calendar.view.LineDividerDecoration;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

public class CommentPopup extends BasePopupWindow implements CommentView {

    public static String contentIdKey = "contentId";
    @BindView(R.id.id_comment_pb)
    ProgressBar mCommentPB;
    @BindView(R.id.id_comment_no_data)
    LinearLayout mCommentNoData;
    @BindView(R.id.id_comment_rv)
    RecyclerView mRV;
    protected Unbinder unbinder;
    private int contentId;
    private CommentListPresenterImpl commentPresenter;
    private CommentAdapter commentAdapter;
    /**
     * Next page to request; starts at 1 and rises by one on each delivered page, through
     * showCommentsAt or showComments.
     */
    private int pageNo = 1;
    /**
     * Null until showCommentsAt runs; showComments, removeComment, updateCommentLike and
     * onEventMainThread all index into it, so they need that first page to have arrived.
     */
    private List<CommentDatum> comments;
    private int firstVisibleItem;
    private int totalItemCount;
    /**
     * Stops the scroll listener from asking for the same page twice; set true before a request and
     * back to false when showComments delivers a page.
     */
    private boolean loadingMore = false;
    private boolean pending = false;
    private LinearLayoutManager layoutManager;
    private int visibleItemCount;
    /**
     * Reply target: set to the tapped comment in the reply listener, cleared by editComment for a
     * top-level comment, and passed on with the next posted CommentItem.
     */
    private CommentDatum selectedComment;
    /**
     * Filled from the cache by loadUserInfo; stays null when logged out or nothing is cached, and
     * the user id is then taken as 0.
     */
    private UserInfo userInfo;

    public CommentPopup(Context context, int contentId, long timeStamp) {
        super(context);
        loadUserInfo();
        // Binds the @BindView fields and @OnClick methods against the popup's root view; the
        // returned Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, findViewById(R.id.root_popup));

        this.contentId = contentId;
        commentPresenter = new CommentListPresenterImpl(getContext());

        // Attached before any load; the first request is sent only when the show animation ends.
        commentPresenter.attachView(this);
        // Paired with the unregister in dismiss; until then every CommentItem posted on the
        // default bus reaches onEventMainThread.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        //bg
        ((BgChangeRelativeLayout) findViewById(R.id.root_popup)).setBackground(timeStamp);
    }

    @OnClick(R.id.id_close)
    public void close() {
        dismiss();
    }

    /**
     * Every way out (the close button, the back key) ends here; a dismissed popup takes no more
     * comment events.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.id_title_bt)
    public void editComment() {
        // TextUtils.isEmpty treats both a null and an empty token as logged out.
        String token = TokenStore.loadToken(getContext()).getToken();
        if (!TextUtils.isEmpty(token)) {
            loadUserInfo();
            // Clearing the reply target makes the next comment written a top-level one, not a
            // reply to the comment last tapped.
            setSelectedComment(null);
            Intent intent = new Intent(getContext(), CommentEditActivity.class);
            intent.putExtra("content_id", contentId);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("from_comment_edit", true);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected Animation initShowAnimation() {
        // Starts one screen height below its place and slides up over 200 ms; setFillAfter keeps
        // it at the end position.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, ScreenUtils.getScreenHeight(getContext()), 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The first page is requested only once the popup has fully slid in, with pageNo
                // still 1.
                commentPresenter.loadComments(contentId, pageNo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.id_close);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.fragment_comment);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.root_popup);
    }

    @Override
    protected Animation initExitAnimation() {
        // Reverse of the show animation: slides from its place down by one screen height in 200
        // ms.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, ScreenUtils.getScreenHeight(getContext()));
        animation.setDuration(200);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Reads the object cached under "userInfo" plus the token and parses its string form as JSON
     * into UserInfo; with an empty token or no cache entry, userInfo keeps whatever value it had.
     */
    private void loadUserInfo() {
        CacheHelper cacheHelper = CacheHelper.get(getContext());

        String token = TokenStore.loadToken(getContext()).getToken();
        if (!TextUtils.isEmpty(token) && cacheHelper.getAsObject("userInfo" + token) != null) {
            userInfo = new com.google.gson.Gson().fromJson(cacheHelper.getAsObject("userInfo" + token).toString(), UserInfo.class);
        }
    }

    @Override
    public void showLoading() {
        mCommentPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mCommentPB.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Shows the empty state only when a first page arrived with no comments; while comments is
        // still null nothing changes.
        if (comments != null && comments.size() == 0)
            mCommentNoData.setVisibility(View.VISIBLE);
    }


    @Override
    public void showCommentsAt(final List<CommentDatum> comments, int position) {
        // Page 1 has arrived, so the next scroll-triggered request asks for page 2.
        pageNo++;
        this.comments = comments;
        // 0 stands for no logged-in user; the adapter receives it along with the list.
        int userId = userInfo == null ? 0 : userInfo.getData().getId();
        commentAdapter = new CommentAdapter(getContext(), this.comments, userId);
        // Where new comments get inserted; onEventMainThread and removeComment read this back from
        // the adapter.
        commentAdapter.setNewCommentPosition(position);
        layoutManager = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(layoutManager);
        mRV.setAdapter(commentAdapter);

        int px = (int) getContext().getResources().getDimension(R.dimen.comment_line_margin_left_right);
        // Row divider coloured div_view, with the comment_line_margin_left_right dimension passed
        // for both sides.
        mRV.addItemDecoration(
                new LineDividerDecoration(getContext(),
                        0, 1, getContext().getResources().getColor(R.color.div_view),
                        px, px));
        commentAdapter.setLikeListener(new CommentAdapter.OnLikeListener() {
            @Override
            public void onLike(int position, int likes, boolean isLiked) {
                // Updates the local like state and count first so the row changes at once, then
                // sends the same isLiked to the presenter; isLiked is the state before the tap, as
                // updateCommentLike shows.
                updateCommentLike(isLiked, comments.get(position).getId(), position);
                commentPresenter.toggleCommentLike(isLiked, comments.get(position).getId(), position);
            }
        });

        commentAdapter.setReplyListener(new CommentAdapter.OnReplyListener() {
            @Override
            public void onReply(int position, CommentDatum comment) {
                String token = TokenStore.loadToken(getContext()).getToken();
                // Logged out: replying also needs a login first, the same way editComment does.
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("from_comment_edit", true);
                    getContext().startActivity(intent);
                } else {
                    // Set before either branch so a comment written next is linked to this one.
                    setSelectedComment(comment);
                    loadUserInfo();
                    int userId = userInfo == null ? 0 : userInfo.getData().getId();
                    // Tapping one's own comment offers deletion instead of a reply; userId 0, no
                    // cached user, never matches.
                    if (userId != 0 && userId == comment.getUser().getId()) {
                        showDeleteDialog(comment.getId(), position);
                    } else {
                        Intent intent = new Intent(getContext(), CommentEditActivity.class);
                        CommentForIntent commentForIntent = new CommentForIntent(contentId, comment.getId(), comment.getUser().getNickname(), comment.getUser().getPortrait(), comment.getContent());
                        // The reply target reaches the editor as a JSON string under the
                        // COMMENT_CONTENT extra.
                        intent.putExtra("COMMENT_CONTENT", new com.google.gson.Gson().toJson(commentForIntent).toString());
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        ((SimpleItemAnimator) mRV.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two triggers for the next page: the list settling to idle and any downward scroll; both
        // request only when the last item is in view and no load is running.
        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!loadingMore) {
                        // Last item reached: e.g. 8 children shown from position 32 of 40 items
                        // gives 8 + 32 = 40 >= 40, so page pageNo is requested.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            setLoadingMore(true);
                            commentPresenter.loadComments(contentId, pageNo);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll (dy > 0) can bring the end of the list into view.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (!loadingMore) {
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            setLoadingMore(true);
                            commentPresenter.loadComments(contentId, pageNo);
                        }
                    }
                }

            }
        });
    }

    public void setSelectedComment(CommentDatum selectedComment) {
        this.selectedComment = selectedComment;
    }

    private void showDeleteDialog(final int commentId, final int position) {
        String[] items = new String[]{getContext().getString(R.string.delete_comment)};

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Tapping the dialog's single item asks the presenter to delete the comment by id,
                // passing its list position along.
                commentPresenter.deleteComment(commentId, position);
            }
        });


        builder.show();
    }

    @Override
    public void updateCommentLike(boolean isLiked, int commentId, int index) {
        // Updates every entry with this id: isLiked true with likes "5" becomes not liked with
        // "4", isLiked false with "5" becomes liked with "6". Likes are stored as a string, so a
        // non-numeric value makes parseInt throw NumberFormatException.
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId() == commentId) {
                if (isLiked) {
                    comments.get(i).setLikedByMe(false);
                    comments.get(i).setLikes(String.valueOf(Integer.parseInt(comments.get(i).getLikes()) - 1));
                } else {
                    comments.get(i).setLikedByMe(true);
                    comments.get(i).setLikes(String.valueOf(Integer.parseInt(comments.get(i).getLikes()) + 1));
                }
            }
        }
        // Full refresh, since more than one entry may have changed.
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Only items with isPosted() true are inserted. The new row is timestamped now, starts with
     * likes "0" and uses userInfo as author; without cached user info the author is left blank.
     * selectedComment is passed as the reply target.
     */
    @Subscribe
    public void onEventMainThread(CommentItem item) {
        String time = DateFormatter.formatTimestamp(new Date());
        if (item.isPosted()) {
            // New comments go in at the adapter's new-comment position, not at the end of the
            // list.
            int position = commentAdapter.getNewCommentPosition();
            comments.add(position, new CommentDatum(
                    item.getCommentId(),
                    "0",
                    item.getText(),
                    time,
                    new User(
                            userInfo == null ? 0 : userInfo.getData().getId(),
                            userInfo == null ? null : userInfo.getData().getPortrait(),
                            userInfo == null ? null : userInfo.getData().getNickname(),
                            0
                    ),
                    false,
                    selectedComment)
            );
            commentAdapter.notifyItemInserted(position);
            // The row that was at this position has moved down by one; notifying it as well makes
            // it rebind at its new place.
            commentAdapter.notifyItemChanged(position + 1);
            mRV.scrollToPosition(position);
            mCommentNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public void showComments(List<CommentDatum> comments) {
        // Moves pageNo on and clears loadingMore so the scroll listener may ask for the next page;
        // this.comments must already be set by showCommentsAt.
        pageNo++;
        setLoadingMore(false);
        this.comments.addAll(comments);
        // Range starts at the old size: e.g. 20 rows plus 10 new notifies 10 rows from index 20.
        commentAdapter.notifyItemRangeInserted(this.comments.size() - comments.size(), comments.size());
    }

    @Override
    public void removeComment(int position) {
        // The id is read before the entry at position is removed below.
        int id = comments.get(position).getId();
        // If the comment lies among the first getNewCommentPosition entries, the adapter's
        // new-comment count drops by one, and only once.
        for (int i = 0; i < commentAdapter.getNewCommentPosition(); i++) {
            if (comments.get(i).getId() == id) {
                commentAdapter.decrementNewCount();
                break;
            }
        }
        comments.remove(position);

        //also drop any other entry with the same id, from the end so no entry is skipped
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getId() == id)
                comments.remove(i);
        }

        // Full refresh, since several rows may have gone.
        commentAdapter.notifyDataSetChanged();
        // Announces the change for this contentId on the default bus; onEventMainThread here acts
        // only when the item's isPosted() is true.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommentItem(false, true, contentId, null));

        // Deleting the last comment brings back the empty state.
        if (comments.size() == 0) {
            mCommentNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentPosted(int commentId, String comment) {
        // Sends the new id and text as a CommentItem, with selectedComment as the reply target;
        // onEventMainThread handles it like any other CommentItem.
        org.greenrobot.eventbus.EventBus.getDefault().post(new CommentItem(true, commentId, comment, contentId, false, selectedComment));

    }

    @Override
    public void showCommentFailed() {
        Toast.makeText(getContext(), getContext().getString(R.string.comment_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }


}
