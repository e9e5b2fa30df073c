/*
 * Shows one bookmarked calendar entry full screen, loaded by the content id passed in the intent.
 * The window content is wrapped in a DoorLayout that opens on create and closes on back before the
 * activity finishes. Once the presenter delivers the entry through showUserBookmark, the date
 * header, the counters and a type-specific content fragment are filled in. Like, bookmark,
 * comment, share and wuhou clicks go through the presenter or other screens, and its callbacks
 * update the cached Data model and the counters in place. Bookmark changes are broadcast over
 * EventBus, and comment events received from EventBus adjust the comment count.
 */
package cn.ixvezo.calendar.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixvezo.calendar.R;
import cn.ixvezo.calendar.callback.BookmarkView;
import cn.ixvezo.calendar.model.CommentItem;
import cn.ixvezo.calendar.model.IntRange;
import cn.ixvezo.calendar.model.ValueTriple;
import cn.ixvezo.calendar.base.BaseActivity;
import cn.ixvezo.calendar.base.MainBaseFragment;
import cn.ixvezo.calendar.bean.main.Content;
import cn.ixvezo.calendar.bean.main.Datum;
import cn.ixvezo.calendar.bean.userbookmark.Data;
import cn.ixvezo.calendar.bean.userbookmark.Date;
import cn.ixvezo.calendar.bean.userbookmark.UserBookmark;
import cn.ixvezo.calendar.fragment.CommentPopup;
import cn.ixvezo.calendar.fragment.ImageFragment;
import cn.ixvezo.calendar.fragment.JieqiFragment;
import cn.ixvezo.calendar.fragment.RectMusicFragment;
import cn.ixvezo.calendar.fragment.VideoFragment;
import cn.ixvezo.calendar.fragment.WordFragment;
import cn.ixvezo.calendar.presenter.impl.BookmarkPresenterImpl;
import cn.ixvezo.calendar.utils.AnalyticsTracker;
import cn.ixvezo.calendar.utils.CacheHelper;
import cn.ixvezo.calendar.utils.ScreenUtils;
import cn.ixvezo.calendar.utils.token.TokenStore;
import cn.ixvezo.calendar.view.AppTextView;
import cn.ixvezo.calendar.view.BgChangeRelativeLayout;
import cn.ixvezo.calendar.view.ColorGradientAnimatorView;
import cn.ixvezo.calendar.view.DividingLineView;
import cn.ixvezo.calendar.view.DoorLayout;
import cn.ixvezo.calendar.view.SimpleTransitionListener;
import cn.ixvezo.calendar.view.ViewAnimationBuilder;
import cn.ixvezo.calendar.view.textchange.CountView;

import com.orhanobut.logger.Logger;
import com.handmark.pulltorefresh.library.extras.viewpager.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * bookmark page activity
 *
 */
public class BookmarkActivity extends BaseActivity implements BookmarkView {

    /**
     * Intent extra keys read in onCreate; the caller sets them to choose the door opening, the
     * content to load and the bookmark list position.
     */
    public static final String MAX_PROGRESS_KEY = "max_progress";
    public static final String CONTENT_ID_KEY = "content_id";
    public static final String BOOKMARK_KEY = "bookmark";
    public static final String TRANSITION_KEY = "TRANSITION";
    //shared element transition name
    public static final String IMG_TRANSITION_NAME = "IMG_TRANSITION";
    public static final String IS_ARTICLE_KEY = "IS_ARTICLE";

    /**
     * Exposes DoorLayout's progress getter and setter as an animatable property, so ObjectAnimator
     * can drive the door without looking up methods by name.
     */
    private static final Property<DoorLayout, Float> DOOR_PROGRESS_PROPERTY = new Property<DoorLayout, Float>(Float.class, "ANIMATED_DOOR_LAYOUT_FLOAT_PROPERTY") {
        @Override
        public Float get(DoorLayout object) {
            return object.getProgress();
        }

        @Override
        public void set(DoorLayout object, Float value) {
            object.setProgress(value);
        }
    };
    /**
     * The door's open position, read from the intent with 0.5 as the default; the enter animation
     * runs to it and the exit animation runs from it back to 0.
     */
    float maxProgress;
    private BookmarkPresenterImpl presenter;
    /**
     * Null until the presenter calls showUserBookmark, so every click handler that reads it checks
     * for null first.
     */
    private UserBookmark userBookmark;
    private FragmentManager fragmentManager;
    /**
     * Both default to 0 when the extra is missing; bookmarkId is reset to 0 after a bookmark is
     * added again.
     */
    private int contentId, bookmarkId;
    private boolean fromTransition;
    private DoorLayout doorLayout;
    @BindView(R.id.id_iv_user)
    ImageView mCloseIV;

