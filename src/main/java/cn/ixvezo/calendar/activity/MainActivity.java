/*
 * Shows a swipeable run of dated content cards, with a bottom bar of comment, like and bookmark
 * counts for the card on screen. The presenter drives the screen through the MainView callbacks.
 * showMainData builds the pager and opens on the last item, and pulling down asks for the page
 * before the oldest item's id. updateMainData then puts that page in front while keeping the same
 * card in view. The code indexes mainData by pager position, so after each count change
 * currentDatum is read back from mainData at the pager's current item. Like and bookmark taps
 * disable their button until a reply re-enables it, and EventBus events from other screens adjust
 * the same counts.
 */
package cn.ixvezo.calendar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.model.IntRange;
import cn.ixvezo.calendar.model.ToggleState;
import cn.ixvezo.calendar.model.StringValue;
import cn.ixvezo.calendar.model.ValueTriple;
import cn.ixvezo.calendar.model.BlankModel;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.UserInfo.UserInfo;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.bean.main.MainData;
import cn.ixvezo.calendar.callback.MainView;
import cn.ixvezo.calendar.fragment.CommentPopup;
import cn.ixvezo.calendar.fragment.EmptyFragment;
import cn.ixvezo.calendar.fragment.ImageFragment;
import cn.ixvezo.calendar.fragment.JieqiFragment;
import cn.ixvezo.calendar.fragment.RectMusicFragment;
import cn.ixvezo.calendar.fragment.VideoFragment;
import cn.ixvezo.calendar.fragment.WordFragment;
import cn.ixvezo.calendar.presenter.impl.MainPresenterImpl;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.ScreenUtils;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.ColorGradientAnimatorView;
import cn.ixvezo.calendar.view.CircleCropTransform;
import cn.ixvezo.calendar.view.DepthPageTransformer;
import cn.ixvezo.calendar.view.ViewAnimationBuilder;
import cn.ixvezo.calendar.view.pager.PageChangeHelper;
import cn.ixvezo.calendar.view.pager.PageChangeListener;
import cn.ixvezo.calendar.view.textchange.CountView;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.viewpager.PullToRefreshViewPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the MainView the presenter drives and as the refresh listener of the
 * pull-to-refresh pager.
 */
public class MainActivity extends BaseActivity implements MainView, PullToRefreshBase.OnRefreshListener2<ViewPager> {
    /**
     * Pull-to-refresh wrapper whose refreshable view is the pager; share shrinks its height for a
     * moment while it takes the screenshot.
     */
    @BindView(R.id.id_main_vp)
    PullToRefreshViewPager mRefreshLayout;

    @BindView(R.id.id_main_pb)
    ProgressBar mMainPB;

    @BindView(R.id.id_no_data_rl)
    RelativeLayout mNoDataRL;

    @BindView(R.id.id_main_birthday)
    ViewGroup mBirthdayLl;

    @BindView(R.id.id_main_layout)
    RelativeLayout mMainLayout;

    @BindView(R.id.id_user_bg)
    ImageView mUserBg;

    @BindView(R.id.id_like_tv)
    CountView mLikeTV;

    @BindView(R.id.id_main_share)
    RelativeLayout mShareRL;

    @BindView(R.id.id_comment_tv)
    TextView mCommentTV;

    @BindView(R.id.id_iv_user)
    ImageView mUserIV;

    @BindView(R.id.id_main_bottom)
    ViewGroup mBottomLL;

    @BindView(R.id.id_like_ll)
    LinearLayout mLikeLyt;

    @BindView(R.id.id_like_iv)
    ImageView mLikeIV;

    /**
     * Shown with the liked state and hidden with the unliked state, by setLiked and bindDatum.
     */
    @BindView(R.id.id_like_shape)
    ColorGradientAnimatorView mLikeShape;

    @BindView(R.id.id_collect_ll)
    LinearLayout mCollectLyt;

    @BindView(R.id.id_collect_iv)
    ImageView mCollectIV;

    @BindView(R.id.id_main_birthday_tip)
    ImageView mBirthdayTip;

    @BindView(R.id.id_collect_tv)
    CountView mCollectTV;

