/*
 * Shows the user's profile header above a paged list of their bookmarks, and keeps that list in
 * step with removals and additions made on this screen or delivered to its EventBus subscriber
 * methods. onCreate builds the adapter with a header view, then asks UserPresenterImpl for the
 * first page and the cached user info. The presenter answers through the FavoriteView callbacks:
 * showBookmarkState installs a fresh list and its listeners, and showBookmark appends each further
 * page. Edits go to bookmark.getData() first and are then announced to the adapter at the list
 * index plus one, because the header holds adapter position 0. removeBookmark keeps the removed
 * entry in removedDatum so that a later addBookmark event can put it back at the top.
 */
package cn.ixvezo.calendar.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.CalendarApplication;
import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.adapter.BookmarkAdapter;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.bean.Bookmark.Bookmark;
import cn.ixvezo.calendar.bean.Bookmark.Datum;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.callback.FavoriteView;
import cn.ixvezo.calendar.model.BlankModel;
import cn.ixvezo.calendar.model.IntRange;
import cn.ixvezo.calendar.model.StringValue;
import cn.ixvezo.calendar.model.ToggleState;
import cn.ixvezo.calendar.model.ValueTriple;
import cn.ixvezo.calendar.presenter.impl.UserPresenterImpl;
import cn.ixvezo.calendar.utils.PreferencesHelper;
import cn.ixvezo.calendar.utils.StatusBarUtils;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.CircleCropTransform;
import cn.ixvezo.calendar.view.LoadMoreView;
import cn.ixvezo.calendar.view.WrapContentLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageActivity extends BaseActivity implements FavoriteView {
    /**
     * Read by the scroll listener to find the first visible adapter position, where 0 is the
     * header and 1 is the first bookmark row.
     */
    private WrapContentLinearLayoutManager layoutManager;
    private BookmarkAdapter adapter;
    @BindView(R.id.id_root_rl)
    RelativeLayout mRootRL;
    @BindView(R.id.id_pb)
    ProgressBar mLoadingPB;
    @BindView(R.id.id_user_bookmark_rv)
    RecyclerView mBookmarkRV;
    @BindView(R.id.id_user_bookmark_no_data)
    RelativeLayout mNoDataRL;
    private ImageView userPicIV;
    @BindView(R.id.id_user)
    ImageView mToolbarUserIV;
    private TextView nameTV;
    @BindView(R.id.id_no_data_iv)
    ImageView mNoDataIV;
    @BindView(R.id.id_no_data_tv)
    TextView mNoDataTV;
    @BindView(R.id.id_toolbar_user)
    RelativeLayout mToolbarUserRL;
    @BindView(R.id.id_no_data_delete_tv)
    TextView mNoDataDeleteTV;
    @BindView(R.id.id_toolbar_shadow)
    ImageView mToolbarShadowIV;
    private RelativeLayout userPicRL;
    /**
     * Set to true when a load-more request goes out and back to false in showBookmark, so a second
     * request is not sent while one is pending.
     */
    private boolean loadingMore = false;
    private UserPresenterImpl presenter;
    /**
     * Current bookmark list; it stays null until showBookmarkState gets a non-empty result, and
     * load-more, long-click, showBookmark and both removal paths all read it.
     */
    private Bookmark bookmark;
    /**
     * Entry taken out by removeBookmark and held until addBookmark restores it; null means there
     * is nothing to restore.
     */
    private Datum removedDatum;
    private String userId;
    /**
     * Replaced each time the toolbar avatar animates and kept so the next animation can cancel the
     * one still running.
     */
    private AnimatorSet toolbarAnimatorSet;

    @Override
    public boolean useFadeTransition() {
        return false;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);
        // ARGB value with zero alpha, so the status bar is fully transparent.
        StatusBarUtils.setStatusBarColor(UserMessageActivity.this, 0x00000000);
        presenter = new UserPresenterImpl(this);
        presenter.attachView(this);
        // userId must be read before createHeaderView below, which uses it to pick the placeholder
        // name; an empty token also shows the empty view at once.
        userId = TokenStore.loadToken(context).getToken();
        if (TextUtils.isEmpty(userId)) {
            mNoDataRL.setVisibility(View.VISIBLE);
        }
        toolbarAnimatorSet = new AnimatorSet();
        layoutManager = new WrapContentLinearLayoutManager(this);
        mBookmarkRV.setLayoutManager(layoutManager);
        // The adapter starts with no data; the first real list arrives in showBookmarkState.
        adapter = new BookmarkAdapter(R.layout.item_bookmark, null, UserMessageActivity.this);
        // The header takes adapter position 0, which is why every notify call in this class adds 1
        // to a list index.
        adapter.addHeaderView(createHeaderView());
        mBookmarkRV.setAdapter(adapter);
        // First page: cursor 0 and a false flag, where load-more passes the last entry's
        // bookmarkId and true.
        presenter.loadBookmarks("before", 0, false);
        presenter.loadCachedUserInfo();
    }

    @OnClick(R.id.id_notice)
    public void openNotice() {
        // The token is read again at click time rather than taken from userId, so a login made
        // after onCreate is seen.
        if (TextUtils.isEmpty(TokenStore.loadToken(context).getToken())) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(this, NoticeActivity.class));
        }
    }

    @OnClick(R.id.id_setting)
    public void startSetting() {
        startActivityForResult(new Intent(UserMessageActivity.this, SettingActivity.class), 1);
    }

    @OnClick(R.id.id_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed so the fade replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showFavoriteUser(UserInfo userInfo) {
        // The same portrait goes into both the header avatar and the toolbar avatar, each
        // circle-cropped, with user_pic shown until it loads.
        Glide.with(context).load(userInfo.getData().getPortrait()).asBitmap()
                .placeholder(R.mipmap.user_pic).transform(new CircleCropTransform(UserMessageActivity.this)).into(userPicIV);
        Glide.with(context).load(userInfo.getData().getPortrait()).asBitmap()
                .placeholder(R.mipmap.user_pic).transform(new CircleCropTransform(UserMessageActivity.this)).into(mToolbarUserIV);
        nameTV.setText(userInfo.getData().getNickname());
    }

    @Override
    public void showLoading() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void user(StringValue value) {
        presenter.loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(ToggleState state) {
        presenter.loadUserInfo();
        presenter.loadBookmarks("before", 0, false);
    }

    @Override
    public void showBookmarkState(final Bookmark newBookmark, final boolean isEmpty) {
        // The spinner is hidden whether or not the result is empty.
        mLoadingPB.setVisibility(View.GONE);
        // A true isEmpty leaves the list untouched and only shows the empty view. A false one
        // installs the new data and all the listeners.
        if (isEmpty) {
            mNoDataRL.setVisibility(View.VISIBLE);
        } else {
            mNoDataRL.setVisibility(View.GONE);
            bookmark = newBookmark;
            adapter.setNewData(bookmark.getData());
            adapter.openLoadAnimation();
            adapter.setLoadMoreView(new LoadMoreView());
            // The adapter is set again after its data is replaced.
            mBookmarkRV.setAdapter(adapter);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (!loadingMore) {
                        //根据id加载之前的列表
                        setFavoriteFlags(true, false);
                        // The cursor is the bookmarkId of the last loaded entry; if the last entry
                        // has bookmarkId 57, the request asks for entries "before" 57, with true
                        // as the load-more flag.
                        presenter.loadBookmarks("before", bookmark.getData().get(bookmark.getData().size() - 1)
                                .getBookmarkId(), true);
                    }
                }
            }, mBookmarkRV);
            adapter.setLongClickListener(new BookmarkAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int i) {
                    // i is used directly as an index into bookmark.getData(), so out-of-range
                    // values are dropped before the dialog opens.
                    if (i >= 0 && i < bookmark.getData().size()) {
                        // The dialog receives the entry's id, not its bookmarkId, together with
                        // its list index.
                        showDeleteDialog(bookmark.getData().get(i).getId(), i);
                    }
                }
            });
            adapter.setClickListener(new BookmarkAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Datum datum, int position, View clickView) {
                    Rect rect = new Rect();
                    clickView.getGlobalVisibleRect(rect);
                    int rowTop = rect.top;
                    // Vertical centre of the tapped row as a fraction of the root height; a row
                    // with top 500 and height 200 in a 1600-pixel root gives (100 + 500) / 1600 =
                    // 0.375. The integer division halves an odd height downward first.
                    float maxProgress = (float) (rect.height() / 2 + rowTop) / mRootRL.getHeight();
                    Intent intent = new Intent(UserMessageActivity.this, BookmarkActivity.class);
                    //开启过场动画
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("content_id", datum.getId());
                    intent.putExtra("IS_ARTICLE", datum.getIsArticle());
                    // position is the adapter's click position and is sent under the key
                    // "bookmark".
                    intent.putExtra("bookmark", position);
                    intent.putExtra("max_progress", maxProgress);
                    startActivity(intent);
                    // Zero for both animations turns off the default window transition for this
                    // switch.
                    overridePendingTransition(0, 0);
                }
            });
            // The cast needs the RecyclerView's default item animator; with change animations off,
            // notifyItemRangeChanged redraws rows without a cross-fade.
            SimpleItemAnimator animator = (SimpleItemAnimator) mBookmarkRV.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            // Each reload installs the listener again, so the one from the last load goes first.
            mBookmarkRV.clearOnScrollListeners();
            mBookmarkRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    //滚动头图的缩放
                    if (firstVisibleItem == 0) {
                        // Only reached when the header is the first visible item, so v is the
                        // header view.
                        View v = layoutManager.findViewByPosition(firstVisibleItem);
                        int height = v.getHeight();
                        // With firstVisibleItem 0 this is -top / height; a header 300 tall
                        // scrolled to top -150 gives progress 0.5, so the avatar block is drawn at
                        // half size.
                        float progress = (float) (firstVisibleItem * height - v.getTop()) / (float) (height * 1.0);
                        userPicRL.setScaleX(1 - progress);
                        userPicRL.setScaleY(1 - progress);
                    }
                    // The shadow's visibility doubles as the state flag, so the grow animation
                    // runs only on the change from header visible to header gone, not on every
                    // scroll event.
                    if (firstVisibleItem == 1 && mToolbarShadowIV.getVisibility() == View.INVISIBLE) {
                        // A fresh set each time: playTogether adds to a set, it never replaces.
                        toolbarAnimatorSet.cancel();
                        toolbarAnimatorSet = new AnimatorSet();
                        ObjectAnimator toolbarUserScaleY = ObjectAnimator.ofFloat(mToolbarUserRL, "scaleY",
                                mToolbarUserRL.getScaleY(), 1f).setDuration(200);
                        ObjectAnimator toolbarUserScaleX = ObjectAnimator.ofFloat(mToolbarUserRL, "scaleX",
                                mToolbarUserRL.getScaleX(), 1f).setDuration(200);
                        toolbarAnimatorSet.playTogether(toolbarUserScaleX, toolbarUserScaleY);
                        toolbarAnimatorSet.start();
                        mToolbarShadowIV.setVisibility(View.VISIBLE);
                    }
                    if (firstVisibleItem == 0 && mToolbarShadowIV.getVisibility() == View.VISIBLE) {
                        // Mirror of the branch above: once the header is first again, the toolbar
                        // avatar shrinks to scale 0 and the shadow is hidden.
                        toolbarAnimatorSet.cancel();
                        toolbarAnimatorSet = new AnimatorSet();
                        ObjectAnimator toolbarUserScaleY = ObjectAnimator.ofFloat(mToolbarUserRL, "scaleY",
                                mToolbarUserRL.getScaleY(), 0f).setDuration(200);
                        ObjectAnimator toolbarUserScaleX = ObjectAnimator.ofFloat(mToolbarUserRL, "scaleX",
                                mToolbarUserRL.getScaleX(), 0f).setDuration(200);
                        toolbarAnimatorSet.playTogether(toolbarUserScaleX, toolbarUserScaleY);
                        toolbarAnimatorSet.start();
                        mToolbarShadowIV.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // Runs after every result, empty or not, so the header picks up the cached user info each
        // time.
        presenter.loadCachedUserInfo();
    }

    /**
     * One-item dialog; picking its single entry asks the presenter to remove the bookmark, while
     * dismissing it does nothing.
     */
    private void showDeleteDialog(final int id, final int position) {
        String[] items = {getString(R.string.cancel_bookmark)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.updateBookmark("remove", id, position);
            }
        });
        builder.show();
    }

    /**
     * Fills userPicIV, nameTV and userPicRL, which showFavoriteUser and the scroll listener use,
     * so it must run before either can be called. The layout is inflated against the
     * RecyclerView's parent for its layout params but not attached; the adapter adds it as the
     * header.
     */
    private View createHeaderView() {
        View header = getLayoutInflater()
                .inflate(R.layout.layout_user_message, (ViewGroup) mBookmarkRV.getParent(), false);
        userPicIV = header.findViewById(R.id.id_user_pic);
        nameTV = header.findViewById(R.id.id_user_name);
        if (TextUtils.isEmpty(userId)) {
            // Without a token the name slot shows the my_like string in place of a nickname.
            nameTV.setText(getString(R.string.my_like));
        }
        userPicRL = header.findViewById(R.id.id_user_pic_ly);
        userPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar goes to login with no token and to profile editing with one.
                if (TextUtils.isEmpty(TokenStore.loadToken(context).getToken())) {
                    startActivity(new Intent(UserMessageActivity.this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(UserMessageActivity.this, UserEditActivity.class);
                    startActivity(intent);
                }
            }
        });
        // A long press on the name opens an editor for the stored "serverUrl" preference.
        nameTV.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请输入服务器url,重启应用后生效");
                final EditText urlInput = new EditText(context);
                urlInput.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(urlInput);
                urlInput.setText(
                        PreferencesHelper.getPreference(CalendarApplication.getInstance(), "serverUrl", "http://203.0.113.166/api/").toString());
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = urlInput.getText().toString();
                        // Empty input leaves the preference unchanged; any other input gets a
                        // trailing slash, so "host/api" is saved as "host/api/".
                        if (!TextUtils.isEmpty(url)) {
                            if(url.charAt(url.length() - 1) != '/') {
                                url = url + "/";
                            }
                            PreferencesHelper.putPreference(context, "serverUrl", url);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return header;
    }

    @Override
    public void showBookmark(final Bookmark newBookmark) {
        // Clears loadingMore and marks the load-more step complete, not ended, so scrolling can
        // request a further page.
        setFavoriteFlags(false, false);
        int size = bookmark.getData().size();
        bookmark.getData().addAll(newBookmark.getData());
        // With 10 entries already loaded and 5 new ones, the insert starts at adapter position 11
        // (10 plus the header) and covers 5 rows.
        adapter.notifyItemRangeInserted(size + 1, newBookmark.getData().size());
    }

    @Override
    public void setFavoriteFlags(boolean isLoadingMore, boolean isLoadingEnd) {
        loadingMore = isLoadingMore;
        if (isLoadingEnd) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBookmarkRemoved(int position, int id) {
        bookmark.getData().remove(position);
        // The list index is shifted by 1 for the header.
        adapter.notifyItemRemoved(position + 1);
        // -1 in the second slot is the value removeBookmark treats as having no position.
        EventBus.getDefault().post(new IntRange(id, -1));
        if (bookmark.getData().size() == 0) {
            showNoDataView();
        }
    }

    /**
     * Unlike the plain empty view shown on an empty load, this variant hides the image and text
     * and shows the delete text.
     */
    private void showNoDataView() {
        mNoDataRL.setVisibility(View.VISIBLE);
        mNoDataIV.setVisibility(View.GONE);
        mNoDataTV.setVisibility(View.GONE);
        mNoDataDeleteTV.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBookmark(ValueTriple triple) {
        // Only acts if removeBookmark kept an entry. It goes back at index 0 (adapter position 1)
        // with the bookmark id taken from the event, once.
        if (removedDatum != null) {
            removedDatum.setBookmarkId(triple.getThirdValue());
            bookmark.getData().add(0, removedDatum);
            // The restored entry sits at list index 0, which is adapter position 1 after the
            // header; every row below is then marked changed.
            adapter.notifyItemInserted(1);
            adapter.notifyItemRangeChanged(1, bookmark.getData().size() + 1);
            mBookmarkRV.scrollToPosition(0);
            mNoDataRL.setVisibility(View.GONE);
            removedDatum = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeBookmark(IntRange range) {
        // The event's right value is a list index, and -1 means there is nothing to remove here.
        int removePosition = range.getRight();
        if (removePosition != -1) {
            // The entry is kept before removal so that addBookmark can put it back.
            removedDatum = bookmark.getData().get(removePosition);
            bookmark.getData().remove(removePosition);
            // Adapter positions again carry the header offset of 1.
            adapter.notifyItemRemoved(removePosition + 1);
            adapter.notifyItemRangeChanged(removePosition + 1, bookmark.getData().size() - removePosition + 1);
            if (bookmark.getData().size() == 0) {
                showNoDataView();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter drops this view after the activity is destroyed.
        presenter.detachView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(BlankModel model) {
        // Any BlankModel event closes this screen.
        finish();
    }
}