    @BindView(R.id.id_comment_tv)
    TextView mCommentTV;
    @BindView(R.id.id_like_tv)
    CountView mLikeTV;
    @BindView(R.id.id_like_iv)
    ImageView mLikeIV;
    @BindView(R.id.id_collect_tv)
    CountView mCollectTV;
    @BindView(R.id.id_collect_iv)
    ImageView mCollectIV;
    @BindView(R.id.id_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.id_bookmark_root)
    BgChangeRelativeLayout mRootRL;
    @BindView(R.id.id_date)
    LinearLayout mTopDateView;
    @BindView(R.id.id_date_divide)
    DividingLineView mDividingLineView;
    @BindView(R.id.id_word_date_day)
    TextView mDayTV;
    @BindView(R.id.id_word_date_month)
    TextView mMonthTV;
    @BindView(R.id.id_word_lunar_year)
    AppTextView mLunarYearTV;
    @BindView(R.id.id_word_lunar_date_day)
    AppTextView mLunarDateTVDay;
    @BindView(R.id.id_word_zodiac)
    AppTextView mZodiacTV;
    @BindView(R.id.id_word_hou)
    AppTextView mHouTV;
    @BindView(R.id.id_word_jieqi)
    AppTextView mJieQiTV;
    @BindView(R.id.id_main_share)
    RelativeLayout mShareRL;
    @BindView(R.id.id_main_bottom)
    ViewGroup mBottomLL;
    @BindView(R.id.id_like_shape)
    ColorGradientAnimatorView mLikeShape;

    /**
     * Milliseconds used by both the door enter and the door exit animation.
     */
    private int animDuration = 200;
    /**
     * Passed as the last argument of every Content built in this activity.
     */
    int articleType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The BindView fields are used a few lines below, so they must already be bound when the
        // base onCreate returns.
        super.onCreate(savedInstanceState);
        presenter = new BookmarkPresenterImpl(this);
        presenter.attachView(this);

        contentId = getIntent().getIntExtra(CONTENT_ID_KEY, 0);
        bookmarkId = getIntent().getIntExtra(BOOKMARK_KEY, 0);
        fromTransition = getIntent().getBooleanExtra(TRANSITION_KEY, false);

        // The answer arrives later through showUserBookmark; until then userBookmark stays null.
        presenter.loadBookmark(contentId);

        fragmentManager = getSupportFragmentManager();

        mCloseIV.setImageResource(R.mipmap.back_white);
        mCloseIV.setScaleType(ImageView.ScaleType.CENTER);

        articleType = getIntent().getIntExtra(IS_ARTICLE_KEY, 0);

        // Wrap the root View within our animation View.
        final FrameLayout decorView = (FrameLayout) findViewById(android.R.id.content);
        // The view to wrap is the single child of the content frame.
        View windowRootView = decorView.getChildAt(0);
        doorLayout = new DoorLayout(this);
        // A view can have only one parent, so it must leave the content frame before it is added
        // to doorLayout, and doorLayout takes over its layout params.
        decorView.removeView(windowRootView);
        decorView.addView(doorLayout, windowRootView.getLayoutParams());
        doorLayout.addView(windowRootView);
        // Example: with no extra the door opens to 0.5 and closes back to 0.
        maxProgress = getIntent().getFloatExtra(MAX_PROGRESS_KEY, 0.5f);
        doorLayout.setMaxProgress(maxProgress);