    @BindView(R.id.id_share_ll)
    ViewGroup mShareLl;

    @BindView(R.id.id_user_pic_ly)
    RelativeLayout mUserRL;

    /**
     * Built in setupViewPager and rebuilt in place by updateMainData; it is null until
     * showMainData first gets a non-empty list, and the handlers that use it run after that.
     */
    private DatumPagerAdapter pagerAdapter;
    private MainPresenterImpl presenter;
    /**
     * The pager inside mRefreshLayout, assigned in setupViewPager; its current item is the index
     * into mainData used by the like, bookmark and comment handlers.
     */
    private ViewPager viewPager;
    /**
     * All loaded items, oldest first and newest last; earlier pages are inserted at the front.
     */
    private MainData mainData;
    /**
     * The item whose counts the bottom bar shows; handlers replace it with the item at the pager's
     * current index after they change a count.
     */
    private Datum currentDatum;
    /**
     * Holds the cached user info read in birthdayTipClick and the screenshot stored by share.
     */
    private CacheHelper cacheHelper;
    private String avatarUrl;

    /**
     * Boolean extra; when it is true, showMainData opens the comment popup for the newest card
     * once the data is bound.
     */
    public static final String openFromWidgetCommentExtra = "OPEN_FROM_WIDGET_COMMENT";
    public static final String currentContentIdExtra = "CURRENT_CONTENT_ID ";
    /**
     * Two-digit day of the month of the last load, for example "07"; onResume reloads when today's
     * value differs.
     */
    String currentDay = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 关闭滑动返回
        getSwipeBackLayout().setEnableGesture(false);
        // The main layout stays hidden until showMainData has a non-empty list to show.
        setMainVisibility(View.INVISIBLE);
        cacheHelper = CacheHelper.get(context);

        // The presenter holds this view from here until onDestroy detaches it.
        presenter = new MainPresenterImpl(this);
        presenter.attachView(this);

