/*
 * Shows the comments for one content item inside a bottom sheet and lets the user page through,
 * like, delete and post them. The fragment is the view for CommentPresenter: onViewCreated creates
 * the presenter, attaches itself and requests page 1. The CommentView callbacks then fill the
 * list: showComments for the first page and appendComments for later ones, and both advance page.
 * One comments list is shared by the adapter and every mutation, so each change is followed by a
 * matching adapter notify call. The sheet state from SheetStateEvent decides whether tapping the
 * title edits inline or opens a separate edit screen, and added comments arrive as CommentEvent
 * and go in at the top.
 */
package cn.ixvezo.calendar.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import cn.ixvezo.calendar.bean.comment.User;
import cn.ixvezo.calendar.event.CommentEvent;
import cn.ixvezo.calendar.event.EmptyEvent;
import cn.ixvezo.calendar.event.SheetStateEvent;
import cn.ixvezo.calendar.presenter.impl.CommentPresenter;
import cn.ixvezo.calendar.ui.CommentView;
import cn.ixvezo.calendar.util.DataCache;
import cn.ixvezo.calendar.util.DisplayUtil;
import cn.ixvezo.calendar.util.account.UserManager;
import cn.ixvezo.calendar.view.CircleTransform;
import cn.ixvezo.calendar.view.DividerItemDecoration;