        // With only an end value, the animator starts from whatever the property's get returns
        // when it starts and runs to maxProgress.
        ObjectAnimator enter = ObjectAnimator.ofFloat(doorLayout, DOOR_PROGRESS_PROPERTY, maxProgress)
                .setDuration(animDuration);
        enter.setInterpolator(new AccelerateInterpolator());
        enter.start();
    }

    /**
     * Does nothing unless the intent asked for a transition and the device is on Lollipop or
     * later. Postponing, naming the main layout, adding the listener and then resuming must happen
     * in that order, so that the shared element can be matched by its name.
     */
    private void prepareEnterTransition() {
        if (!fromTransition || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        //Waiting the enter animation start after onCreate().
        postponeEnterTransition();
        View view = findViewById(R.id.id_main_layout);
        ViewCompat.setTransitionName(view, BookmarkActivity.IMG_TRANSITION_NAME);
        addSharedElementListener();
        startPostponedEnterTransition();
    }

    /**
     * Removes the listener once the transition has finished.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addSharedElementListener() {
        // Null when the window has no shared element enter transition; in that case no listener is
        // added and false is returned.
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (null != transition) {
            transition.addListener(new SimpleTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    transition.removeListener(this);
                }
            });
            return true;
        } else {
            return false;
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
    public int getLayoutId() {
        return R.layout.activity_bookmark;
    }

    @Override
    public void showUserBookmark(UserBookmark userBookmark) {
        // Stored before binding because both bind methods read this field; the date header is
        // filled before the fragment is created.
        this.userBookmark = userBookmark;
        bindDateInfo();
        bindFragment();
    }

    @Override
    public void setBookmarkState(boolean selected, int msgResId) {
        if (selected) {//cancel favourite
            userBookmark.getData().setBookmarked(false);
            userBookmark.getData().setBookmarkedCount(userBookmark.getData().getBookmarkedCount() - 1);
            mCollectTV.changeCount(-1);
            mCollectIV.setImageResource(R.mipmap.uncollect);
        } else {//favourite
            userBookmark.getData().setBookmarked(true);
            userBookmark.getData().setBookmarkedCount(userBookmark.getData().getBookmarkedCount() + 1);
            mCollectTV.changeCount(1);
            mCollectIV.setImageResource(R.mipmap.collect);
        }
    }

    @Override
    public void updateBookmarkState(boolean bookmarked, int newBookmarkId) {
        // Called from setBookmarked after each successful toggle, so listeners learn about both
        // adding and removing.
        if (bookmarked) {
            // Subscribers tell the two results apart by event type: ValueTriple's third value is
            // the new bookmark id, IntRange carries only the content id and the list position.
            EventBus.getDefault().post(new ValueTriple(contentId, bookmarkId, newBookmarkId));
            // The user page puts the entry back at the top of its list.
            bookmarkId = 0;
        } else {
            // Removal posts the content id together with the bookmark id from the intent.
            EventBus.getDefault().post(new IntRange(contentId, bookmarkId));
        }
    }

    /**
     * Runs on the main thread because it writes to a TextView. Example: a count of 3 and a posted
     * comment give "4".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentCompleted(CommentItem commentItem) {
        if (commentItem.isPosted()) {
            userBookmark.getData().setCommentCount(userBookmark.getData().getCommentCount() + 1);
            mCommentTV.setText("" + userBookmark.getData().getCommentCount());
        }

        // A deletion only counts when its content id matches the content id of the shown date; a
        // posted comment is counted without that check.
        if (commentItem.isDeleted() && commentItem.getContentId() == userBookmark.getData().getDate().getContentId()) {
            userBookmark.getData().setCommentCount(userBookmark.getData().getCommentCount() - 1);
            mCommentTV.setText("" + userBookmark.getData().getCommentCount());
        }

    }

    /**
     * Rebuilds the list model (Datum with a nested Content) from the bookmark response so the same
     * fragments used elsewhere can show it. With no date an empty Datum is passed.
     */
    private void bindFragment() {
        Data contentBean = userBookmark.getData();
        Date dateBean = userBookmark.getData().getDate();
        Datum datum = new Datum();
        if (null != dateBean) {
            datum = new Datum(dateBean.getId(), dateBean.getDate(), dateBean.getWuhou(), dateBean.getWuhouPicture(), dateBean.getWuhouTra(), dateBean.getWuhouPicTra(), dateBean.getLunar(),
                    new Content(dateBean.getContentId(),
                            contentBean.getTitle(),
                            contentBean.getTitleTra(),
                            contentBean.getType(),
                            contentBean.getWordsSim(),
                            contentBean.getWordsTra(),
                            contentBean.getPersonSim(),
                            contentBean.getPersonTra(),
                            contentBean.getPicture(),
                            contentBean.getAudio(),
                            contentBean.getVideo(),
                            contentBean.getNoteSim(),
                            contentBean.getNoteTra(),
                            contentBean.getShareUrl(),
                            contentBean.getBookmarked(),
                            contentBean.getLiked(),
                            contentBean.getBookmarkedCount(),
                            contentBean.getLikeCount(),
                            contentBean.getCommentCount(), articleType));

        }
        // Types not listed here leave the fragment container as it is.
        switch (userBookmark.getData().getType()) {
            case Content.TYPE_WORD:
                // commitNow attaches the fragment at once, so shareView can find it by container
                // id right after binding.
                fragmentManager.beginTransaction().replace(R.id.id_bookmark_fragment, WordFragment.newInstance(datum)).commitNow();
                break;
            case Content.TYPE_IMAGE:
                fragmentManager.beginTransaction().replace(R.id.id_bookmark_fragment, ImageFragment.newInstance(datum)).commitNow();
                break;
            case Content.TYPE_MUSIC:
                fragmentManager.beginTransaction().replace(R.id.id_bookmark_fragment, RectMusicFragment.newInstance(datum)).commitNow();
                break;
            case Content.TYPE_VIDEO:
                fragmentManager.beginTransaction().replace(R.id.id_bookmark_fragment, VideoFragment.newInstance(datum)).commitNow();
                break;
            case Content.TYPE_JIEQI:
                fragmentManager.beginTransaction().replace(R.id.id_bookmark_fragment, JieqiFragment.newInstance(datum)).commitNow();
                break;
        }
    }

    @Override
    public void setLiked(boolean liked) {
        if (liked) {//liked
            mLikeTV.changeCount(1);
            userBookmark.getData().setLiked(true);
            mLikeShape.show();
            mLikeIV.setImageResource(R.mipmap.like);
        } else {//unliked
            userBookmark.getData().setLiked(false);
            mLikeTV.changeCount(-1);
            mLikeShape.hide();
            mLikeIV.setImageResource(R.mipmap.unlike);
        }
    }

    @Override
    public void showBookmarkMessage(String msg) {
        // Shows the presenter's message as a short toast.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBookmarked(boolean isMark) {
        if (isMark) {//marked
            userBookmark.getData().setBookmarked(true);
            mCollectTV.changeCount(1);
            mCollectIV.setImageResource(R.mipmap.collect);
        } else {//unmarked
            userBookmark.getData().setBookmarked(false);
            mCollectTV.changeCount(-1);
            mCollectIV.setImageResource(R.mipmap.uncollect);
        }
        // Tells the user page and the main screen; no response carries the new bookmark id.
        updateBookmarkState(isMark, 0);
    }

    /**
     * Nothing except the dividing line is bound when the response has no date. Counters are set
     * here with absolute values; later changes go through changeCount deltas.
     */
    private void bindDateInfo() {
        final Data contentBean = userBookmark.getData();
        Date dateBean = userBookmark.getData().getDate();
        mDividingLineView.setVisibility(View.VISIBLE);
        if (null != dateBean) {
            if (null != contentBean) {
                // Alpha 0 hides the date header but keeps its space in the layout.
                if (contentBean.getType() == Content.TYPE_JIEQI) mTopDateView.setAlpha(0);//hide the date signs
            }

            //update date info
            if (!TextUtils.isEmpty(dateBean.getDay()))   mDayTV.setText(dateBean.getDay());
            if (!TextUtils.isEmpty(dateBean.getMonth()))
                mMonthTV.setText(dateBean.getMonth());
            if (!TextUtils.isEmpty(dateBean.getLunarYear()))
                mLunarYearTV.setText(dateBean.getLunarYear());
            // The lunar date is the lunar month followed by the trimmed lunar day, written only
            // when the Gregorian month and day strings are not empty.
            if (!TextUtils.isEmpty(dateBean.getMonth()) && !TextUtils.isEmpty(dateBean.getDay()))
                mLunarDateTVDay.setText(dateBean.getLunarMonth() + dateBean.getLunarDay().trim());
            if (!TextUtils.isEmpty(dateBean.getZodiac()))
                mZodiacTV.setText(dateBean.getZodiac());
            if (!TextUtils.isEmpty(dateBean.getWuhou())) {
                String wuHou = dateBean.getWuhou();
                // The text size depends on the number of characters: 4 gives 40sp, 5 gives 36sp, 8
                // gives 28sp on two lines, and any other length keeps the size from the layout.
                switch (wuHou.length()) {
                    case 4:
                        mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                        break;
                    case 5:
                        mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
                        break;
                    case 8:

                        StringBuffer stringBuffer = new StringBuffer(wuHou);
                        // Example: an 8-character string gets a newline at index 4, which gives
                        // two lines of four characters.
                        stringBuffer.insert(wuHou.length() / 2, "\n");
                        wuHou = String.valueOf(stringBuffer);
                        mHouTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                        break;
                }

                mHouTV.setText(wuHou);
            }
            // -1 marks a date without a timestamp; the month alias and the background are both set
            // only when a timestamp is present.
            if (dateBean.getTimeStamp() != -1L) {
                // isTraditionalChinese comes from the base activity and chooses which form of the
                // alias is shown.
                String jieQi = DateUtils.getMonthAlias(dateBean.getLunarMonth(), isTraditionalChinese);
                mJieQiTV.setText(jieQi);
            }
            if (null != contentBean) {
                mCommentTV.setText(contentBean.getCommentCount() + "");
                mLikeTV.setCount(contentBean.getLikeCount());
                mCollectTV.setCount(contentBean.getBookmarkedCount());
                if (contentBean.getLiked()) {
                    mLikeIV.setImageResource(R.mipmap.like);
                    // The IfHidden and IfShown variants only act when the shape is not already in
                    // the wanted state.
                    mLikeShape.showIfHidden();
                } else {
                    mLikeIV.setImageResource(R.mipmap.unlike);
                    mLikeShape.hideIfShown();
                }
                if (contentBean.getBookmarked()) mCollectIV.setImageResource(R.mipmap.collect);
                else mCollectIV.setImageResource(R.mipmap.uncollect);
            } else {
                // Without content the comment and like counters fall back to zero and the like
                // icon to its unliked state.
                mCommentTV.setText("0");
                mLikeTV.setCount(0);
                mLikeIV.setImageResource(R.mipmap.unlike);
                mLikeShape.hideIfShown();
            }
            if (dateBean.getTimeStamp() != -1L) {
                // The root layout picks its background from the date's timestamp.
                mRootRL.setBackground(dateBean.getTimeStamp());
            }
        }
    }

    //share content with friends.
    @OnClick(R.id.id_share)
    public void shareView() {
        // Nothing to share until the bookmark has loaded and its card is shown.
        if (userBookmark == null) {
            return;
        }
        // The cast assumes every fragment bindFragment can put into the container extends
        // MainBaseFragment.
        final MainBaseFragment fragment = (MainBaseFragment) fragmentManager.findFragmentById(R.id.id_bookmark_fragment);
        // A video fragment swaps in its thumbnail first so that the screenshot shows a still
        // image.
        if (fragment instanceof VideoFragment)
            ((VideoFragment) fragment).showThumbForShare();
        try {
            // The screenshot is taken with the bottom bar hidden and the share overlay shown, then
            // the screenshot is cached under "main_shoot".
            mBottomLL.setVisibility(View.GONE);
            mShareRL.setVisibility(View.VISIBLE);//show_share_view
            Bitmap bitmap = ScreenUtils.captureView(findViewById(android.R.id.content));
            CacheHelper.getInstance(context).put("main_shoot", bitmap);
            mBottomLL.setVisibility(View.VISIBLE);
            mShareRL.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
            // The catch puts the bars back as well, so a failed capture or cache write never
            // leaves the bottom bar hidden.
            mBottomLL.setVisibility(View.VISIBLE);
            mShareRL.setVisibility(View.INVISIBLE);
        }
        Bundle bundle = new Bundle();
        Data data = userBookmark.getData();
        // The shared Content uses the content's own id, while bindFragment uses the date's content
        // id.
        bundle.putSerializable("content", new Content(data.getId(),
                data.getTitle(),
                data.getTitleTra(),
                data.getType(),
                data.getWordsSim(),
                data.getWordsTra(),
                data.getPersonSim(),
                data.getPersonTra(),
                data.getPicture(),
                data.getAudio(),
                data.getVideo(),
                data.getNoteSim(),
                data.getNoteTra(),
                data.getShareUrl(),
                data.getBookmarked(),
                data.getLiked(),
                data.getBookmarkedCount(),
                data.getLikeCount(),
                data.getCommentCount(), articleType));
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtras(bundle);
        // Both branches start ShareActivity; before Lollipop the default window animation is also
        // turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            startActivity(intent);
        else {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    //open comment popup window
    @OnClick({R.id.id_comment_tv, R.id.id_comment_iv})
    public void openCommentActivity() {
        // Does nothing until showUserBookmark has run. Unlike bindDateInfo, this does not check
        // for a null date.
        if (userBookmark == null) {
            return;
        }
        // The popup gets the content id from the intent and the date's timestamp.
        CommentPopup commentPopup = new CommentPopup(this, contentId, userBookmark.getData().getDate().getTimeStamp());
        commentPopup.show();
    }

    @OnClick(R.id.id_word_hou)
    public void openWuHou() {
        if (userBookmark == null) {
            return;
        }
        // The click is logged with the date before the reveal starts.
        AnalyticsTracker.trackWuhouClick(context, userBookmark.getData().getDate().getDate());
        // A 200 ms white reveal grows from the wuhou view, and the next screen opens only when it
        // ends.
        ViewAnimationBuilder.with(this, mHouTV)
                .color(R.color.white)
                .duration(200L)
                .listener(new ViewAnimationBuilder.RevealEndListener() {
                    @Override
                    public void onRevealEnd() {
                        Intent intent = new Intent(BookmarkActivity.this, WuHouActivity.class);
                        // Passes the original wuhou text, not the text with the inserted line
                        // break that is shown here.
                        intent.putExtra(WuHouActivity.extraKey, userBookmark.getData().getDate().getWuhou());
                        startActivity(intent);
                    }
                });
    }

    @OnClick(R.id.id_iv_user)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        mLikeShape.setVisibility(View.GONE);
        // Closes the door from maxProgress to 0 in animDuration ms, then finishes in
        // onAnimationEnd.
        ObjectAnimator exit = ObjectAnimator.ofFloat(doorLayout, DOOR_PROGRESS_PROPERTY, maxProgress, 0f)
                .setDuration(animDuration);
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BookmarkActivity.this.finish();
            }
        });
        exit.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        exit.start();
    }

    @OnClick(R.id.id_like_ll)
    public void showLike() {
        // Null until the bookmark has loaded.
        Data data = userBookmark == null ? null : userBookmark.getData();
        //if logined
        if (TextUtils.isEmpty(TokenStore.loadToken(context).getToken())) {
            // First your will to need to login, please.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (null != data) {
                if (data.getLiked()) {//cancel like
                    // The action string is "cancel" or "like" depending on the current state; the
                    // result comes back through setLiked.
                    presenter.toggleLike("cancel", data.getId());
                } else //like
                    presenter.toggleLike("like", data.getId());
            }
        }
    }

    @OnClick(R.id.id_collect_ll)
    public void showCollect() {
        // No login check here; the action is "remove" or "add" depending on the current state, and
        // the result comes back through setBookmarked or setBookmarkState.
        Data data = userBookmark == null ? null : userBookmark.getData();
        if (null != data) {
            if (data.getBookmarked()) {//cancel bookmark
                presenter.toggleBookmark("remove", data.getId().intValue());
            } else //bookmark
                presenter.toggleBookmark("add", data.getId().intValue());
        }
    }

    /**
     * Loading and error callbacks from the presenter have no effect on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into the destroyed activity.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the default closing animation, so the door animation from onBackPressed is the
        // only visible exit.
        overridePendingTransition(0, 0);
    }
}
