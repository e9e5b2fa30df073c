/*
 * Shows a signed-in user's comment and like notifications in two tabs, each with its own
 * RecyclerView, and lets comment notices be deleted. onCreate attaches a NoticePresenterImpl and
 * picks the starting tab, using the push-notification text when the screen was opened from a push.
 * The presenter then calls back through the NoticeView methods to toggle the loading bar, report
 * errors and deliver lists. The last non-empty list for each tab is cached, and a tab switch asks
 * the presenter to load only when that cache is null or empty. Main-thread EventBus events can
 * also switch tabs or confirm a reply.
 */
package cn.ixvezo.calendar.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.adapter.CommentNoticeAdapter;
import cn.ixvezo.calendar.adapter.LikeNoticeAdapter;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.notice.Datum;
import cn.ixvezo.calendar.callback.NoticeView;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.model.NoticeType;
import cn.ixvezo.calendar.presenter.impl.NoticePresenterImpl;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.TextWithBlackBlock;

import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeActivity extends BaseActivity implements NoticeView {
    @BindView(R.id.comment_txt)
    TextWithBlackBlock mCommentTxt;
    @BindView(R.id.like_txt)
    TextWithBlackBlock mLikeTxt;
    @BindView(R.id.id_no_data_iv)
    ImageView mIdNoDataIv;
    @BindView(R.id.id_no_data_tv)
    TextView mIdNoDataTv;
    @BindView(R.id.id_like_notice_rv)
    RecyclerView mLikeNoticeRv;
    @BindView(R.id.id_comment_notice_rv)
    RecyclerView mCommentNoticeRv;
    @BindView(R.id.id_user_notice_no_data)
    RelativeLayout mNoDataRL;
    @BindView(R.id.id_pb)
    ProgressBar mLoadingPB;

    /**
     * Shared by both lists and replaced each time a list is shown, so it belongs to whichever
     * RecyclerView was filled last.
     */
    private LinearLayoutManager layoutManager;
    private CommentNoticeAdapter commentAdapter;
    private LikeNoticeAdapter likeAdapter;

    /**
     * Cached results, set only when a delivered list is non-empty. A null or empty cache makes the
     * next click on that tab reload from the presenter.
     */
    private List<Datum> likeNotices;
    private List<Datum> commentNotices;

    private NoticePresenterImpl presenter;
    private String userId;


    @Override
    public boolean useFadeTransition() {
        return false;
    }

    /**
     * Views must already be bound when super.onCreate returns, since mNoDataRL and the tab views
     * are used right after it. The presenter is attached before any load so its callbacks have a
     * view to reach.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NoticePresenterImpl(this);
        presenter.attachView(this);
        getSwipeBackLayout().setEnableGesture(false);

        userId = TokenStore.loadToken(context).getUserId();
        // An empty or null user id means no one is signed in. The no-data view is shown and
        // nothing is loaded, so both caches stay null.
        if (TextUtils.isEmpty(userId)) {
            mNoDataRL.setVisibility(View.VISIBLE);
        } else {
            // onActivityStarted returns the clicked push when this launch came from one, and null
            // otherwise. The branches below only choose which tab is checked and which list is
            // requested, always with the arguments "before" and 0.
            XGPushClickedResult clickedResult =
                    XGPushManager.onActivityStarted(this);
            if (clickedResult == null) {//不是从推送打开，显示评论消息
                mLikeTxt.setChecked(false);
                mCommentTxt.setChecked(true);
                presenter.loadCommentNotices("before",0);
            }else if (clickedResult.getContent().contains("点赞")){
                //点赞推送，显示点赞消息
                mLikeTxt.setChecked(true);
                mCommentTxt.setChecked(false);
                presenter.loadLikeNotices("before",0);
            }else {
                //其他推送，显示评论消息
                mLikeTxt.setChecked(false);
                mCommentTxt.setChecked(true);
                presenter.loadCommentNotices("before",0);
            }
        }
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void showLoading() {
        mLoadingPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoadingPB.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches the visible list to comments before looking at the data. An empty list shows the
     * no-data view and leaves commentNotices and the adapter as they were. A non-empty list
     * replaces the adapter and layout manager outright rather than appending, so each delivery
     * redraws the whole list.
     */
    @Override
    public void showCommentNotices(List<Datum> notices) {
        mLikeNoticeRv.setVisibility(View.GONE);
        mCommentNoticeRv.setVisibility(View.VISIBLE);
        if (notices.isEmpty()) {
            mNoDataRL.setVisibility(View.VISIBLE);
        } else {
            mNoDataRL.setVisibility(View.GONE);
            commentNotices = notices;
            commentAdapter = new CommentNoticeAdapter(context, notices);
            layoutManager = new LinearLayoutManager(context);
            mCommentNoticeRv.setLayoutManager(layoutManager);
            mCommentNoticeRv.setAdapter(commentAdapter);
        }
    }

    /**
     * Works like showCommentNotices for the like tab, except that null is treated the same as an
     * empty list.
     */
    @Override
    public void showLikeNotices(List<Datum> notices) {
        mLikeNoticeRv.setVisibility(View.VISIBLE);
        mCommentNoticeRv.setVisibility(View.GONE);
        if (notices == null || notices.isEmpty()) {
            mNoDataRL.setVisibility(View.VISIBLE);
        } else {
            mNoDataRL.setVisibility(View.GONE);
            likeNotices = notices;
            likeAdapter = new LikeNoticeAdapter(context, notices);
            layoutManager = new LinearLayoutManager(context);
            mLikeNoticeRv.setLayoutManager(layoutManager);
            mLikeNoticeRv.setAdapter(likeAdapter);
        }
    }

    /**
     * Offers a one-entry menu, so any tap on it asks the presenter to delete noticeId.
     * itemPosition is carried along so the matching row can be removed afterwards.
     */
    @Override
    public void showDeleteNoticeDialog(final int noticeId, final int itemPosition) {
        String[] items = new String[]{getString(R.string.delete_notice)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                presenter.deleteNotice(noticeId, itemPosition);
            }
        });
        builder.show();
    }

    /**
     * Works only on the comment adapter, so showCommentNotices must already have built
     * commentAdapter. The row is removed from the data before notifyItemRemoved, so the
     * RecyclerView animates against the shortened list. For example, removing position 2 of 5
     * leaves 4 rows, and the later rows move up one place.
     */
    @Override
    public void removeNotice(int position) {
        commentAdapter.remove(position);
        commentAdapter.notifyItemRemoved(position);
    }

    /**
     * Runs on the main thread for each CommentItem posted to EventBus and only shows the
     * reply-success toast; the item's contents are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentCompleted(CommentItem item) {
        Toast.makeText(context, R.string.reply_success, Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.id_back)
    public void back(){
        onBackPressed();
    }

    /**
     * A comment type clicks the comment tab; every other type clicks the like tab. performClick
     * goes through the bound listener into onViewClicked, so the same load-only-if-uncached rule
     * applies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotice(NoticeType type) {
        if (type.type == NoticeType.TYPE_COMMENT) {
            mCommentTxt.performClick();
        } else {
            mLikeTxt.performClick();
        }
    }

    /**
     * Both tabs share this handler and are told apart by view id. A switch checks one tab,
     * unchecks the other and swaps which RecyclerView is visible. With a cached list it only hides
     * the no-data view and keeps the existing adapter; otherwise it asks the presenter to load.
     */
    @OnClick({R.id.comment_txt, R.id.like_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_txt:
                mLikeTxt.setChecked(false);
                mCommentTxt.setChecked(true);
                mLikeNoticeRv.setVisibility(View.GONE);
                mCommentNoticeRv.setVisibility(View.VISIBLE);
                if (commentNotices==null || commentNotices.isEmpty()) {
                    presenter.loadCommentNotices("before", 0);
                } else {
                    mNoDataRL.setVisibility(View.GONE);
                }
                break;
            case R.id.like_txt:
                mLikeTxt.setChecked(true);
                mCommentTxt.setChecked(false);
                mLikeNoticeRv.setVisibility(View.VISIBLE);
                mCommentNoticeRv.setVisibility(View.GONE);
                if (likeNotices==null || likeNotices.isEmpty()) {
                    presenter.loadLikeNotices("before", 0);
                } else {
                    mNoDataRL.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