        // 判断页面是否今天已经重载
        currentDay = new SimpleDateFormat("dd").format(new Date());
        // Same call as retry, the day-change reload in onResume and the logged-out branch of
        // login.
        presenter.loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the day still matches and nothing reloads.
        // Coming back on a later day, say "08" after "07", calls loadMore and records the new day.
        // Only the day of the month is compared.
        String day = new SimpleDateFormat("dd").format(new Date());
        if (!currentDay.equals(day)) {
            presenter.loadMore();
            currentDay = day;
        }
    }

    @Override
    public boolean useFadeTransition() {
        return false;
    }

    @Override
    public boolean shouldInitStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showMainData(MainData data) {
        // The no-data panel is hidden first, then shown again only when the list turns out to be
        // empty.
        mNoDataRL.setVisibility(View.GONE);

        mainData = data;
        // The newest item is last in the list, so the screen opens on it. An empty list shows the
        // no-data panel instead.
        if (mainData.getData().isEmpty()) {
            mNoDataRL.setVisibility(View.VISIBLE);
            return;
        }
        currentDatum = mainData.getData().get(mainData.getData().size() - 1);

        // bindDatum needs currentDatum set first, because its final updateBackground step reads
        // the field, not its argument.
        bindDatum(currentDatum);
        setupViewPager();
        updateBackground();
        setMainVisibility(View.VISIBLE);
        // When opened with the widget comment extra, a simulated tap on the comment icon runs
        // openCommentActivity for the newest card.
        if(getIntent().getBooleanExtra(openFromWidgetCommentExtra, false)){
            findViewById(R.id.id_comment_iv).performClick();
        }
    }

    @Override
    public void showUserInfo(UserInfo info) {
        // The portrait is drawn circle-cropped into mUserIV over the user_pic placeholder; an
        // empty portrait leaves the avatar views as they were.
        avatarUrl = info.getData().getPortrait();
        if (!TextUtils.isEmpty(info.getData().getPortrait())) {
            mUserBg.setVisibility(View.VISIBLE);
            Glide.with(context).load(info.getData().getPortrait())
                    .placeholder(R.mipmap.user_pic).transform(new BitmapTransformation[]{new CircleCropTransform(context)}).into(mUserIV);
        }
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        // The tip shows only when the card in focus has the same month and day strings as the user
        // info, for example "03" and "15" on both. With no card yet it is hidden, and it is not
        // checked again when the pager moves.
        if (currentDatum != null && currentDatum.getMonth().equals(info.getData().getMonth()) && currentDatum.getDay().equals(info.getData().getDay())) {
            mBirthdayTip.setVisibility(View.VISIBLE);
        } else
            mBirthdayTip.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded() {
        // Ends the pull-down indicator that onPullDownToRefresh left running while a page loads.
        mRefreshLayout.onRefreshComplete();
    }

    @Override
    public void showLoading() {
        mMainPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mMainPB.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

        // An error shows the same no-data panel as an empty list, and clicking id_retry calls
        // loadMore again.
        mNoDataRL.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        // Re-enables the like and bookmark buttons that showLike and showCollect disabled, so a
        // reply that arrives as a message does not leave them unclickable.
        mLikeLyt.setClickable(true);
        mCollectLyt.setClickable(true);
    }

    @Override
    public void updateMainData(MainData data) {
        // Older items go to the front, so each existing item moves up by the size of the new page.
        mainData.getData().addAll(0, data.getData());
        // Rebuilds the whole fragment list; because getItemPosition returns POSITION_NONE,
        // notifyDataSetChanged replaces every page.
        pagerAdapter.loadFragments(mainData);
        pagerAdapter.notifyDataSetChanged();
        // Index data.size() is where the previously first card now sits. With 3 new items, the
        // card at 0 moves to 3, so the view stays on it without animation, and that card's
        // fragment is then told to refreshContent.
        viewPager.setCurrentItem(data.getData().size(), false);
        ((MainBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).refreshContent();
        mainData.getData().get(data.getData().size()).getContent();
    }

    @Override
    public void setLiked(boolean isLike) {
        // Re-enables the button showLike disabled while the request was pending.
        mLikeLyt.setClickable(true);
        if (isLike) {
            // The new count is computed from currentDatum and written to the item at the pager's
            // index, and currentDatum is then pointed at that item. A count of 5 becomes 6 here,
            // or 4 in the unlike branch.
            mainData.getData().get(viewPager.getCurrentItem()).getContent().setLikeCount(currentDatum.getContent().getLikeCount() + 1);
            currentDatum = mainData.getData().get(viewPager.getCurrentItem());
            mLikeTV.addCount(1);
            currentDatum.getContent().setLiked(true);
            mLikeShape.show();
            // Liking animates the icon swap, while unliking below sets the unlike icon at once.
            animateIconChange(mLikeIV, R.mipmap.like);
        } else {
            mainData.getData().get(viewPager.getCurrentItem()).getContent().setLikeCount(currentDatum.getContent().getLikeCount() - 1);
            currentDatum = mainData.getData().get(viewPager.getCurrentItem());
            currentDatum.getContent().setLiked(false);
            mLikeTV.addCount(-1);
            mLikeShape.hide();
            mLikeIV.setImageResource(R.mipmap.unlike);
        }
    }

    /**
     * Plays icon_scale_down, swaps in iconRes when it ends and then plays icon_scale_up, so the
     * new icon grows back from the smallest scale. Both animations are loaded fresh on each call.
     */
    private void animateIconChange(final ImageView imageView, final int iconRes) {
        final Animation scaleDown = AnimationUtils.loadAnimation(context, R.anim.icon_scale_down);
        final Animation scaleUp = AnimationUtils.loadAnimation(context, R.anim.icon_scale_up);
        scaleDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setImageResource(iconRes);
                imageView.startAnimation(scaleUp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(scaleDown);
    }

    @Override
    public void setCollected(boolean isCollect) {
        mCollectLyt.setClickable(true);
        // Same pattern as setLiked but for the bookmark count, so 2 becomes 3 or 1; only adding
        // animates the icon.
        if (isCollect) {
            mainData.getData().get(viewPager.getCurrentItem()).getContent().setBookmarkCount(currentDatum.getContent().getBookmarkCount() + 1);
            currentDatum = mainData.getData().get(viewPager.getCurrentItem());
            currentDatum.getContent().setCollected(true);
            mCollectTV.addCount(1);
            animateIconChange(mCollectIV, R.mipmap.collect);
        } else {
            mainData.getData().get(viewPager.getCurrentItem()).getContent().setBookmarkCount(currentDatum.getContent().getBookmarkCount() - 1);
            currentDatum = mainData.getData().get(viewPager.getCurrentItem());
            currentDatum.getContent().setCollected(false);
            mCollectTV.addCount(-1);
            mCollectIV.setImageResource(R.mipmap.uncollect);
        }
    }

    /**
     * The oldest loaded item's id is passed to loadPage to fetch the items before it. On 1 January
     * the indicator closes at once, matching the header text bindDatum shows there. With no data
     * nothing is requested.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        // 新年页面无需拉取更早的信息
        if (currentDatum.getDay().equals("01") && currentDatum.getMonth().equals("01"))
            mRefreshLayout.onRefreshComplete();
        else if (mainData != null && mainData.getData().size() > 0)
            presenter.loadPage(mainData.getData().get(0).getId());
    }

    /**
     * Newer items are never fetched because the newest is already last, so this pull ends
     * immediately.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
        mRefreshLayout.onRefreshComplete();
    }

    @Override
    public void onBackPressed() {
        // When the current page's fragment returns true from handleBackPressed(), the back press is
        // consumed here and the activity stays open. Otherwise back behaves as usual.
        if (viewPager != null && ((MainBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).handleBackPressed())
            return;
        super.onBackPressed();
    }

    /**
     * Reloads from the no-data panel after an error or an empty list.
     */
    @OnClick(R.id.id_retry)
    public void retry() {
        presenter.loadMore();
    }

    /**
     * 跳到最后一页
     */
    public void scrollToLatest() {
        // getCount() is one past the last index; ViewPager clamps it, so this scrolls smoothly to
        // the last, newest page.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount());
    }

    @OnClick(R.id.id_iv_user)
    public void userClick() {
        // A white reveal over mUserRL runs for 500 ms, and UserMessageActivity starts only when it
        // ends.
        ViewAnimationBuilder.reveal(this, mUserRL).color(R.color.white).duration(500L).start(new ViewAnimationBuilder.RevealEndListener() {
            @Override
            public void onRevealEnd() {
                startActivity(new Intent(MainActivity.this, UserMessageActivity.class));
            }
        });
    }

    @OnClick({R.id.id_comment_iv, R.id.id_comment_tv, R.id.id_comment_ll})
    public void openCommentActivity() {

        // Empty cards have no content, so they open no popup; the popup gets the content id and
        // the card's timestamp.
        if (currentDatum.getContent() != null) {
            new CommentPopup(MainActivity.this, currentDatum.getContent().getId(), currentDatum.getTimeStamp()).show();
        }
    }

    @OnClick(R.id.id_main_birthday)
    public void birthdayClick() {
        // Collapses the panel back toward the tip icon in 200 ms; birthdayTipClick is the matching
        // expand.
        ViewAnimationBuilder.collapse(mBirthdayLl).anchor(mBirthdayTip).duration(200L).start();
    }

    @OnClick(R.id.id_main_birthday_tip)
    public void birthdayTipClick() {
        // With a stored user id, the nickname is read from the cached "userInfo" entry for the token
        // before the panel expands.
        String userId = TokenStore.loadToken(context).getUserId();
        if (userId != null) {
            // Reads the cache entry keyed by "userInfo" plus the current token and parses its
            // string form as UserInfo JSON to get the nickname.
            String userName = new Gson().fromJson(cacheHelper.getAsObject("userInfo" + TokenStore.loadToken(context).getToken()).toString(), UserInfo.class).getData().getNickname();
            TextView userTV = (TextView) findViewById(R.id.id_birthday_user_name);
            userTV.setText(userName);
        }
        ViewAnimationBuilder.expand(mBirthdayLl).anchor(mBirthdayTip).duration(200L).start();
    }

    @OnClick({R.id.id_share})
    public void share() {
        // Empty cards cannot be shared.
        if (currentDatum.getContent() != null) {

            MainBaseFragment fragment = ((MainBaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem()));
            // A video card is asked to showThumbForShare before the screen is captured.
            if(fragment instanceof VideoFragment){
                ((VideoFragment) fragment).showThumbForShare();
            }
            // The pager is shortened by the share strip's height to make room for the strip in the
            // screenshot; for example, 1600 px minus 200 px gives 1400 px. The original height is
            // kept for restoring.
            final int height = mRefreshLayout.getHeight();
            int distance = height - mShareLl.getHeight();
            final ViewGroup.LayoutParams layoutParams = mRefreshLayout.getLayoutParams();
            layoutParams.height = distance;

            mRefreshLayout.setLayoutParams(layoutParams);
            mRefreshLayout.invalidate();
            // post runs the capture on a later main-thread turn, after the new height has been
            // requested. The bottom bar is swapped for the share strip only for the capture. The
            // height and both views are then restored before ShareActivity starts with the
            // serialized content.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mBottomLL.setVisibility(View.GONE);
                    mShareRL.setVisibility(View.VISIBLE);
                    Bitmap bitmap = ScreenUtils.captureView(findViewById(android.R.id.content));
                    // The screenshot goes into the cache under "main_shoot" rather than into the
                    // intent.
                    cacheHelper.put("main_shoot", bitmap);
                    layoutParams.height = height;
                    mRefreshLayout.setLayoutParams(layoutParams);
                    mBottomLL.setVisibility(View.VISIBLE);
                    mShareRL.setVisibility(View.INVISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("content", currentDatum.getContent());
                    Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                    intent.putExtras(bundle);
                    // Both branches start the same intent; below Lollipop the transition animation
                    // is also turned off.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    @OnClick({R.id.id_like_ll})
    public void showLike() {
        // A non-empty user id counts as logged in; otherwise LoginActivity opens with from_like
        // set.
        if (!TextUtils.isEmpty(TokenStore.loadToken(context).getUserId())) {
            if (currentDatum.getContent() != null) {
                // The button stays disabled until setLiked or showMessage re-enables it, so
                // repeated taps send no further requests meanwhile.
                mLikeLyt.setClickable(false);
                // The current liked state picks the action: "cancel" when already liked, "like"
                // otherwise.
                if (currentDatum.getContent().isLiked())
                    presenter.toggleLike("cancel", currentDatum.getContent().getId());
                else
                    presenter.toggleLike("like", currentDatum.getContent().getId());
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("from_like", true);
            startActivity(intent);
        }
    }

    @OnClick({R.id.id_collect_ll})
    public void showCollect() {
        if (!TextUtils.isEmpty(TokenStore.loadToken(context).getUserId())) {
            if (currentDatum.getContent() != null) {
                // Same disable-and-toggle pattern as showLike, with "remove" and "add" chosen from
                // the bookmarked state.
                mCollectLyt.setClickable(false);
                if (currentDatum.getContent().isCollected())
                    presenter.toggleBookmark("remove", currentDatum.getContent().getId());
                else
                    presenter.toggleBookmark("add", currentDatum.getContent().getId());
            }
        } else {
            // Without "from_like", the log-in event reloads the cards with this user's bookmarks.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void user(StringValue event) {
        // A StringValue event only triggers presenter.refresh.
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(ToggleState state) {
        // An enabled state repeats the like tap for the card in view, and a disabled one reloads
        // the cards with loadMore; refresh is called in both cases.
        if (state.isEnabled())
            showLike();
        else {
            presenter.loadMore();
        }
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentCompleted(CommentItem commentItem) {
        if (commentItem.isPosted()) { //发布评论
            // When the comment belongs to the card in view, the count is raised from currentDatum,
            // written to the item at the pager's index and shown in the label; for example, 12
            // becomes 13.
            if (currentDatum.getContent() != null && commentItem.getContentId() == currentDatum.getContent().getId()) {
                mainData.getData().get(viewPager.getCurrentItem()).getContent().setCommentCount(currentDatum.getContent().getCommentCount() + 1);
                currentDatum = mainData.getData().get(viewPager.getCurrentItem());
                mCommentTV.setText("" + currentDatum.getContent().getCommentCount());
            } else {
                // Otherwise each loaded item with that content id is raised by one without
                // touching the label, and bindDatum shows the new count once that card is in view.
                for (int i = 0; i < mainData.getData().size(); i++) {
                    Content content = mainData.getData().get(i).getContent();
                    if (content != null && content.getId() == commentItem.getContentId())
                        content.setCommentCount(content.getCommentCount() + 1);
                }
            }
        }
        // Checked separately from the posted flag, so an item flagged both posted and deleted ends
        // with its count unchanged.
        if (commentItem.isDeleted()) {  //删除评论
            if (currentDatum.getContent() != null && commentItem.getContentId() == currentDatum.getContent().getId()) {
                mainData.getData().get(viewPager.getCurrentItem()).getContent().setCommentCount(currentDatum.getContent().getCommentCount() - 1);
                currentDatum = mainData.getData().get(viewPager.getCurrentItem());
                mCommentTV.setText("" + currentDatum.getContent().getCommentCount());
            } else {
                for (int i = 0; i < mainData.getData().size(); i++) {
                    Content content = mainData.getData().get(i).getContent();
                    if (content != null && content.getId() == commentItem.getContentId())
                        content.setCommentCount(content.getCommentCount() - 1);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeBookmark(IntRange intRange) {
        // The IntRange's left value is the content id. Each matching item is marked un-bookmarked
        // and its count lowered by one whatever its state, and the bottom bar changes only when
        // the match is the card in view.
        for (Datum datum : mainData.getData()) {
            if (datum.getContent() != null && datum.getContent().getId() == intRange.getLeft()) {
                datum.getContent().setCollected(false);
                datum.getContent().setBookmarkCount(datum.getContent().getBookmarkCount() - 1);
                if (currentDatum.getContent() != null && Objects.equals(datum.getContent().getId(), currentDatum.getContent().getId())) {
                    mCollectTV.setCount(datum.getContent().getBookmarkCount());
                    mCollectIV.setImageResource(R.mipmap.uncollect);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBookmark(ValueTriple triple) {
        // Mirror of removeBookmark keyed on the triple's first value: it marks matches bookmarked
        // and raises each count by one.
        for (Datum datum : mainData.getData()) {
            if (datum.getContent() != null && datum.getContent().getId() == triple.getFirstValue()) {
                datum.getContent().setCollected(true);
                datum.getContent().setBookmarkCount(datum.getContent().getBookmarkCount() + 1);
                if (currentDatum.getContent() != null && Objects.equals(datum.getContent().getId(), currentDatum.getContent().getId())) {
                    mCollectTV.setCount(datum.getContent().getBookmarkCount());
                    mCollectIV.setImageResource(R.mipmap.collect);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThis(BlankModel blankModel) {
        // Any BlankModel event closes this screen.
        finish();
    }

    public void setupViewPager() {
        // Called on each non-empty showMainData, so a reload replaces the adapter and its
        // fragments.
        pagerAdapter = new DatumPagerAdapter(getSupportFragmentManager(), mainData);
        viewPager = mRefreshLayout.getRefreshableView();
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        // Swiping is locked while a pull-down load runs.
        mRefreshLayout.setScrollingWhileRefreshingEnabled(false);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        // As in scrollToLatest, the count is clamped to the last index, so the pager opens on the
        // newest card.
        viewPager.setCurrentItem(pagerAdapter.getCount());
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        PageChangeHelper.attach(viewPager, new PageChangeListener() {
            @Override
            public void onPageScrolled(int position, int positionOffsetPixels, float positionOffset) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager is idle, the current item is read, then checked again 10 ms later,
                // and the bottom bar is rebound only if the page has not changed.
                if (state == ViewPager.SCROLL_STATE_IDLE)
                {
                    // delay runs on RxJava's computation scheduler by default, so observeOn brings
                    // the result back to the main thread before the pager is read and views are
                    // bound. Errors are only logged.
                    Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Integer> e) throws Exception {
                            e.onNext(viewPager.getCurrentItem());
                        }
                    }).delay(10L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Integer>() {
                        @Override
                        public void accept(Integer selectedIndex) throws Exception {
                            // 延时后仍停留在同一页时才刷新
                            if(selectedIndex == viewPager.getCurrentItem()){
                                currentDatum = mainData.getData().get(viewPager.getCurrentItem());
                                bindDatum(currentDatum);
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.e(throwable.getMessage(),new Object[]{});
                        }
                    });
                }
            }
        });
    }

    private void updateBackground() {
        // A timestamp of -1 leaves the background as it was; any other value is passed to the
        // refresh layout.
        if (currentDatum != null && currentDatum.getTimeStamp() != -1)
            mRefreshLayout.setBackground(currentDatum.getTimeStamp());
    }

    private void setMainVisibility(int visibility) {
        mMainLayout.setVisibility(visibility);
    }

    private void bindDatum(Datum datum) {
        Logger.e((datum.getDay() + "  " + datum.getMonth()), new Object[0]);
        // On 1 January the pull-down header shows its text instead of the progress spinner,
        // matching onPullDownToRefresh ending at once on that date.
        if (datum.getDay().equals("01") && datum.getMonth().equals("01")) {
            mRefreshLayout.getHeaderLayout().getHeaderTV().setVisibility(View.VISIBLE);
            mRefreshLayout.getHeaderLayout().getHeaderProgress().setVisibility(View.INVISIBLE);
        } else {
            mRefreshLayout.getHeaderLayout().getHeaderTV().setVisibility(View.INVISIBLE);
            mRefreshLayout.getHeaderLayout().getHeaderProgress().setVisibility(View.VISIBLE);
        }
        // Items without content show zero counts and an unliked, un-bookmarked state.
        if (datum.getContent() != null) {
            mCommentTV.setText(datum.getContent().getCommentCount() + "");
            mLikeTV.setCount(datum.getContent().getLikeCount());
            if (datum.getContent().isLiked()) {
                mLikeIV.setImageResource(R.mipmap.like);
                mLikeShape.showIfHidden();
            } else {
                mLikeIV.setImageResource(R.mipmap.unlike);
                mLikeShape.hideIfShown();
            }
            mCollectTV.setCount(datum.getContent().getBookmarkCount());
            if (datum.getContent().isCollected())
                mCollectIV.setImageResource(R.mipmap.collect);
            else
                mCollectIV.setImageResource(R.mipmap.uncollect);
        } else {
            mCommentTV.setText("0");
            mLikeTV.setCount(0);
            mLikeIV.setImageResource(R.mipmap.unlike);
            mLikeShape.hideIfShown();
            mCollectTV.setCount(0);
            mCollectIV.setImageResource(R.mipmap.uncollect);
        }
        // Reads currentDatum rather than datum, so callers set currentDatum before binding.
        updateBackground();

    }

    /**
     * Static, so it holds no reference to the activity; fragments are built once per loadFragments
     * call and handed out by getItem.
     */
    private static class DatumPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;

        DatumPagerAdapter(FragmentManager fm, MainData data) {
            super(fm);
            loadFragments(data);
        }

        void loadFragments(MainData data) {
            // A new list is built on each call. Pager positions are read as mainData indexes
            // elsewhere, which relies on one fragment per item. Items without content get an
            // EmptyFragment, while content of a type other than the five checked adds no fragment.
            fragments = new ArrayList<>();
            for (int i = 0; i < data.getData().size(); i++) {
                Datum datum = data.getData().get(i);
                if (datum.getContent() != null) {
                    if (datum.getContent().getType() == Content.TYPE_WORD)
                        fragments.add(WordFragment.newInstance(datum));
                    else if (datum.getContent().getType() == Content.TYPE_IMAGE) {
                        fragments.add(ImageFragment.newInstance(datum));
                    }else if(datum.getContent().getType() == Content.TYPE_MUSIC){
                        fragments.add(RectMusicFragment.newInstance(datum));
                    }else if(datum.getContent().getType() == Content.TYPE_VIDEO){
                        fragments.add(VideoFragment.newInstance(datum));
                    }else if(datum.getContent().getType() == Content.TYPE_JIEQI){
                        fragments.add(JieqiFragment.newInstance(datum));
                    }
                } else
                    fragments.add(EmptyFragment.newInstance(datum));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged drop and recreate all pages, so the
            // list rebuilt in updateMainData is shown at its new indexes.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