import com.bumptech.glide.Glide;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BottomSheetFragment implements CommentView
{
    /**
     * Key that newInstance writes the content id under and onViewCreated reads it back from.
     */
    public static String contentIdKey = "contentId";
    protected Unbinder unbinder;
    @BindView(R.id.id_comment_pb)
    ProgressBar mCommentPB;
    @BindView(R.id.id_comment_no_data)
    LinearLayout mCommentNoData;
    @BindView(R.id.id_comment_rv)
    RecyclerView mRV;
    @BindView(R.id.id_edit_rl)
    RelativeLayout mEditRL;
    @BindView(R.id.id_confirm)
    ImageView mConfirmIV;
    @BindView(R.id.id_title_bt)
    TextView mTitleTV;
    @BindView(R.id.id_user_portrait)
    ImageView mPortraitIV;
    @BindView(R.id.id_title_rl)
    RelativeLayout mTitleRL;
    @BindView(R.id.id_comment_et)
    EditText mCommentET;
    @BindView(R.id.id_edit_num)
    TextView mEditNum;
    @BindView(R.id.blurView)
    BlurView mBlurView;
    private CommentPresenter presenter;
    private int contentId;
    private UserInfo userInfo;
    private List<CommentDatum> comments;
    private LinearLayoutManager layoutManager;
    private CommentAdapter adapter;
    /**
     * Guards the scroll listener so that only one next-page request is outstanding at a time. It
     * is set true just before a request and cleared in appendComments.
     */
    private boolean loading = false;
    private int firstVisible, visibleCount, totalCount;
    /**
     * Next page number to request. It starts at 1 and showComments and appendComments each add
     * one, so after the first load it is 2.
     */
    private int page = 1;
    /**
     * Last state received from SheetStateEvent. It is null until the first event arrives, and
     * until then editComment does nothing.
     */
    private BottomSheetLayout.State sheetState;

    /**
     * Passes the id through the arguments Bundle rather than a constructor, so onViewCreated can
     * read it back with getArguments.
     */
    public static CommentFragment newInstance(int contentId)
    {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(contentIdKey, contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A missing argument falls back to content id 0.
        contentId = getArguments().getInt(contentIdKey, 0);
        presenter = new CommentPresenter(getContext());
        // The view must be attached before loadComments, because the load reports its results back
        // through this view.
        presenter.attachView(this);
        presenter.loadComments(contentId, page);
        loadUserInfo();
        // The sheet opens in title mode: the edit row and the confirm icon are hidden and the
        // title is shown.
        setEditMode(false);
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        Drawable windowBackground = getActivity().getWindow().getDecorView().getBackground();
        // The blur samples the activity's content root and draws the window background behind it,
        // with a radius of 6.
        mBlurView.setupWith(root).windowBackground(windowBackground).blurAlgorithm(new RenderScriptBlur(getActivity())).blurRadius(6f);
        mCommentET.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows how many characters remain out of 200. For example, 15 typed characters
                // show 185. The 200 limit appears only in this counter.
                mEditNum.setText(String.format(getString(R.string.edit_num), 200 - mCommentET.getText().length()));
                // The confirm icon is visible only while there is text. The visibility checks skip
                // calls that would not change anything.
                if (s.length() != 0 && mConfirmIV.getVisibility() != View.VISIBLE)
                {
                    mConfirmIV.setVisibility(View.VISIBLE);
                }

                if (s.length() == 0 && mConfirmIV.getVisibility() != View.GONE)
                {
                    mConfirmIV.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.id_confirm)
    public void submitComment()
    {
        // Text of length 0 is never posted. TextUtils.isEmpty checks only for null or zero length,
        // so text made only of spaces is still sent.
        if (!TextUtils.isEmpty(mCommentET.getText().toString()))
        {
            presenter.postComment(contentId, mCommentET.getText().toString());
        }
    }


    @OnClick(R.id.id_close)
    public void close()
    {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.id_title_bt)
    public void editComment()
    {
        // With the sheet EXPANDED, a logged-in user edits in place. With it PEEKED,
        // CommentEditActivity opens instead. A user without a user id goes to LoginActivity with
        // the from_comment_edit flag in either state. Any other state, including null, does
        // nothing.
        if (sheetState == BottomSheetLayout.State.EXPANDED)
        {
            if (!TextUtils.isEmpty(UserManager.getInstance(getContext()).getUserId()))
            {
                setEditMode(true);
                showKeyboard();
            }
            else
            {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("from_comment_edit", true);
                startActivity(intent);
            }

        }
        if (sheetState == BottomSheetLayout.State.PEEKED)
        {
            if (!TextUtils.isEmpty(UserManager.getInstance(getContext()).getUserId()))
            {
                Intent intent = new Intent(getActivity(), CommentEditActivity.class);
                intent.putExtra("content_id", contentId);
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("from_comment_edit", true);
                startActivity(intent);
            }

        }
    }

    private void showKeyboard()
    {
        mCommentET.requestFocus();
        // Focus is requested first so that the keyboard toggled here types into the comment field.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void setEditMode(boolean state)
    {
        if (state)
        {
            // Clearing the text fires afterTextChanged, which resets the counter to 200 and hides
            // the confirm icon.
            mCommentET.setText("");
            mEditRL.setVisibility(View.VISIBLE);
            mTitleTV.setVisibility(View.GONE);
        }
        else
        {
            mEditRL.setVisibility(View.GONE);
            mConfirmIV.setVisibility(View.GONE);
            mTitleTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading()
    {
        mCommentPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()
    {
        mCommentPB.setVisibility(View.GONE);
    }

    @Override
    public void showNoData(String msg)
    {
        // The no-data view appears only when a list has already been received and is empty. While
        // comments is still null, nothing is shown.
        if (comments != null && comments.size() == 0)
        {
            mCommentNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showComments(final List<CommentDatum> list)
    {
        // Page 1 has arrived, so the next request asks for page 2.
        page++;
        comments = list;
        // A new adapter and layout manager are built around the received list. comments and list
        // are the same object, so rows that appendComments adds later are reachable through list
        // too.
        adapter = new CommentAdapter(getContext(), comments);
        layoutManager = new LinearLayoutManager(getContext());
        mRV.setLayoutManager(layoutManager);
        mRV.setAdapter(adapter);
        mRV.a(new DividerItemDecoration(getContext(), 0, 1,
                getResources().getColor(R.color.div_view),
                (int) getResources().getDimension(R.dimen.margin_left_right),
                (int) getResources().getDimension(R.dimen.margin_left_right)));
        adapter.setOnLikeListener(new CommentAdapter.OnLikeListener()
        {
            @Override
            public void onLike(int type, int contentId, boolean state)
            {
                // type is used as the row position. The like is flipped locally first so the UI
                // reacts at once, and then the presenter is asked to toggle it on the server side.
                updateLikeState(state, list.get(type).getId(), type);
                presenter.toggleLike(state, list.get(type).getId(), type);
            }
        });
        adapter.setOnDeleteListener(new CommentAdapter.OnDeleteListener()
        {
            @Override
            public void onDelete(int type, final int commentId, int userId)
            {
                final int position = type;
                // Only the comment's own author gets the delete dialog; without cached user info,
                // nobody does.
                if (userInfo != null && userInfo.getData().getId() == userId)
                    showDeleteDialog(commentId, position);
            }
        });
        ((SimpleItemAnimator) mRV.getItemAnimator()).setSupportsChangeAnimations(false);
        // Next-page loading is driven by downward scrolls.
        mRV.a(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the end of the list becomes visible while scrolling down
                if (dy > 0)
                {
                    firstVisible = layoutManager.G();
                    totalCount = layoutManager.U();
                    visibleCount = layoutManager.s();
                    if (!loading)
                    {
                        // A page is requested once the first visible position plus the visible
                        // count reaches the total. For example, with 12 + 8 >= 20 items, page is
                        // requested while loading is false.
                        if (firstVisible + visibleCount >= totalCount)
                        {
                            // loading is set before the request so that later scroll events don't
                            // request the same page again.
                            setLoading(true);
                            presenter.loadComments(contentId, page);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a one-item menu. Choosing it asks the presenter to delete the comment and passes along
     * the row position, which onCommentDeleted later uses to remove the row.
     */
    private void showDeleteDialog(final int commentId, final int position)
    {
        String[] items = new String[]{getString(R.string.delete_comment)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                presenter.deleteComment(commentId, position);
            }
        });
        builder.c();
    }

    /**
     * Matches the comment by id, and index is used only for the notify call. isLiked is the state
     * before the tap, so the flag flips and the count moves by one: a liked comment with "5"
     * becomes unliked with "4". Integer.parseInt throws if the likes string is not a number.
     */
    @Override
    public void updateLikeState(boolean isLiked, int contentId, int index)
    {
        for (int i = 0; i < comments.size(); i++)
        {
            if (comments.get(i).getId() == contentId)
            {
                if (isLiked)
                {
                    comments.get(i).setLikedByMe(false);
                    comments.get(i).setLikes(String.valueOf(Integer.parseInt(comments.get(i).getLikes()) - 1));
                }
                else
                {
                    comments.get(i).setLikedByMe(true);
                    comments.get(i).setLikes(String.valueOf(Integer.parseInt(comments.get(i).getLikes()) + 1));
                }
            }
        }
        adapter.notifyItemRangeChanged(index, comments.size());
    }

    @Subscribe
    public void onEventMainThread(CommentEvent commentEvent)
    {
        // Only add events are handled here. The new comment goes at the top with "0" likes, not
        // liked by me, and author details from the cached userInfo (blank when none is cached).
        if (commentEvent.isAdd())
        {
            // The new comment is inserted at position 0 so that it appears first, without
            // reloading the list.
            comments.add(0,
                    new CommentDatum(commentEvent.getCommentId(),
                            "0",
                            commentEvent.getContent(),
                            null,
                            new User(userInfo == null ? 0 : userInfo.getData().getId(),
                                    userInfo == null ? null : userInfo.getData().getPortrait(),
                                    userInfo == null ? null : userInfo.getData().getNickname()),
                            false));

            adapter.notifyItemInserted(0);
            mRV.d(0);
            // After an insert the list is no longer empty, so the no-data view is hidden.
            mCommentNoData.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(SheetStateEvent sheetStateEvent)
    {
        // Stored so that editComment can choose between inline editing and the edit activity.
        sheetState = sheetStateEvent.getState();
        if (sheetStateEvent.getState() == BottomSheetLayout.State.EXPANDED)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleRL.getLayoutParams();
            // When expanded, the title row gets a 20dp top margin. The PEEKED branch resets it to
            // 0.
            lp.setMargins(0, DisplayUtil.dpToPx(getContext(), 20f), 0, 0);
            mTitleRL.setLayoutParams(lp);
        }
        if (sheetStateEvent.getState() == BottomSheetLayout.State.PEEKED)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitleRL.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mTitleRL.setLayoutParams(lp);
        }
    }

    @Override
    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @Override
    public void appendComments(List<CommentDatum> list)
    {
        // Appending also advances page and clears loading, which re-enables the scroll trigger.
        // The insert range starts at the old size: 20 existing plus 10 new gives start 20 and
        // count 10. An empty page still advances page and inserts nothing.
        page++;
        setLoading(false);
        comments.addAll(list);
        adapter.notifyItemRangeInserted(comments.size() - list.size(), list.size());
    }

    @Override
    public void onCommentDeleted(int position)
    {
        // Rows after the removed one shift up by one, so they are rebound with their new
        // positions, which later like and delete callbacks rely on.
        comments.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, comments.size() - position);
        EventBus.a().d(new CommentEvent(false, true, contentId));
        // When the last comment is removed, the no-data view is shown again.
        if (comments.size() == 0)
        {
            mCommentNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentPosted(int commentId, String content)
    {
        EventBus.a().d(new CommentEvent(true, commentId, content, contentId, false));
        // A successful post closes the edit row and shows the title again.
        setEditMode(false);
    }

    @Override
    public void showCommentFailed()
    {
        Toast.makeText(getContext(), getString(R.string.comment_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String text)
    {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The presenter is detached before the views are unbound, so that no callback reaches
        // views that have been nulled.
        presenter.detachView();
        // unbinder is null if onViewCreated never ran.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    /**
     * Reads the cached profile stored under "userInfo" plus the user id and parses it with Gson.
     * userInfo stays null when nobody is logged in or nothing is cached. In that case no delete
     * dialog opens, and new comments carry author id 0 and no name or portrait.
     */
    private void loadUserInfo()
    {
        DataCache dataCache = DataCache.getInstance(getContext());
        String userId = UserManager.getInstance(getContext()).getUserId();
        if (!TextUtils.isEmpty(userId))
        {
            if (dataCache.get("userInfo" + userId) != null)
            {
                Gson gson = new Gson();
                userInfo = gson.fromJson(dataCache.get("userInfo" + userId).toString(), UserInfo.class);
                Glide.c(getContext()).a(userInfo.getData().getPortrait())
                        .a(new CircleTransform(getContext()))
                        .a(mPortraitIV);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.a(getClass().getSimpleName());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.a().a(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void empty(EmptyEvent emptyEvent)
    {
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.b(getClass().getSimpleName());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.a().c(this);
    }
}
